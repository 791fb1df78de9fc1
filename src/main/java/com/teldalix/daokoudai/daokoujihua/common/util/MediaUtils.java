package com.teldalix.daokoudai.daokoujihua.common.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class MediaUtils
{
    /**
     * Returns null for a null or empty uri. setDataSource throws IllegalArgumentException when the
     * source cannot be opened.
     */
    public static MediaMetadataRetriever createRetriever(String uri)
    {
        MediaMetadataRetriever reriever = null;
        if (!TextUtils.isEmpty(uri)) {
            reriever = new MediaMetadataRetriever();
            reriever.setDataSource(uri);
        }
        return reriever;
    }

    public static String getMetadataString(String uri)
    {
        MediaMetadataRetriever reriever = createRetriever(uri);
        String mimeType = reriever != null ? reriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) : "";
        releaseRetriever(reriever);
        return mimeType;
    }

    private static void releaseRetriever(MediaMetadataRetriever reriever)
    {
        if (reriever == null) {
            return;
        }
        try {
            reriever.release();
        } catch (Exception e) {
            // nothing more to free
        }
    }

    public static int getDurationSeconds(String uri)
    {
        MediaMetadataRetriever reriever = createRetriever(uri);
        String duration = reriever != null ? reriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : "";
        releaseRetriever(reriever);
        // Duration metadata is in milliseconds and integer division drops the remainder, e.g.
        // 61500 gives 61. A missing duration gives 0.
        return TextUtils.isEmpty(duration) ? 0 : Integer.valueOf(duration) / 1000;
    }

}
