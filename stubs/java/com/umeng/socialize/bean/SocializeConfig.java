// Stand-in for the Umeng social SDK: share settings (platforms, their order, SSO handlers).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private static final SocializeConfig instance = new SocializeConfig();
    private List<SHARE_MEDIA> platforms = new ArrayList<>();
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<>();

    public static SocializeConfig getSocializeConfig() {
        return instance;
    }

    public void setPlatforms(SHARE_MEDIA... medias) {
        platforms = new ArrayList<>(Arrays.asList(medias));
    }

    public void setPlatformOrder(SHARE_MEDIA... medias) {
        setPlatforms(medias);
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    /**
     * Shares complete at once here, so no SSO authorization is ever waiting for an activity result.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
