// Stand-in for Firebase Storage's OnProgressListener: told of each chunk an upload has written.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
