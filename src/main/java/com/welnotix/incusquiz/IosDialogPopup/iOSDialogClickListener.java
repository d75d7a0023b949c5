/*
 * Callback for an iOSDialog button; it receives the dialog itself.
 */
package com.welnotix.incusquiz.IosDialogPopup;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
