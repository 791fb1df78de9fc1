/*
 * Interprets API replies and reports failures. parseResult reduces a response to an error key, or
 * null on success. handleResult maps that key to a localized message, then opens the session
 * dialog on the main thread, stays silent for network or 404 errors, or shows a toast.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.HttpClient2.RequestMethod;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class ApiTask extends RequestTask
{
	public ApiTask(String url, Map<String, String> textParams, Map<String, File> fileParams, ResponseCallback callback, RequestMethod method) {
		super(url, textParams, fileParams, callback, method);
	}

	/**
	 * A null result means no response and gives "network". A JSONObject whose success flag is
	 * false gives its err text, or "unknown" if err is absent. Non-JSON results and objects
	 * without a success field count as success.
	 */
	@Override
	public String parseResult(Object result) {
		if (result != null)
		{
			LogUtils.debug("net", "result:" + result.toString());
		}
    	String error = null;// if error != null, return the error type
    	if (result == null)
    	{
    		error = "network";
    	}else if (result instanceof JSONObject)
    	{
    		JSONObject jsonObj = (JSONObject)result;
    		try {
				boolean success = jsonObj.optBoolean("success", true);
				if (!success)
				{
					error = jsonObj.optString("err", "unknown");
				}
    		}catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
		return error;
	}
	
	/**
	 * The key is looked up as a string resource with dots turned into underscores, so "user.token"
	 * becomes error_user_token. When the resource exists, its text replaces the key before the
	 * comparisons below.
	 */
	@Override
	public void handleResult(String error) {
		Context context = AppRoot.getInstance();
		int errorId = context.getResources().getIdentifier("error_" + error.replace(".", "_"),
				"string", context.getPackageName());
		if (errorId > 0)
		{
			error = context.getString(errorId);
		}
		if ("token信息有误".equals(error) || "您还没有登录！".equals(error))
		{
        	UserCache.getInstance().scheduleExpiry();
			showTokenDialog(TabMainActivity.getInstance());
		} else if ("网络不给力啊".equals(error) || "404".equals(error))
		{// do nothing
			
		} else{
			ToastUtils.showToast(error);
		}
	}
	
    /**
     * Static so that a new session dialog can dismiss the previous one, whichever task raised it;
     * ReloginListener also dismisses it.
     */
    static Dialog tokenDialog;
    
    private static void showTokenDialog(final Activity activity)
    {
    	new Handler(Looper.getMainLooper()).post(new TokenDialogTask(activity));
    }
}
