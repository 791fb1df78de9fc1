package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class OpenAccountConfirmListener implements DialogInterface.OnClickListener {

    final AccountFragment owner;

    OpenAccountConfirmListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The shown callers check the session before this dialog opens. The fragment starts the
        // screen, so request 20 comes back to its onActivityResult.
        Intent intent = new Intent();
        intent.setClass(owner.activity, NicknameActivity.class);
        intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
        owner.startActivityForResult(intent, 20);
    }
}
