/*
 * Keeps at most one loading dialog in a static field; showing a new dialog first dismisses the old
 * one.
 */
package com.welnotix.incusquiz.utilities;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide loading dialog.
 */
public class ProgressUtils {

    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context) {
        cancelLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so Back does not close it; only cancelLoading does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        progressDialog = null;
    }
}
