/*
 * Describes the sending Android device; create() fills it from the build and App, leaving ie and
 * physicalMemory unset.
 */
package com.mivolia.ceo.network.domain.user;

import android.os.Build;

import com.mivolia.ceo.base.App;

import lombok.Data;

@Data
public class Device {
    private String os  = "Android";
    private String ie;
    private String processor;
    private String physicalMemory;
    private String deviceId;
    private String deviceName;

    public static Device create() {
        // Reads like 'SDK: 30 (11) / name' for SDK level 30 and release 11.
        String processor = "SDK: " + Build.VERSION.SDK_INT + " (" +Build.VERSION.RELEASE + ") / " + App.getApp().getDeviceName();
        Device device = new Device();
        device.setProcessor(processor);
        device.setDeviceName(App.getApp().getDeviceName());
        device.setDeviceId(App.getApp().findUuid());
        return device;
    }
}
