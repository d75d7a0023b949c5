// Stand-in for Firebase Storage's FirebaseStorage: the storage is a folder on this machine, named by the
// system property incusquiz.storage.dir (default <java.io.tmpdir>/incusquiz-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getRootFolder() {
        return new File(System.getProperty("incusquiz.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "incusquiz-storage").getPath()));
    }
}
