/*
 * Opens the Umeng social share panel for four platforms, using one UMSocialService and the
 * activity from the latest getInstance call. Each share call stores the title, text and link,
 * registers the platform handlers against the current activity, builds one content object per
 * platform from those fields plus the app icon, and then opens the panel. onActivityResult is
 * static and only forwards activity results to the SDK's registered single sign-on handlers.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Singleton tied to the activity passed on the most recent call.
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
        shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService(
                "com.umeng.share", com.umeng.socialize.bean.RequestType.SOCIAL);
    }

    /**
     * The caller's activity replaces the one kept from earlier calls.
     */
    public static ShareManager getInstance(Activity activity) {
        // The null check is repeated inside the lock so two threads arriving together build only
        // one instance.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) instance = new ShareManager(activity);
            }
        }

        synchronized (ShareManager.class) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Forwards the result only when the SDK has a handler registered for requestCode; other
     * request codes are ignored, so it can be called for every result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler =
                SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The fields are set first because buildShareContent reads them, and the handlers are
     * registered again on every call so they use the activity stored at that moment.
     */
    public void share(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;

        configurePlatforms();
        buildShareContent();
        shareService.openShare(activity, false);
    }

    private void configurePlatforms() {
        // The same list sets both the enabled platforms and their order in the panel.
        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        shareService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

        configureWeChat();
        configureQQ();
    }

    private void configureWeChat() {
        com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity,
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();

        // A second handler with the same credentials, flagged for circle sharing, covers
        // WEIXIN_CIRCLE separately from WEIXIN.
        com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity,
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void configureQQ() {
        com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        // QZONE gets its own handler, built with the same app id and key as the QQ one.
        com.umeng.socialize.sso.QZoneSsoHandler qzoneSsoHandler = new com.umeng.socialize.sso.QZoneSsoHandler(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qzoneSsoHandler.addToSocialSDK();
    }

    private void addSsoHandler() {
        shareService.getConfig().setSsoHandler(
                new com.umeng.socialize.sso.SinaSsoHandler());
    }

    private void buildShareContent() {
        // One image, decoded from the app icon drawable, is shared by all four content objects.
        UMImage image = new UMImage(activity, ImageUtils.decodeResource(activity, R.drawable.ic_app));

        // Each platform gets its own content type carrying the same title, link, text and image,
        // and the four are passed to setShareMedia one after another.
        WeiXinShareContent wechatContent = new WeiXinShareContent();
        wechatContent.setTitle(title);
        wechatContent.setTargetUrl(targetUrl);
        wechatContent.setShareContent(content);
        wechatContent.setShareMedia((UMediaObject) image);
        shareService.setShareMedia(wechatContent);

        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle(title);
        circleContent.setTargetUrl(targetUrl);
        circleContent.setShareContent(content);
        circleContent.setShareMedia((UMediaObject) image);
        shareService.setShareMedia(circleContent);

        QQShareContent qqContent = new QQShareContent();
        qqContent.setTitle(title);
        qqContent.setTargetUrl(targetUrl);
        qqContent.setShareContent(content);
        qqContent.setShareMedia((UMediaObject) image);
        shareService.setShareMedia(qqContent);

        QZoneShareContent qzoneContent = new QZoneShareContent();
        qzoneContent.setTitle(title);
        qzoneContent.setTargetUrl(targetUrl);
        qzoneContent.setShareContent(content);
        qzoneContent.setShareMedia((UMediaObject) image);
        shareService.setShareMedia(qzoneContent);
    }
}
