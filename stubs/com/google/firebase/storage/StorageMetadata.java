// Stand-in for Firebase Storage's StorageMetadata: describes a stored object by its path.
package com.google.firebase.storage;

public class StorageMetadata {

    private final String path;

    StorageMetadata(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
