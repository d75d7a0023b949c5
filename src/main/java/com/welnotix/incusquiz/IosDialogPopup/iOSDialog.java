package com.welnotix.incusquiz.IosDialogPopup;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert with a title, a subtitle and one or two buttons; built by iOSDialogBuilder.
 */
public class iOSDialog extends AlertDialog {

    iOSDialog(Context context) {
        super(context);
    }
}
