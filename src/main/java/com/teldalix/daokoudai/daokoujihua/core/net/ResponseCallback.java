/*
 * Callback for request results where only onSuccess must be implemented. Both intercept hooks
 * default to false, and the loading, progress and finish hooks do nothing.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

/**
 * 请求运行Task中的回调类
 */
public abstract class ResponseCallback
{
	public boolean shouldInterceptResult(Object result){
    	return false;
    }
    
    public boolean shouldInterceptError(String error){
    	return false;
    }
    
    public void onLoading(boolean showLoading)
    {
    	
    }
    
    public void onProgress(int progress, int resid, Object... obj) {
    }
    
    public abstract void onSuccess(Object obj);
    
    public void onFinish(boolean isSuccessed)
    {
    	
    }
}
