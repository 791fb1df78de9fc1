// Stand-in for the Umeng social SDK: the share service. openShare records what would be shared in SHARES and the share counts as completed.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMSocialService {
    /** One entry per openShare call, oldest first. */
    public static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    private final List<UMediaObject> media = new ArrayList<>();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** A medium of the same class as one set before replaces it (one content per platform). */
    public void setShareMedia(UMediaObject object) {
        for (int i = 0; i < media.size(); i++) {
            if (media.get(i).getClass() == object.getClass()) {
                media.set(i, object);
                return;
            }
        }
        media.add(object);
    }

    public void openShare(Activity activity, boolean forceNoSso) {
        SHARES.add(new Share(activity, new ArrayList<>(getConfig().getPlatforms()), new ArrayList<>(media)));
    }

    public static class Share {
        public final Activity activity;
        public final List<SHARE_MEDIA> platforms;
        public final List<UMediaObject> media;

        Share(Activity activity, List<SHARE_MEDIA> platforms, List<UMediaObject> media) {
            this.activity = activity;
            this.platforms = platforms;
            this.media = media;
        }
    }
}
