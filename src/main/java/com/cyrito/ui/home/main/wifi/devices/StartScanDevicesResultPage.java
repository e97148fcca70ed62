/*
 * Shows a list of found network devices. setupUi titles the screen and makes the back button
 * visible with a click handler. It then feeds a list, passed as a serializable intent extra, into
 * a DevicesAdapter set on the rvDevice view.
 */
package com.cyrito.ui.home.main.wifi.devices;

import app.measurement.StringDecoder;

import android.view.View;

import app.actions.ActionClickListener;

import devices.DevicesAdapter;

import ui.base.BaseViewBindingActivity;

import com.cyrito.R;
import com.cyrito.databinding.ActivityWifiDevicesBinding;

import java.util.ArrayList;

public final class StartScanDevicesResultPage extends BaseViewBindingActivity<ActivityWifiDevicesBinding> {
    @Override
    public void setupUi() {
        getBinding().viewTitle.tvTitle.setText(R.string.wifi_devices);
        getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);
        getBinding().viewTitle.imgBack.setOnClickListener(
                new ActionClickListener(
                        this,
                        3
                )
        );

        // If the extra is absent, getSerializableExtra returns null and the adapter is built with
        // null.
        DevicesAdapter devicesAdapter = new DevicesAdapter((ArrayList) this.getIntent().getSerializableExtra(StringDecoder.decode("er/Febemm5CywrWh")));
        getBinding().rvDevice.setAdapter(devicesAdapter);
    }

    @Override
    public void reportExit() {
    }

}
