/*
 * Lists the owner's registered devices from StoreOwnerApi and lets each one be deleted after a
 * confirm dialog. Requests run on the io scheduler and deliver on the main thread. Their
 * disposables go into compositeDisposable, which onDestroy clears so late results no longer reach
 * this screen. A successful delete shows an alert and calls init again, which sets up the toolbar
 * and fetches the list with a fresh adapter. A failed or erroring delete only shows the fail
 * alert.
 */
package com.mivolia.ceo.view.activity;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.StoreOwnerDeviceAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreOwnerApi;
import com.mivolia.ceo.network.domain.response.storeowner.StoreOwnerDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceManagementActivity extends BaseActivity implements StoreOwnerDeviceAdapter.OnDeleteClickListener {

    private final Logger logger = LoggerFactory.getLogger(DeviceManagementActivity.class);

    private final StoreOwnerApi storeOwnerApi = new StoreOwnerApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    /**
     * Collects both the list load and every delete request made from the confirm dialog.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.device_list)
    ListView deviceListView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_management;
    }

    @Override
    protected void init() {
        // setup toolbar..
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.device_management);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // load devices into the list..
        compositeDisposable.add(storeOwnerApi.getDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Each load builds a new adapter over the returned devices and replaces any
                    // previous one. A failed load is only logged, and the list keeps what it
                    // showed before.
                    List<StoreOwnerDevice> devices = result.getResponse().getDevices();
                    // This activity is passed as the delete listener, so a row's delete control
                    // calls onDeleteClick with its device.
                    StoreOwnerDeviceAdapter deviceAdapter = new StoreOwnerDeviceAdapter(this, R.layout.item_store_owner_device, devices, this);
                    deviceListView.setAdapter(deviceAdapter);
                }, throwable -> logger.error("getDevices", throwable)));
    }

    @Override
    public void onDeleteClick(StoreOwnerDevice item) {
        // The device name is formatted into the confirm text. Only the positive button sends the
        // delete; the negative button does nothing.
        App.getApp().showConfirm(this,
                String.format(getString(R.string.device_delete_confirm), item.getDeviceName()),
                (dialog, which) -> compositeDisposable.add(storeOwnerApi.deleteDevice(item.getSeq())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.isSuccess()) {
                                App.getApp().showAlert(this, getString(R.string.device_delete_success));
                                // Re-running init is how the list is reloaded after a delete.
                                init();
                            } else {
                                App.getApp().showAlert(this, getString(R.string.device_delete_fail));
                            }
                        }, throwable -> {
                            logger.error("deleteDevice", throwable);
                            App.getApp().showAlert(this, getString(R.string.device_delete_fail));
                        })),
                (dialog, which) -> {});
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request before the activity goes away.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
