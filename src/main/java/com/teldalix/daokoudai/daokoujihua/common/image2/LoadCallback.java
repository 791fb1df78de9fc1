/*
 * Base for load listeners, with required result and progress hooks. isValid defaults to true.
 */
package com.teldalix.daokoudai.daokoujihua.common.image2;

public abstract class LoadCallback {

    public abstract void onResult(boolean fromCache, Object data);

    public abstract void onProgress(int angle, int all);

    public boolean isValid(){
        return true;
    }
}
