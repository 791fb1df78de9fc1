/*
 * Teacher action for the investment-record row, guarded by session and loaded-data checks. It
 * starts its screen without a request code, so returning triggers only the fragment's onResume
 * refetch.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

/*package-private*/
class InvestRecordAction implements Runnable {

    final AccountFragment owner;

    InvestRecordAction(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (UserCache.getInstance().getValue() == null) {
            return;
        }
        if (owner.userAccount == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(owner.activity, InvestManagerActivity.class);
        owner.startActivity(intent);
    }
}
