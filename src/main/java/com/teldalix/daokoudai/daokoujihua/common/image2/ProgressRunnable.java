/*
 * Carries one progress update to the main thread and forwards it to the request's listener if one
 * is set.
 */
package com.teldalix.daokoudai.daokoujihua.common.image2;

class ProgressRunnable implements Runnable
{
    final ImageLoadRequest request;

    final int progress;

    final int total;

    ProgressRunnable(ImageLoadRequest request, int progress, int total)
    {
        this.request = request;
        this.progress = progress;
        this.total = total;
    }

    public void run()
    {
        if (request.callback != null)
        {
            request.callback.onProgress(progress, total);
        }
    }
}
