/*
 * Static helpers that build and show an AlertDialog in one call. They vary by title, icon,
 * message, button labels and listeners. Each method wraps its work in try/catch and logs any
 * exception as a warning, so a failure to build or show a dialog never reaches the caller. Every
 * button variant sets setCancelable(false), so only a button closes it; the list and choice
 * variants keep the builder's default cancelable behaviour. Default labels and the app title come
 * from the application context's resources.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.mivolia.ceo.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomAlert {

    /**
     * Shared by all helpers; each failure is logged with the helper's name and the exception.
     */
    private static Logger logger = LoggerFactory.getLogger(CustomAlert.class);

    /**
     * Shows a caller-titled dialog with no icon. Its confirm button closes the dialog through
     * DialogDismisser, which checks isShowing first.
     */
    public static void singleClick(Context context, String title, String message) {
        try {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), (dialog, which) -> {
                        DialogDismisser.dismiss(dialog);
                    })
                    .show();
        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * Same as the titled variant, but uses app_title and the launcher icon instead of a caller
     * title.
     */
    public static void singleClick(Context context, String message) {
        try {
            new AlertDialog.Builder(context).setTitle(context.getApplicationContext().getString(R.string.app_title))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), (dialog, which) -> {
                        DialogDismisser.dismiss(dialog);
                    })
                    .show();
        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * The caller's listener runs on confirm. AlertDialog closes itself after a builder button is
     * clicked, so the listener does not have to dismiss.
     */
    public static void singleClick(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        try {
            new AlertDialog.Builder(context).setTitle(context.getApplicationContext().getString(R.string.app_title))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), onClickListener)
                    .show();
        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * Parses the message as legacy-mode HTML and shows caller-labelled positive and negative
     * buttons.
     */
    public static void doubleClickWithHtmlMessage(Context context, String message, String positive, String negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getApplicationContext().getString(R.string.app_title))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    .setCancelable(false)
                    .setPositiveButton(positive, positiveListener)
                    .setNegativeButton(negative, negativeListener)
                    .create();

            // create() and show() are separate so the dialog can be looked up after it is shown;
            // its message view only exists once the dialog is displayed.
            alertDialog.show();
            View dialogMessage = alertDialog.findViewById(android.R.id.message);
            // Setting LinkMovementMethod makes links in the HTML message respond to taps. The
            // instanceof test also skips a null view.
            if (dialogMessage instanceof TextView) {
                ((TextView)dialogMessage).setMovementMethod(LinkMovementMethod.getInstance());
            }

        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * Only a neutral button, with a caller label, is offered, so that button is the only way to
     * close the dialog.
     */
    public static void singleClick(Context context, String message, String neutral, DialogInterface.OnClickListener onClickListener) {
        try {
            new AlertDialog.Builder(context).setTitle(context.getApplicationContext().getString(R.string.app_title))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNeutralButton(neutral, onClickListener)
                    .show();
        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * Caller-chosen title and positive label, with the launcher icon and a single button.
     */
    public static void singleClick(Context context, String title, String message, String positive, DialogInterface.OnClickListener onClickListener) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positive, onClickListener)
                    .show();
        } catch (Exception e) {
            logger.warn("singleClick Error", e);
        }
    }

    /**
     * Caller title with resource confirm and cancel labels and no icon; the two listeners receive
     * their own button's click.
     */
    public static void doubleClick(Context context, String title, String message, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), onClickPositive)
                    .setNegativeButton(context.getApplicationContext().getString(R.string.cancel), onClickNegative)
                    .show();
        } catch (Exception e) {
            logger.warn("doubleClick Error", e);
        }
    }

    /**
     * Like the previous variant, but the caller also supplies both button labels.
     */
    public static void doubleClick(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positive, onClickPositive)
                    .setNegativeButton(negative, onClickNegative)
                    .show();
        } catch (Exception e) {
            logger.warn("doubleClick Error", e);
        }
    }

    /**
     * Uses the app title, launcher icon and resource confirm and cancel labels; only the message
     * and listeners vary.
     */
    public static void doubleClick(Context context, String message, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        try {
            new AlertDialog.Builder(context).setTitle(context.getApplicationContext().getString(R.string.app_title))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), onClickPositive)
                    .setNegativeButton(context.getApplicationContext().getString(R.string.cancel), onClickNegative)
                    .show();
        } catch (Exception e) {
            logger.warn("doubleClick Error", e);
        }
    }

    /**
     * Same dialog as the caller-labelled variant with an icon, but built step by step on a Builder
     * before show().
     */
    public static void doubleClick(Context context, String message, String positive, String negative, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getApplicationContext().getString(R.string.app_title));
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(positive, onClickPositive);
            builder.setNegativeButton(negative, onClickNegative);
            builder.show();
        } catch (Exception e) {
            logger.warn("doubleClick Error", e);
        }
    }

    /**
     * Tapping a row passes its index as which and closes the dialog. Without setCancelable(false),
     * back or an outside touch also closes it without a callback.
     */
    public static void items(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setItems(items, onClickListener)
                    .show();
        } catch (Exception e) {
            logger.warn("items Error", e);
        }
    }

    /**
     * selectIndex marks the preselected row, and -1 marks none. Tapping a row calls
     * onChoiceCallback with its index but leaves the dialog open.
     */
    public static void choice(Context context, String title, String[] items, int selectIndex, DialogInterface.OnClickListener onChoiceCallback) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selectIndex, onChoiceCallback)
                    .show();
        } catch (Exception e) {
            logger.warn("choice Error", e);
        }
    }

    /**
     * Adds a cancel button labelled from resources, which closes the dialog and calls the cancel
     * listener.
     */
    public static void choice(Context context, String title, String[] items, int selectIndex, DialogInterface.OnClickListener onChoiceCallback
            , DialogInterface.OnClickListener cancel) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selectIndex, onChoiceCallback)
                    .setNegativeButton(context.getApplicationContext().getString(R.string.cancel), cancel)
                    .show();
        } catch (Exception e) {
            logger.warn("choice Error", e);
        }
    }

    /**
     * The positive listener receives BUTTON_POSITIVE, not the chosen row, so the choice has to be
     * recorded in onChoiceCallback or read from the dialog's list.
     */
    public static void choice(Context context, String title, String[] items, int selectIndex, DialogInterface.OnClickListener onChoiceCallback,
                              DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selectIndex, onChoiceCallback)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), onClickPositive)
                    .setNegativeButton(context.getApplicationContext().getString(R.string.cancel), onClickNegative)
                    .show();
        } catch (Exception e) {
            logger.warn("choice Error", e);
        }
    }

}
