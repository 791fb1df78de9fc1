package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span over the change-card link of the tip. A tap opens the change-card notice page.
 */
class BankCardChangeClickSpan extends ClickableSpan {
    final BankCardBindActivity activity;

    BankCardChangeClickSpan(BankCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, BankCardBindChangeActivity.class);
        activity.startActivityForResult(intent, BankCardBindActivity.REQUEST_CHANGE_CARD);
    }
}
