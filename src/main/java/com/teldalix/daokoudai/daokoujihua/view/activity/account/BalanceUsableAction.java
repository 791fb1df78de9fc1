/*
 * Action for the non-teacher balance row. Once a session and loaded account data exist, it opens
 * the balance screen with the account-opened flag and four amounts from the credit summary as
 * extras.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class BalanceUsableAction implements Runnable {

    final AccountFragment owner;

    BalanceUsableAction(AccountFragment owner) {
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
        intent.setClass(owner.activity, BalanceUsableActivity.class);
        // isOpenUmpay comes from the cached session rather than from userAccount. The amounts are
        // read at tap time, so they reflect the latest fetch.
        intent.putExtra("isOpenUmpay", UserCache.getInstance().getValue().isAccountOpened());
        intent.putExtra("availableAmt", owner.userAccount.getCreditSummary().getAvailableAmt());
        intent.putExtra("accountAmt", owner.userAccount.getCreditSummary().getAccountAmt());
        intent.putExtra("investFreezeAmt", owner.userAccount.getCreditSummary().getInvestFreezeAmt());
        intent.putExtra("withdrawFreezeAmt", owner.userAccount.getCreditSummary().getWithdrawFreezeAmt());
        owner.startActivity(intent);
    }
}
