/*
 * Takes province or city name arrays delivered as handler messages and loads them into the
 * account-info activity's wheel pickers. Each load resets its wheel to the first entry and records
 * that entry as the current selection.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Handler;
import android.os.Message;

class AccountInfoHandler extends Handler {
    final AccountInfoActivity activity;

    AccountInfoHandler(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with what 0 carries provinces and what 1 carries cities; any other code is
        // ignored. The array is stored even when its adapter is still null, but the wheel and
        // selection change only once the adapter exists, and it must then hold at least one entry.
        if (msg.what == 0) {
            activity.provinces = (String[]) msg.obj;
            if (activity.provinceAdapter != null) {
                activity.provinceAdapter.setItems(activity.provinces);
                activity.wheelProvince.setCurrentItem(0);
                activity.selectedProvince = activity.provinces[0];
            }
        } else if (msg.what == 1) {
            activity.cities = (String[]) msg.obj;
            if (activity.cityAdapter != null) {
                activity.cityAdapter.setItems(activity.cities);
                activity.wheelCity.setCurrentItem(0);
                activity.selectedCity = activity.cities[0];
                // A city load marks the address as edited; a province load does not.
                activity.addressEdited = true;
            }
        }
    }
}
