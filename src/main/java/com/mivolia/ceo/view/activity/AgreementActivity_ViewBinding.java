/*
 * Connects AgreementActivity to its layout. Each view is looked up by id, stored in the activity's
 * matching field where one exists, and given a click listener that forwards to the activity's
 * handler. The three checkbox clicks all go to goCheck and the three title clicks all go to
 * goAgreementDetail, so those handlers tell the sources apart by the view they receive. Each
 * clicked view is also kept in a field here so unbind can detach its listener later. The binding
 * holds the activity until unbind, which may run only once.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View cbTermsClickView;
  private View cbPrivacyClickView;
  private View cbRefundClickView;
  private View cbAllClickView;
  private View btDisagreeClickView;
  private View btAgreeClickView;
  private View tvTermsClickView;
  private View tvPrivacyClickView;
  private View tvRefundClickView;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately with a message naming the field and method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.cb_terms, "field 'cbTerms' and method 'goCheck'");
    target.cbTerms = Utils.castView(view, R.id.cb_terms, "field 'cbTerms'", AppCompatCheckBox.class);
    cbTermsClickView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its posted
    // re-enable runs on the main thread, which keeps a quick double tap from firing a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goCheck(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_privacy, "field 'cbPrivacy' and method 'goCheck'");
    target.cbPrivacy = Utils.castView(view, R.id.cb_privacy, "field 'cbPrivacy'", AppCompatCheckBox.class);
    cbPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goCheck(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_refund, "field 'cbRefund' and method 'goCheck'");
    target.cbRefund = Utils.castView(view, R.id.cb_refund, "field 'cbRefund'", AppCompatCheckBox.class);
    cbRefundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goCheck(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'goAll'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", AppCompatCheckBox.class);
    cbAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goAll(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disagree, "field 'btDisagree' and method 'disagree'");
    target.btDisagree = Utils.castView(view, R.id.bt_disagree, "field 'btDisagree'", Button.class);
    btDisagreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.disagree(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'agree'");
    target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
    btAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.agree(clicked);
      }
    });
    // The title views have no field in the activity; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'goAgreementDetail'");
    tvTermsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goAgreementDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'goAgreementDetail'");
    tvPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goAgreementDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'goAgreementDetail'");
    tvRefundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goAgreementDetail(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching every listener breaks the links between views and activity,
    // so no view calls into the activity after unbinding.
    target.cbTerms = null;
    target.cbPrivacy = null;
    target.cbRefund = null;
    target.cbAll = null;
    target.btDisagree = null;
    target.btAgree = null;

    cbTermsClickView.setOnClickListener(null);
    cbTermsClickView = null;
    cbPrivacyClickView.setOnClickListener(null);
    cbPrivacyClickView = null;
    cbRefundClickView.setOnClickListener(null);
    cbRefundClickView = null;
    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
    btDisagreeClickView.setOnClickListener(null);
    btDisagreeClickView = null;
    btAgreeClickView.setOnClickListener(null);
    btAgreeClickView = null;
    tvTermsClickView.setOnClickListener(null);
    tvTermsClickView = null;
    tvPrivacyClickView.setOnClickListener(null);
    tvPrivacyClickView = null;
    tvRefundClickView.setOnClickListener(null);
    tvRefundClickView = null;
  }
}
