/*
 * Shared HTTP client for the app's API. It adds fixed fields and the device IMEI to POST bodies.
 * It hands each request to an ApiTask, which logs and interprets the reply. HTTP status codes
 * other than 200 and 400 become a JSON error string.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import com.teldalix.daokoudai.daokoujihua.common.util.DeviceUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问HTTP接口请求类
 */
public class ApiClient extends HttpClient2 {
	private ApiClient() {
	}

	private static ApiClient instance;
	/**
	 * Creates the single instance lazily with double-checked locking, so concurrent first calls
	 * build only one client.
	 */
	public static ApiClient getInstance(){
		if (instance == null)
		{
			synchronized (ApiClient.class)
			{
				if (instance == null)
				{
					instance = new ApiClient();
				}
			}
		}
		return instance;
	}
	
	@Override
	protected Map<String, String> addCommonParams(Map<String, String> params){
		// Writes into the caller's map and returns that same map, so the map must be mutable and
		// any existing keys with these names are overwritten.
		params.put("from", "AC");
		params.put("imei", DeviceUtils.getImei(AppRoot.getInstance()));
		params.put("appKey", "empty");
		params.put("apiName", "empty");
		return params;
	}
	
	@Override
	protected RequestTask createTask(String url, Map<String, String> textParams,
			Map<String, File> fileParams, ResponseCallback callback, RequestMethod method)
	{
		LogUtils.debug("net", "url:" + url);
		LogUtils.debug("net", "textParams:" + textParams.keySet().toString());
		return new ApiTask(url, textParams, fileParams, callback, method);
	}
	
	@Override
	public String buildError(int resCode) {
		// For status 500 this yields {"success":false,"err":"500"}, the same two fields that
		// ApiTask.parseResult reads from a JSON reply.
		JSONObject errorJson = new JSONObject();
		try {
			errorJson.put("success", false);
			errorJson.put("err", ""+resCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorJson.toString();
	}
}
