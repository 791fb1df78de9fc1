/*
 * UI-thread handler for the settings screen's cache row. Message 1 carries the size measured by
 * CacheSizeThread, and message 2 follows CacheClearThread's deletion. Both update the subtitle of
 * settingItems index 5 and refresh the adapter, and message 2 also shows a toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.common.base.UIHandler;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class CacheClearHandler extends UIHandler {
    final SettingActivity activity;

    CacheClearHandler(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void processMessage(Message message, boolean paramBoolean) {
        // Any other what value is ignored.
        switch (message.what) {
            case 1:
                // obj must be a Long, or this cast throws ClassCastException.
                activity.cacheSizeKb = ((Long) message.obj).longValue();
                // cacheSizeKb is taken as K. Integer division truncates, so 2560 gives "2M", and
                // 800 gives 0, so it is shown as "800K".
                long l = activity.cacheSizeKb / 1024L;
                if (l > 0L) {
                    activity.settingItems.get(5).setSubtitle(l + "M");
                } else {
                    activity.settingItems.get(5).setSubtitle(activity.cacheSizeKb + "K");
                }
                activity.settingAdapter.notifyDataSetChanged();
                return;
            case 2:
                // The size is set to zero rather than measured again, so the row reads "0K" after
                // clearing.
                activity.cacheSizeKb = 0L;
                activity.settingItems.get(5).setSubtitle(activity.cacheSizeKb + "K");
                activity.settingAdapter.notifyDataSetChanged();
                ToastUtils.showToast("您已成功清除历史缓存！");
                return;
        }
    }

}
