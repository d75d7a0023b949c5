/*
 * Collects a title, subtitle, cancelable flag and up to two labelled listeners, then makes an
 * iOSDialog from them in build(). Each setter returns the builder for chaining. Each build() call
 * creates a new dialog from the current field values.
 */
package com.welnotix.incusquiz.IosDialogPopup;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds an iOSDialog. The negative button is optional; each listener is handed the dialog.
 */
public class iOSDialogBuilder {

    private final Context context;
    private String title;
    private String subtitle;
    /**
     * Dialogs can be dismissed by back or an outside tap unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private String positiveLabel;
    private iOSDialogClickListener positiveListener;
    private String negativeLabel;
    private iOSDialogClickListener negativeListener;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        this.negativeLabel = label;
        this.negativeListener = listener;
        return this;
    }

    public iOSDialog build() {
        final iOSDialog dialog = new iOSDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(subtitle);
        dialog.setCancelable(cancelable);
        // A button is added only when its label was set. Example: with only setPositiveListener
        // called, the dialog has a single button.
        if (positiveLabel != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The listener receives the built iOSDialog itself, not the DialogInterface
                    // that Android passes in.
                    positiveListener.onClick(dialog);
                }
            });
        }
        if (negativeLabel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    negativeListener.onClick(dialog);
                }
            });
        }
        return dialog;
    }
}
