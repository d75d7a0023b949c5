// Stand-in for Firebase Storage's UploadTask: copies the Uri's bytes into the storage folder on a background
// thread; progress goes to the progress listeners and the outcome to a gms Task, both on the main looper.
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Firebase's UploadTask, which sends the bytes to Firebase Storage, this writes them to a
 * local file, is not itself a Task, and offers no pause, resume or cancel.
 */
public class UploadTask {

    private final StorageReference reference;
    private final Uri uri;
    private final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        result.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        result.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy();
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }, "storage-upload").start();
    }

    private void copy() throws IOException {
        long total;
        InputStream in;
        if ("file".equals(uri.getScheme())) {
            File source = new File(uri.getPath());
            total = source.length();
            in = new FileInputStream(source);
        } else {
            ContentResolver resolver = FirebaseApp.getInstance().getApplicationContext().getContentResolver();
            total = -1;
            Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    total = cursor.getLong(0);
                }
                cursor.close();
            }
            in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        File target = reference.getFile();
        target.getParentFile().mkdirs();
        long transferred = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                transferred += n;
                postProgress(new TaskSnapshot(transferred, Math.max(total, transferred)));
            }
        }
        result.setResult(new TaskSnapshot(transferred, transferred));
    }

    private void postProgress(final TaskSnapshot snapshot) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    public class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /**
         * Only the path is filled in, unlike Firebase's StorageMetadata, which also carries the
         * stored object's size, content type and times.
         */
        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference.getPath());
        }
    }
}
