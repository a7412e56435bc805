/*
 * Lets the user keep, for each store and each of four order sources, a list of alias names plus
 * one activation setting, and sends them to the server. On start it fetches the saved config
 * through IntegrationApi, copies every store's four comma-joined alias strings into a working
 * model, and fills the store and activation spinners. Choosing a store splits that store's strings
 * into four in-memory lists. Each add, edit or delete changes one list, writes its joined form
 * back into the model and redraws the recycler from the selected source's list. Save posts the
 * model and, on success, copies it into integrationConfig.
 */
package com.mivolia.ceo.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.IntegrationStoreNameAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.listener.EditStoreNameListener;
import com.mivolia.ceo.listener.OnStoreNameClickListener;
import com.mivolia.ceo.network.IntegrationApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.order.integration.IntegrationActiveDetail;
import com.mivolia.ceo.network.domain.order.integration.IntegrationConfig;
import com.mivolia.ceo.network.domain.order.integration.IntegrationSource;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.SimpleDividerItemDecoration;
import com.mivolia.ceo.util.ViewUtil;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.dialog.EditStoreName;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegrationConfigActivity extends BaseActivity implements EditStoreNameListener {

    private Logger logger = LoggerFactory.getLogger(IntegrationConfigActivity.class);

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sp_shop)
    AppCompatSpinner spShop;
    @BindView(R.id.sp_active_detail)
    AppCompatSpinner spActiveDetail;
    @BindView(R.id.rl_baemin)
    RelativeLayout rlBaemin;
    @BindView(R.id.tv_baemin)
    TextView tvBaemin;
    @BindView(R.id.rl_yogiyo)
    RelativeLayout rlYogiyo;
    @BindView(R.id.tv_yogiyo)
    TextView tvYogiyo;
    @BindView(R.id.rl_bdtong)
    RelativeLayout rlBdtong;
    @BindView(R.id.tv_bdtong)
    TextView tvBdtong;
    @BindView(R.id.rl_coupang)
    RelativeLayout rlCoupang;
    @BindView(R.id.tv_coupang)
    TextView tvCoupang;
    @BindView(R.id.et_store_name)
    AppCompatEditText etStoreName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private IntegrationStoreNameAdapter adapter;
    /**
     * Last state known from the server: replaced by the fetch and updated only after a successful
     * save, while model below is the working copy the UI edits and save sends.
     */
    private IntegrationConfig integrationConfig = new IntegrationConfig();
    private IntegrationConfig model = new IntegrationConfig();
    /**
     * Decides which of the four lists the recycler shows and which one add, edit and delete
     * change; each chain of checks over it falls back to the coupang list.
     */
    private IntegrationSource selectedSource = IntegrationSource.baemin;
    /**
     * Non-null while an edit dialog is open; the item listener opens a dialog only when this is
     * null, and onClickSave and onClickCancel clear it.
     */
    private EditStoreName editStoreNameDialog;
    private InputMethodManager imm;
    /**
     * Seq of the store chosen in spShop; 0 means no store is chosen, and initStoreName then
     * returns without touching the lists.
     */
    private long selectStoreSeq;
    /**
     * Split form of the chosen store's alias string for one source each; initStoreName rebuilds
     * all four together, so they only ever hold one store's names at a time.
     */
    private List<String> BaeminStoreNameList = new ArrayList<>();
    private List<String> YogiyoStoreNameList = new ArrayList<>();
    private List<String> BdtongStoreNameList = new ArrayList<>();
    private List<String> CoupangStoreNameList = new ArrayList<>();

    private IntegrationApi integrationApi = new IntegrationApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    /**
     * Holds both API subscriptions so onDestroy can dispose them before their results touch this
     * activity's views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared by the item and delete listeners so only one edit dialog or delete confirmation is
     * handled at a time; the dialog callbacks and confirm buttons set it back to false.
     */
    private boolean isClicked = false;

    private AppBarLayout.LayoutParams params;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_integration_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored ahead of super.onCreate, so the value is set before any base-class setup that
        // runs inside it.
        if (savedInstanceState != null) {
            selectStoreSeq = savedInstanceState.getLong("selectStoreSeq");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("selectStoreSeq", selectStoreSeq);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending fetch or save calls so their callbacks never run against a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void init() {
        // Later steps read getAuth().getStores(), so without auth the screen closes instead of
        // continuing.
        if (isFinishing() || App.getApp().getAuth() == null) {
            finish();
            return;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.integration_config);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        etStoreName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one Enter press adds once; returning true
                // consumes the key so the field gets no newline.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    clickAdd(tvAdd);
                    return true;
                }
                return false;
            }
        });

        adapter = new IntegrationStoreNameAdapter(this);
        adapter.setOnItemClickListener(new OnStoreNameClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, int position, String item) {
                // Ignored while another dialog or confirmation is already being handled.
                if (isClicked)
                    return;

                logger.info("Item Click Event : " + item);
                isClicked = true;
                // The dialog gets the tapped name, its position and the current source's list; its
                // result comes back through onClickSave or onClickCancel.
                if (editStoreNameDialog == null) {
                    editStoreNameDialog = EditStoreName.newInstance(IntegrationConfigActivity.this,
                            IntegrationConfigActivity.this,
                            item,
                            position,
                            selectedSource == IntegrationSource.baemin ? BaeminStoreNameList
                                    : selectedSource == IntegrationSource.yogiyo ? YogiyoStoreNameList
                                    : selectedSource == IntegrationSource.bdtong ? BdtongStoreNameList : CoupangStoreNameList,
                            selectedSource);
                    editStoreNameDialog.show(getSupportFragmentManager(), "edit_store_name");
                }
            }
        });

        adapter.setOnDeleteClickListener(new OnStoreNameClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, final int position, final String item) {
                if (isClicked)
                    return;

                logger.info("Item Click Event delete : " + item);
                isClicked = true;

                // Confirming removes the name by index from the current source's list and rewrites
                // the model string, e.g. [A, B, C] with position 1 becomes [A, C] and "A,C"; both
                // buttons reset isClicked.
                CustomAlert.doubleClick(IntegrationConfigActivity.this,
                        String.format(getString(R.string.store_name_delete_format), item),
                        (dialog, which) -> {
                            if (selectedSource == IntegrationSource.baemin) {
                                BaeminStoreNameList.remove(position);
                                model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.baemin, join(BaeminStoreNameList));
                            } else if (selectedSource == IntegrationSource.yogiyo) {
                                YogiyoStoreNameList.remove(position);
                                model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.yogiyo, join(YogiyoStoreNameList));
                            } else if (selectedSource == IntegrationSource.bdtong) {
                                BdtongStoreNameList.remove(position);
                                model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.bdtong, join(BdtongStoreNameList));
                            } else if (selectedSource == IntegrationSource.coupang) {
                                CoupangStoreNameList.remove(position);
                                model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.coupang, join(CoupangStoreNameList));
                            }
                            initList();
                            isClicked = false;
                        }, (dialog, which) -> {
                            DialogDismisser.dismiss(dialog);
                            isClicked = false;
                        });
            }
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // Posted to run after the current message; the flags make linearLayout scroll off with the
        // content, come back on any upward scroll and snap fully in or out.
        new Handler().post(() -> {
            params = (AppBarLayout.LayoutParams) linearLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams
                    .SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            linearLayout.setLayoutParams(params);
        });

        // Runs last, once the adapter and listeners exist, since its success path fills the
        // spinners and the list.
        getIntegrationConfig();
    }

    private void showDuplicateAlert() {
        App.getApp().showAlert(this, R.string.store_name_duplicate_msg);
    }

    @OnClick({R.id.rl_baemin, R.id.rl_bdtong, R.id.rl_coupang, R.id.rl_yogiyo})
    public void clickSource(View v) {
        logger.info("Button Event : " + v.getTag());

        // Clears every source highlight first so that only the one setSource marks stays
        // highlighted.
        deselectAllSource();

        switch (v.getId()) {
            case R.id.rl_baemin:
                setSource(IntegrationSource.baemin);
                break;
            case R.id.rl_bdtong:
                setSource(IntegrationSource.bdtong);
                break;
            case R.id.rl_coupang:
                setSource(IntegrationSource.coupang);
                break;
            case R.id.rl_yogiyo:
                setSource(IntegrationSource.yogiyo);
                break;
        }

        // setSource only marks the choice, so the list is swapped here and scrolled back to the
        // top.
        initList();
        recyclerView.scrollToPosition(0);
    }

    @OnClick(R.id.tv_add)
    public void clickAdd(View v) {
        String storeName = etStoreName.getText().toString();

        // An empty entry is refused with the hint text as the message.
        if (StringUtils.isEmpty(storeName)) {
            App.getApp().showAlert(this, R.string.store_name_hint);
            return;
        }

        // Names are stored joined by commas and read back by splitting on commas, so "A,B" would
        // come back as two names A and B.
        if (storeName.contains(",")) {
            App.getApp().showAlert(this, R.string.store_name_comma_validation_msg);
            return;
        }

        if (selectedSource == IntegrationSource.baemin) {
            // Duplicates are checked only within the current source's list, by exact,
            // case-sensitive match.
            if (BaeminStoreNameList.contains(storeName)) {
                showDuplicateAlert();
                return;
            }

            BaeminStoreNameList.add(storeName);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.baemin, join(BaeminStoreNameList));

        } else if (selectedSource == IntegrationSource.yogiyo) {
            if (YogiyoStoreNameList.contains(storeName)) {
                showDuplicateAlert();
                return;
            }

            YogiyoStoreNameList.add(storeName);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.yogiyo, join(YogiyoStoreNameList));

        } else if (selectedSource == IntegrationSource.bdtong) {
            if (BdtongStoreNameList.contains(storeName)) {
                showDuplicateAlert();
                return;
            }

            BdtongStoreNameList.add(storeName);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.bdtong, join(BdtongStoreNameList));
        } else if (selectedSource == IntegrationSource.coupang) {
            if (CoupangStoreNameList.contains(storeName)) {
                showDuplicateAlert();
                return;
            }

            CoupangStoreNameList.add(storeName);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.coupang, join(CoupangStoreNameList));
        }

        logger.info("Button Event : " + v.getTag());

        initList();
        etStoreName.setText("");
        // New names are appended at the end, so the view scrolls to the last row to show it.
        recyclerView.scrollToPosition(adapter.getSize() - 1);
    }

    @OnClick(R.id.bt_save)
    public void save(View v) {
        logger.info("Button Event : " + v.getTag());

        // Nothing is sent until the user confirms; the negative button only closes the dialog.
        CustomAlert.doubleClick(IntegrationConfigActivity.this,
                getString(R.string.integration_config_save_msg),
                (dialog, which) -> saveIntegrationConfig(),
                (dialog, which) -> DialogDismisser.dismiss(dialog));
    }

    /**
     * Builds the comma-joined form that the model stores, e.g. [A, B] gives "A,B," and then "A,B"
     * after the last comma is dropped; an empty list gives "", which initStoreName reads back as
     * no names.
     */
    private String join(List<String> list) {
        try {
            if (list.size() == 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();

            for (String item : list) {
                sb.append(item + ",");
            }

            sb.deleteCharAt(sb.length() - 1);

            return sb.toString();

        } catch (Exception e) {
            return "";
        }
    }

    private void getIntegrationConfig() {
        showProgress();
        disposables.add(integrationApi.find()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            dismissProgress();
                            // On success the response replaces integrationConfig and the screen is
                            // built from it; on a failed result or an error only the empty view is
                            // shown and onApiFail handles the rest.
                            if (result != null && result.isSuccess()) {
                                integrationConfig = result.getResponse();
                                initIntegration();

                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                onApiFail(result);
                            }
                        }, e -> {
                            dismissProgress();
                            llEmpty.setVisibility(View.VISIBLE);
                            onApiFail(e);
                        }));
    }

    private void initIntegration() {
        List<String> shopList = new ArrayList<>();

        // Copies the aliases of every store, not only the chosen one, so the model sent by save
        // carries all stores; shopList keeps the order of getStores.
        for (Store store : App.getApp().getAuth().getStores()) {
            model.getAliases().setAliasName(store.getSeq(), IntegrationSource.baemin, integrationConfig.getAliases().getAliasName(store.getSeq(), IntegrationSource.baemin));
            model.getAliases().setAliasName(store.getSeq(), IntegrationSource.yogiyo, integrationConfig.getAliases().getAliasName(store.getSeq(), IntegrationSource.yogiyo));
            model.getAliases().setAliasName(store.getSeq(), IntegrationSource.bdtong, integrationConfig.getAliases().getAliasName(store.getSeq(), IntegrationSource.bdtong));
            model.getAliases().setAliasName(store.getSeq(), IntegrationSource.coupang, integrationConfig.getAliases().getAliasName(store.getSeq(), IntegrationSource.coupang));
            shopList.add(store.getName());
        }

        ArrayAdapter<String> shopAdapter = new ArrayAdapter<String>(IntegrationConfigActivity.this, R.layout.spinner_item_black, shopList);
        shopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShop.setAdapter(shopAdapter);
        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection events that arrive while the spinner has no child view yet are
                // ignored.
                if (parent.getChildAt(0) == null)
                    return;

                String item = (String) spShop.getSelectedItem();
                // The seq is looked up by the shown name, so stores that share a name all map to
                // the first match.
                selectStoreSeq = getStoreId(item);
                logger.info("Spinner Item Selected Event : " + item);
                initStoreName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selects the first store; the listener above then loads that store's names through
        // initStoreName.
        spShop.setSelection(0);

        ArrayAdapter<CharSequence> activeDetailAdapter = new ArrayAdapter<CharSequence>(IntegrationConfigActivity.this,
                R.layout.spinner_item_black,
                getResources().getStringArray(R.array.integration_active_detail));
        activeDetailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spActiveDetail.setAdapter(activeDetailAdapter);
        spActiveDetail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getChildAt(0) == null)
                    return;

                logger.info("Spinner Item Selected Event : " + spActiveDetail.getSelectedItem().toString());
                // The spinner position doubles as the IntegrationActiveDetail index, and position
                // 0 turns off editing of names.
                model.setActiveDetail(IntegrationActiveDetail.of(position));
                setEnable(position != 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The saved value is used as a spinner index, so the order of the string array must match
        // IntegrationActiveDetail values.
        spActiveDetail.setSelection(integrationConfig.getActiveDetail().value());

        // Only marks the first source; the list itself is drawn when the store spinner's callback
        // calls initStoreName, and the root becomes visible only on this success path.
        setSource(IntegrationSource.baemin);
        rlRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the name list, text field and add button on or off together; refresh redraws rows so
     * the adapter's flag takes effect.
     */
    private void setEnable(boolean enable) {
        adapter.setEnable(enable);
        etStoreName.setEnabled(enable);
        tvAdd.setEnabled(enable);
        adapter.refresh();
    }

    /**
     * Returns the seq of the first store whose name equals storeName, or 0 when none does, which
     * initStoreName treats as no store chosen.
     */
    private long getStoreId(String storeName) {
        for (Store s : App.getApp().getAuth().getStores()) {
            if (storeName.equals(s.getName())) {
                return s.getSeq();
            }
        }

        return 0;
    }

    private void initStoreName() {
        if (selectStoreSeq == 0)
            return;

        // All four lists are cleared so names from the previous store never carry over.
        BaeminStoreNameList.clear();
        YogiyoStoreNameList.clear();
        BdtongStoreNameList.clear();
        CoupangStoreNameList.clear();

        String baeminName = model.getAliases().getAliasName(selectStoreSeq, IntegrationSource.baemin);
        String yogiyoName = model.getAliases().getAliasName(selectStoreSeq, IntegrationSource.yogiyo);
        String bdtongName = model.getAliases().getAliasName(selectStoreSeq, IntegrationSource.bdtong);
        String coupangName = model.getAliases().getAliasName(selectStoreSeq, IntegrationSource.coupang);

        // Empty or null strings are skipped, so no blank name is added; otherwise "A,B" gives [A,
        // B].
        if (StringUtils.isNotEmpty(baeminName)) {
            Collections.addAll(BaeminStoreNameList, baeminName.split(","));
        }

        if (StringUtils.isNotEmpty(yogiyoName)) {
            Collections.addAll(YogiyoStoreNameList, yogiyoName.split(","));
        }

        if (StringUtils.isNotEmpty(bdtongName)) {
            Collections.addAll(BdtongStoreNameList, bdtongName.split(","));
        }

        if (StringUtils.isNotEmpty(coupangName)) {
            Collections.addAll(CoupangStoreNameList, coupangName.split(","));
        }

        initList();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onClickSave(String name, int position) {
        // Replaces the name at the position the dialog was opened with and rewrites the model
        // string for the current source.
        if (selectedSource == IntegrationSource.baemin) {
            BaeminStoreNameList.set(position, name);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.baemin, join(BaeminStoreNameList));

        } else if (selectedSource == IntegrationSource.yogiyo) {
            YogiyoStoreNameList.set(position, name);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.yogiyo, join(YogiyoStoreNameList));

        } else if (selectedSource == IntegrationSource.bdtong) {
            BdtongStoreNameList.set(position, name);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.bdtong, join(BdtongStoreNameList));
        } else if (selectedSource == IntegrationSource.coupang) {
            CoupangStoreNameList.set(position, name);
            model.getAliases().setAliasName(selectStoreSeq, IntegrationSource.coupang, join(CoupangStoreNameList));
        }

        initList();

        // Clearing both lets the next tap open a fresh dialog.
        editStoreNameDialog = null;
        isClicked = false;
    }

    @Override
    public void onClickCancel() {
        // Only resets the dialog state; no list or model value changes on cancel.
        editStoreNameDialog = null;
        isClicked = false;
    }

    private void initList() {
        llEmpty.setVisibility(View.VISIBLE);

        // The adapter is emptied and refilled from the list of selectedSource, so it always
        // mirrors exactly one list.
        adapter.removeAll();
        adapter.addAll(selectedSource == IntegrationSource.baemin ? BaeminStoreNameList
                : selectedSource == IntegrationSource.yogiyo ? YogiyoStoreNameList
                : selectedSource == IntegrationSource.bdtong ? BdtongStoreNameList : CoupangStoreNameList);
        adapter.refresh();

        // The empty view shows only when the chosen list has no names.
        llEmpty.setVisibility(adapter.getSize() > 0 ? View.GONE : View.VISIBLE);

        // Focus moves to the name field while the keyboard is hidden.
        etStoreName.requestFocus();
        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    private void deselectAllSource() {
        // Sets the background and text of every source button to the unselected look.
        ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlBaemin, false);
        ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvBaemin, false);
        ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlYogiyo, false);
        ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvYogiyo, false);
        ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlBdtong, false);
        ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvBdtong, false);
        ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlCoupang, false);
        ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvCoupang, false);
    }

    private void setSource(IntegrationSource source) {
        // Only records the source and highlights its button; callers such as clickSource redraw
        // the list themselves.
        selectedSource = source;

        if (IntegrationSource.baemin == source) {
            ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlBaemin, true);
            ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvBaemin, true);

        } else if (IntegrationSource.yogiyo == source) {
            ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlYogiyo, true);
            ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvYogiyo, true);

        } else if (IntegrationSource.bdtong == source) {
            ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlBdtong, true);
            ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvBdtong, true);

        } else if (IntegrationSource.coupang == source) {
            ViewUtil.setBackgroundDeep(IntegrationConfigActivity.this, rlCoupang, true);
            ViewUtil.setTextColorDeep(IntegrationConfigActivity.this, tvCoupang, true);
        }
    }

    private void saveIntegrationConfig() {
        showProgress();
        // The whole model, with every store's aliases and the activation setting, is sent in one
        // call.
        disposables.add(integrationApi.save(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            dismissProgress();
                            if (result != null && result.isSuccess()) {
                                // On success integrationConfig takes the activation setting and a
                                // clone of the aliases, so later edits to model do not change it;
                                // on failure model keeps the unsaved edits.
                                integrationConfig.setActiveDetail(model.getActiveDetail());
                                integrationConfig.setAliases(model.getAliases().clone());
                                Toast.makeText(IntegrationConfigActivity.this, R.string.integration_config_save_success_msg, Toast.LENGTH_SHORT).show();

                            } else {
                                onApiFail(result);
                            }
                        }, e -> {
                            dismissProgress();
                            onApiFail(e);
                        }));
    }

}
