/*
 * Handles push messages from the push SDK's base intent service. onMessage parses the JSON body
 * into a UMessage, copies its title, text and display data into a Message2, and packs that into an
 * Intent for MessageDetailsActivity. It then hands the intent to showNotification, which posts a
 * notification with a custom layout; tapping it opens the activity. After showing it, the message
 * is passed to UTrack.trackMsgClick. Any exception during parsing or building is logged, and
 * nothing else happens for that message.
 */
package com.teldalix.daokoudai.daokoujihua.control.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.entity.Message2;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.MessageDetailsActivity;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.umeng.message.UTrack;

import java.util.Map;

import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {

    private static final String TAG = PushIntentService.class.getName();

    public PushIntentService() {
        super();
    }

    @Override

    /**
     * 接收推送消息，并显示自定义通知
     *
     * @param context Context
     * @param intent 消息的Intent
     */
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        String message;
        try {
            // The "body" extra holds the whole message as JSON text; any failure to read or parse
            // it jumps to the catch below, so no notification is shown.
            message=intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Log.d(TAG, "message=" + message); // 消息的内容
            Log.d(TAG, "custom=" + msg.custom); // 自定义消息的内容
            Log.d(TAG, "title="   + msg.title); // 通知标题
            Log.d(TAG, "text="    + msg.text); // 通知内容

            Map<String, String> extra = msg.extra;
            // extra must be present. A missing displayType leaves displayType unset on message2.
            String type = extra.get("displayType");

            Intent intent2=new Intent();//创建Intent对象
            intent2.setClass(context,MessageDetailsActivity.class);
            // NEW_TASK is required because the activity is started from a service context, which
            // has no activity task of its own.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            Message2 message2 = new Message2();
            message2.setType("PUSH");
            message2.setContent(msg.text);
            message2.setTitle(msg.title);
            // Only the two known display types are copied. For DISPLAYONWAP the page link comes
            // from the otherParams extra; any other type leaves the URL unset as well.
            if ("DISPLAYONAPP".equals(type)) {
                message2.setDisplayType("DISPLAYONAPP");
            } else if ("DISPLAYONWAP".equals(type)) {
                message2.setDisplayType("DISPLAYONWAP");
                message2.setUrl(extra.get("otherParams"));
            }
            bundle.putSerializable("message",message2);

            intent2.putExtras(bundle);
            showNotification(context, msg, intent2);
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // 若获取自定义消息内容异常，将不会执行其他行为
        }

    }


    /**
     * Sets the icon, sound and vibration defaults, ticker, content view and tap intent directly on
     * the Notification fields after build(), rather than through the builder.
     */
    public void showNotification(Context mContext, UMessage msg,Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        /* 1.创建一个Notification对象*/
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(mContext);
        // The flags field is later assigned FLAG_AUTO_CANCEL outright, replacing whatever flags
        // the builder set, so a tapped notification is dismissed either way.
        builder.setAutoCancel(true);
        notification = builder.build();
        notification.icon = R.drawable.ic_app;
        /* 2.定义Notification的行为属性-声音和振动*/
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.tickerText = msg.ticker;
        /* 3.定义Notification的显示方式*/
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.activity_umeng_push);
        contentView.setImageViewResource(R.id.Umeng_view, R.drawable.ic_app);
        contentView.setTextViewText(R.id.push_title,msg.title);
        contentView.setTextViewText(R.id.push_content,msg.text);
        notification.contentView = contentView;
        /* 定义PendingIntent对象,点击Notification后要启动的Activity */
        PendingIntent pt = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        /* 4 Notification的消息点击之后自动取消 */
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras with the newest message. Because every notification is posted with the fixed id
        // 103, a new push replaces the previous notification rather than adding another.
        notification.contentIntent = pt;
        /* 5 将Notification交给NotificationManager */
        mNotificationManager.notify(103, notification);
    }
}
