/*
 * Dialog button handler that takes the user from the invest screen to the nickname editor, passing
 * along the nickname held in UserCache and expecting a result back.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.NicknameActivity;

class DreamInvestNicknameListener implements DialogInterface.OnClickListener {

    final DreamInvestActivity activity;

    DreamInvestNicknameListener(DreamInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The screen's activity field is the Context for this explicit intent.
        intent.setClass(activity.activity, NicknameActivity.class);
        intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
        // The editor is started for a result under request code 20, which the invest screen must
        // match when the editor returns.
        activity.startActivityForResult(intent, 20);
    }
}
