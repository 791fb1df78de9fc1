/*
 * Opens the nickname screen from the honor-point page with request code 20. It passes the cached
 * user's current nickname as the nickname extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class HonorPointNicknameClickListener implements View.OnClickListener {
    final HonorPointActivity activity;

    HonorPointNicknameClickListener(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, NicknameActivity.class);
        // This reads the value held by UserCache, so a user must already be cached when the item
        // is tapped.
        intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
        activity.startActivityForResult(intent, 20);
    }
}
