/*
 * Reads the bundled city.xml asset on the calling thread and hands the result to a Handler as a
 * String array in msg.obj. With loadAll set it sends the keys parsed from the file, marked what 0.
 * Otherwise it sends the string array stored under the given province, marked what 1.
 */
package com.teldalix.daokoudai.daokoujihua.common.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.xml.XmlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class CityLoadTask implements Runnable {

    final Context context;
    final Handler handler;
    final boolean loadAll;
    final String province;

    CityLoadTask(final Context context, final Handler handler, final boolean loadAll,
                 final String province) {
        this.context = context;
        this.handler = handler;
        this.loadAll = loadAll;
        this.province = province;
    }

    @Override
    public void run() {
        ArrayList<String> dataList = new ArrayList<String>();
        try {
            InputStream is = context.getAssets().open("city.xml");
            Message msg = handler.obtainMessage();
            if(loadAll){
                dataList = XmlHelper.parseKeys(is);
                msg.what = 0;
            }else{
                dataList = XmlHelper.parseStringArray(is, province);
                msg.what = 1;
            }
            String[] pros = null;
            // A null list from the parser becomes an empty array, so any message sent carries a
            // non-null String[].
            if(dataList != null) {
                pros = new String[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    pros[i] = dataList.get(i);
                }
            }else{
                pros = new String[0];
            }
            msg.obj = pros;
            // The message goes out before the stream is closed. If opening or parsing throws, no
            // message is sent, so the handler gets no reply for that request.
            handler.sendMessage(msg);
            if(is != null){
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
