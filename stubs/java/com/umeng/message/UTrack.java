// Stand-in for the Umeng push SDK: message statistics; trackMsgClick records the message in CLICKED.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTrack {
    public static final List<UMessage> CLICKED = Collections.synchronizedList(new ArrayList<UMessage>());
    private static final UTrack instance = new UTrack();

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        CLICKED.add(msg);
    }
}
