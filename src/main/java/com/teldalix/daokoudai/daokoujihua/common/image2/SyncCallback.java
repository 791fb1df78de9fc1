/*
 * Turns an asynchronous load into a blocking one: onResult stores the value, sets done and wakes
 * waiters on this object's monitor. Progress updates are ignored.
 */
package com.teldalix.daokoudai.daokoujihua.common.image2;

public class SyncCallback extends LoadCallback
{
    private volatile boolean done;

    private volatile Object result;

    public void onProgress(int progress, int total)
    {
        // do nothing
    }

    synchronized public void onResult(boolean fromCache, Object result)
    {
        this.result = result;
        done = true;
        notifyAll();
    }

    // blocks until onResult has delivered a value
    synchronized public Object waitForResult()
    {
        // The loop re-checks done after every wake-up, so it returns only once onResult has run.
        while (!done)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
}
