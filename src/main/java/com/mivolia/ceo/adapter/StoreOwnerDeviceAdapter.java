/*
 * Fills each list row with one StoreOwnerDevice: its name, id and last-login time, plus a delete
 * button. The button is hidden for the device whose id equals App's findUuid value. For every
 * other row it calls the OnDeleteClickListener passed to the constructor with that row's device.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.response.storeowner.StoreOwnerDevice;

import java.util.List;

public class StoreOwnerDeviceAdapter extends ArrayAdapter<StoreOwnerDevice> {
    private final OnDeleteClickListener onDeleteClickListener;

    public StoreOwnerDeviceAdapter(Context context, int resource, List<StoreOwnerDevice> objects, OnDeleteClickListener onDeleteClickListener) {
        super(context, resource, objects);
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycled rows are reused as they are; the texts and button visibility below are set on
        // each call so no value from the previous item stays visible.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_store_owner_device, parent, false);
        } else {
            view = convertView;
        }
        StoreOwnerDevice item = getItem(position);
        TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvDeviceName.setText(item.getDeviceName());
        TextView tvDeviceId = view.findViewById(R.id.tv_device_id);
        tvDeviceId.setText(item.getDeviceId());
        TextView tvLastLoggedInAt = view.findViewById(R.id.tv_last_logged_in_at);
        // The last-login date is inserted into the device_last_logged_in_at format string.
        tvLastLoggedInAt.setText(String.format(getContext().getString(R.string.device_last_logged_in_at), item.getLastLoginDate()));
        Button btDelete = view.findViewById(R.id.bt_delete);

        if (item.getDeviceId().equals(App.getApp().findUuid())) {
            // INVISIBLE keeps the button's space, so rows stay aligned.
            btDelete.setVisibility(View.INVISIBLE);
        } else {
            btDelete.setVisibility(View.VISIBLE);
            btDelete.setOnClickListener(v -> onDeleteClickListener.onDeleteClick(item));
        }
        return view;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(StoreOwnerDevice storeOwnerDevice);
    }
}
