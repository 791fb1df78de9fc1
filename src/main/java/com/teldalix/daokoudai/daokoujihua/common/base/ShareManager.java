package com.teldalix.daokoudai.daokoujihua.common.base;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.v;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Singleton tied to the activity passed on the first call; activities passed later are ignored.
 */
public class ShareManager {

    private static ShareManager instance;
    private Activity activity;
    private UMSocialService shareService;
    private String title;
    private String content;
    private String targetUrl;

    private ShareManager(Activity activity) {
        this.activity = activity;
        shareService = com.umeng.socialize.controller.a_2.a(
                "com.umeng.share", com.umeng.socialize.bean.l.SOCIAL);
    }

    /**
     * Only the first caller's activity is kept.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) instance = new ShareManager(activity);
            }
        }

        return instance;
    }

    /**
     * Forward the hosting activity's onActivityResult here. It does nothing when no handler
     * matches requestCode.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        v ssoHandler =
                ax.b().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * The fields are stored first because buildShareContent reads title, content and targetUrl
     * from them.
     */
    public void share(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;

        configurePlatforms();
        buildShareContent();
        shareService.a(activity, false);
    }

    /**
     * Both calls receive the same four platforms in the same order.
     */
    private void configurePlatforms() {
        shareService.c().a(p.WEIXIN,
                p.WEIXIN_CIRCLE, p.QQ, p.QZONE);
        shareService.c().c(p.WEIXIN,
                p.WEIXIN_CIRCLE, p.QQ, p.QZONE);

        configureWeChat();
        configureQQ();
    }

    private void configureWeChat() {
        com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(activity,
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.i();

        com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(activity,
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.d(true);
        wxCircleHandler.i();
    }

    private void configureQQ() {
        com.umeng.socialize.sso.l qqSsoHandler = new com.umeng.socialize.sso.l(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.d("http://www.umeng.com/social");
        qqSsoHandler.i();

        com.umeng.socialize.sso.c_2 qzoneSsoHandler = new com.umeng.socialize.sso.c_2(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qzoneSsoHandler.i();
    }

    private void addSsoHandler() {
        shareService.c().a(
                new com.umeng.socialize.sso.j());
    }

    /**
     * All four platforms get the same title, target URL, text and app icon image.
     */
    private void buildShareContent() {
        UMImage image = new UMImage(activity, ImageUtils.decodeResource(activity, R.drawable.ic_app));

        WeiXinShareContent wechatContent = new WeiXinShareContent();
        wechatContent.a(title);
        wechatContent.b(targetUrl);
        wechatContent.d(content);
        wechatContent.a((UMediaObject) image);
        shareService.a(wechatContent);

        CircleShareContent circleContent = new CircleShareContent();
        circleContent.a(title);
        circleContent.b(targetUrl);
        circleContent.d(content);
        circleContent.a((UMediaObject) image);
        shareService.a(circleContent);

        QQShareContent qqContent = new QQShareContent();
        qqContent.a(title);
        qqContent.b(targetUrl);
        qqContent.d(content);
        qqContent.a((UMediaObject) image);
        shareService.a(qqContent);

        QZoneShareContent qzoneContent = new QZoneShareContent();
        qzoneContent.a(title);
        qzoneContent.b(targetUrl);
        qzoneContent.d(content);
        qzoneContent.a((UMediaObject) image);
        shareService.a(qzoneContent);
    }
}
