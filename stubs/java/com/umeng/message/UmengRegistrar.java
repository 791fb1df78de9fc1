// Stand-in for the Umeng push SDK: the device token, given once PushAgent.enable() has run ("" before).
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).registrationId;
        return id == null ? "" : id;
    }
}
