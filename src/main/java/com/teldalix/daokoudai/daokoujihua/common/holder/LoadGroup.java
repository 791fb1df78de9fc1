/*
 * Collects load callbacks under a string tag, with a retained flag that callers can read and
 * change. The constructor adds the first callback only when it is non-null, so a group can start
 * empty.
 */
package com.teldalix.daokoudai.daokoujihua.common.holder;

import com.teldalix.daokoudai.daokoujihua.common.image2.LoadCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadGroup
{
    /**
     * Handed out and replaced by reference through getCallbacks and setCallbacks, so callers
     * change this list directly.
     */
    private List<LoadCallback> callbacks = new ArrayList<>();

    private boolean retained;

    private String tag;

    public LoadGroup(String tag, LoadCallback callback, boolean retained)
    {
        this.retained = retained;
        this.tag = tag;
        if (callback != null)
        {
            callbacks.add(callback);
        }
    }

    public List<LoadCallback> getCallbacks()
    {
        return callbacks;
    }

    public void setCallbacks(List<LoadCallback> callbacks)
    {
        this.callbacks = callbacks;
    }

    public boolean isRetained()
    {
        return retained;
    }

    public void setRetained(boolean retained)
    {
        this.retained = retained;
    }

    public String getTag()
    {
        return tag;
    }
}
