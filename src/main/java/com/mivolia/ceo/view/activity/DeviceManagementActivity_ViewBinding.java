/*
 * Binds deviceListView to the device_list view under a given root, which defaults to the window's
 * decor view, and nulls it on unbind. A missing id fails when binding, and a second unbind throws
 * IllegalStateException.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
  private DeviceManagementActivity target;

  public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target, View source) {
    this.target = target;

    target.deviceListView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListView = null;
  }
}
