/*
 * Shows a full-screen confirmation dialog that cannot be cancelled by back or outside touches.
 * Both buttons close it, and only the OK button then reports back through the InquiryListener
 * passed in.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.listener.InquiryListener;
import com.mivolia.ceo.util.DialogDismisser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InquiryPopup extends Dialog {
    private Logger logger = LoggerFactory.getLogger(InquiryPopup.class);
    private InquiryListener listener;

    public InquiryPopup(Context context, InquiryListener listener) {
        super(context, R.style.MaterialDialog);
        logger.info("Current Page : " + this.getClass().getSimpleName());
        // The layout must be set before binding, because binding looks up the OK and cancel views
        // in this window and fails if they are absent.
        setContentView(R.layout.dialog_inquiry);
        ButterKnife.bind(this);

        // Back presses and outside touches are ignored, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);

        this.listener = listener;
    }

    @OnClick(R.id.tv_inquiry_ok)
    public void clickOk(View view) {
        logger.info("Button Event : " + view.getTag());
        // The dialog is dismissed first, so it is already closed when onClickOk runs.
        DialogDismisser.dismiss(InquiryPopup.this);
        listener.onClickOk();
    }

    @OnClick(R.id.tv_inquiry_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        // Cancel closes the dialog without notifying the listener.
        DialogDismisser.dismiss(InquiryPopup.this);
    }
}
