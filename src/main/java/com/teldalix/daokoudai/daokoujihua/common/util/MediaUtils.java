/*
 * Reads metadata from a media source with MediaMetadataRetriever. Each getter creates a retriever,
 * extracts one field and releases it. A null or empty URI yields no retriever, and the getter
 * falls back to an empty string or 0.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class MediaUtils
{
    public static MediaMetadataRetriever createRetriever(String uri)
    {
        MediaMetadataRetriever retriever = null;
        // Returns null for a null or empty URI instead of building a retriever without a source.
        if (!TextUtils.isEmpty(uri)) {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(uri);
        }
        return retriever;
    }

    public static String getMetadataString(String uri)
    {
        MediaMetadataRetriever retriever = createRetriever(uri);
        // Gives "" when there was no URI, and whatever extractMetadata returns otherwise.
        String mimeType = retriever != null ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) : "";
        releaseRetriever(retriever);
        return mimeType;
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever)
    {
        // Lets callers release a null retriever without checking first.
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing more to free
        }
    }

    public static int getDurationSeconds(String uri)
    {
        MediaMetadataRetriever retriever = createRetriever(uri);
        String duration = retriever != null ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : "";
        releaseRetriever(retriever);
        // Duration metadata is in milliseconds and integer division drops the remainder, e.g.
        // 61500 gives 61. A missing duration gives 0.
        return TextUtils.isEmpty(duration) ? 0 : Integer.valueOf(duration) / 1000;
    }

}
