/*
 * On a dialog button click, opens NicknameActivity for a result with request code 20, passing the
 * cached user's current nickname.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class NicknameEditListener implements DialogInterface.OnClickListener {

    final BalanceUsableActivity activity;

    NicknameEditListener(BalanceUsableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, NicknameActivity.class);
        // UserCache must hold a user here, because getNickname is called on getValue() with no
        // null check.
        intent.putExtra("nickname",UserCache.getInstance().getValue().getNickname());
        activity.startActivityForResult(intent,20);
    }
}
