/*
 * Each call starts a new thread running a CityLoadTask; isProvince is passed as loadAll, so true
 * asks for the key list with what 0.
 */
package com.teldalix.daokoudai.daokoujihua.common.user;

import android.content.Context;
import android.os.Handler;

public class CityLoader {
    public static void loadCities(final Context context, final Handler handler,  final boolean isProvince, final String province){
        new Thread(new CityLoadTask(context, handler, isProvince, province)).start();
    }
}
