/*
 * Handles the getUserBaseInfo response. On success it parses the JSON into a new ApplicantInfo,
 * replaces the fragment's userAccount, and reruns afterLoad to redraw. onFinish does nothing, so a
 * failed call changes nothing here.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.model.ApplicantInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

/*package-private*/
class UserInfoCallback extends ResponseCallback {

    final AccountFragment owner;

    UserInfoCallback(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object rawData) {
        owner.userAccount = ApplicantInfo.parse((JSONObject) rawData);
        owner.afterLoad();
    }

    @Override
    public void onFinish(boolean succeed) {
    }
}
