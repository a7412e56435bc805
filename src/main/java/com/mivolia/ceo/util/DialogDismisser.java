/*
 * Closes dialogs only when they are showing, so callers may pass null or already-closed dialogs,
 * and any exception is logged instead of rethrown.
 */
package com.mivolia.ceo.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogDismisser {

    private static Logger logger = LoggerFactory.getLogger(DialogDismisser.class);

    public static void dismiss(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }

        try {
            // AlertDialog and ProgressDialog both extend Dialog, so every dismissal goes through
            // an isShowing check. A DialogInterface that is not a Dialog is never dismissed.
            if (dialog instanceof AlertDialog) {
                if (((AlertDialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            if (dialog instanceof ProgressDialog) {
                if (((ProgressDialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            if (dialog instanceof Dialog) {
                if (((Dialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
        } catch (Exception e) {
            logger.warn("dismiss Error", e);
        }
    }

    /**
     * Each dismiss catches its own errors, so a failure on anotherDialog still lets dialog be
     * closed.
     */
    public static void dismiss(DialogInterface anotherDialog, DialogInterface dialog) {
        dismiss(anotherDialog);
        dismiss(dialog);
    }
}
