/*
 * A dialog that can only be closed with its permit button, which dismisses it and then calls
 * onAuthOk on the hosting context.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.listener.AuthListener;
import com.mivolia.ceo.util.DialogDismisser;

public class Auth extends Dialog {

    private AuthListener listener;

    public Auth(@NonNull Context context) {
        super(context, R.style.MaterialDialogSheet);
        // The constructor casts the context, so it throws ClassCastException unless the context
        // implements AuthListener.
        this.listener = (AuthListener)context;

        setContentView(R.layout.dialog_auth);
        ButterKnife.bind(this);

        // Dialog View Config
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.bt_permit)
    public void clickPermit() {
        // Dismisses the dialog before notifying the listener, so the listener's work runs with the
        // dialog already closed.
        DialogDismisser.dismiss(this);
        listener.onAuthOk();
    }

}
