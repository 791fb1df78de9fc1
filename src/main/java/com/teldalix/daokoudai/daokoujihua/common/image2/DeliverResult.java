/*
 * Runs on the main thread to finish an image load: it shows the drawable and fires the listener
 * only if the view's tag still equals the request key. A view reused for another key in the
 * meantime is left alone.
 */
package com.teldalix.daokoudai.daokoujihua.common.image2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DeliverResult implements Runnable
{
    final ImageLoadRequest request;

    final ImageView view;

    final Object result;

    final boolean fromCache;

    DeliverResult(ImageLoadRequest request, ImageView view, Object result, boolean fromCache)
    {
        this.request = request;
        this.view = view;
        this.result = result;
        this.fromCache = fromCache;
    }

    public void run()
    {
        if (view != null)
        {
            // Locks on the view, as ImageLoadRequest does when it sets the tag, so the tag check
            // and the image change cannot interleave with a new request's setup.
            synchronized (view)
            {
                // only deliver if the view still shows this request's key
                if (request.key.equals(view.getTag()))
                {
                    // A null result leaves the image unchanged, but the completion callback below
                    // still fires.
                    if (result != null) {
                        view.setImageDrawable((Drawable) result);
                    }

                    if (request.callback != null)
                    {
                        request.callback.onComplete(fromCache);
                    }
                }
            }
        }
        // Clears the request's view reference whether or not delivery happened.
        request.target = null;
    }
}
