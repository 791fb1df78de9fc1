// Stand-in for the Umeng analytics SDK: error reports are recorded in REPORTED_ERRORS instead of being sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    public static final List<Throwable> REPORTED_ERRORS = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void reportError(Context context, Throwable error) {
        REPORTED_ERRORS.add(error);
    }

    public static void onKillProcess(Context context) {
    }
}
