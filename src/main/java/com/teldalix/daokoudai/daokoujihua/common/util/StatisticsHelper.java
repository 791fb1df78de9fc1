/*
 * Takes an event report but has an empty body, so nothing is recorded.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;

public class StatisticsHelper
{
    public static void reportEvent(Activity activity, String event, String label, Integer value) {
    }

}
