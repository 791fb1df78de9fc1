/*
 * Teacher action for the interview-record row. It opens the interview screen only when a session
 * exists and the fragment has loaded account data; otherwise the tap does nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

/*package-private*/
class InterviewAction implements Runnable {

    final AccountFragment owner;

    InterviewAction(AccountFragment owner) {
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
        intent.setClass(owner.activity, InterviewActivity.class);
        owner.startActivity(intent);
    }
}
