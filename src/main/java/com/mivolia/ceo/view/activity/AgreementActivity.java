/*
 * Shows three consent checkboxes plus a select-all box, and the agree button is enabled only when
 * all three are checked. Checking any single box recomputes the select-all state. The select-all
 * box copies its state down to all three boxes. Both paths then enable or disable the agree
 * button. Agreeing posts the consent to the server and, on success, clears stored login data and
 * restarts at the login screen. Disagreeing asks for confirmation before closing, and tapping a
 * document title opens the detail screen at the matching tab.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.AgreementApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgreementActivity extends BaseActivity {


    private Logger logger = LoggerFactory.getLogger(AgreementActivity.class);

    @BindView(R.id.cb_terms)
    AppCompatCheckBox cbTerms;

    @BindView(R.id.cb_privacy)
    AppCompatCheckBox cbPrivacy;

    @BindView(R.id.cb_refund)
    AppCompatCheckBox cbRefund;

    @BindView(R.id.cb_all)
    AppCompatCheckBox cbAll;

    @BindView(R.id.bt_disagree)
    Button btDisagree;

    @BindView(R.id.bt_agree)
    Button btAgree;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        // The agree button starts disabled; only goCheck or goAll can enable it again.
        changeSaveButton(false);
    }

    @OnClick({R.id.cb_terms, R.id.cb_privacy, R.id.cb_refund})
    public void goCheck(View view){
        logger.info("CheckBox Event : " + view.getTag());
        // All three boxes must be checked. For example, terms and privacy checked but refund
        // unchecked gives false, which also unchecks the select-all box and disables agree.
        final boolean isAllChecked = cbTerms.isChecked() && cbPrivacy.isChecked() && cbRefund.isChecked();
        cbAll.setChecked(isAllChecked);
        changeSaveButton(isAllChecked);
    }

    @OnClick(R.id.cb_all)
    public void goAll(View view){
        logger.info("CheckBox Event : " + view.getTag());
        // The click has already toggled cbAll before this handler runs, so its new state is the
        // one copied to the three boxes.
        final boolean isChecked = cbAll.isChecked();
        cbTerms.setChecked(isChecked);
        cbPrivacy.setChecked(isChecked);
        cbRefund.setChecked(isChecked);
        changeSaveButton(isChecked);
    }

    @OnClick(R.id.bt_agree)
    public void agree(View view){
        logger.info("Button Event : " + view.getTag());
        saveAgreement();
    }

    @OnClick(R.id.bt_disagree)
    public void disagree(View view){
        logger.info("Button Event : " + view.getTag());
        // The first listener dismisses the dialog and closes this screen without saving anything;
        // the second only dismisses the dialog and leaves the user here.
        CustomAlert.doubleClick(AgreementActivity.this, getString(R.string.agreement_disagree_alert_msg),(dialog, which) -> {
            DialogDismisser.dismiss(dialog);
            finish();
        }, (dialog, which) -> {
            DialogDismisser.dismiss(dialog);
        });
    }

    @OnClick({R.id.tv_terms, R.id.tv_privacy, R.id.tv_refund})
    public void goAgreementDetail(View view){
        logger.info("Button Event : " + view.getTag());
        final Intent intent = new Intent(AgreementActivity.this, AgreementDetailActivity.class);
        int agreementTabIndex = 0;
        // The index is the tab position in AgreementDetailActivity (0 terms, 1 privacy, 2 refund),
        // matching the order its adapter adds the pages.
        switch (view.getId()){
            case R.id.tv_terms: agreementTabIndex = 0; break;
            case R.id.tv_privacy: agreementTabIndex = 1; break;
            case R.id.tv_refund: agreementTabIndex = 2; break;
            default: agreementTabIndex = 2; break;
        }
        intent.putExtra("AGREEMENT_TAB_INDEX", agreementTabIndex);
        startActivity(intent);
    }

    private void changeSaveButton(final boolean flag){
        btAgree.setEnabled(flag);
    }

    private void saveAgreement() {
        showProgress();
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views and start activities.
        new AgreementApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL)).saveAgreement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(apiResult -> {
                dismissProgress();
                // A null result or one not marked successful goes to the shared failure handler;
                // the progress dialog is dismissed first on both the success and error paths.
                if(apiResult != null && apiResult.isSuccess()){
                    logoutAndGoLoginActivity();
                }else{
                    onApiFail(apiResult);
                }
            }, t -> {
                dismissProgress();
                onApiFail(t);
            });
    }

    private void logoutAndGoLoginActivity(){
        // Stored login data is cleared before LoginActivity starts, and finish removes this screen
        // so back does not return to it.
        App.getApp().clearLoginInfoAndPrefs();
        startActivity(new Intent(AgreementActivity.this, LoginActivity.class));
        finish();
    }

}
