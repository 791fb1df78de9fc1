/*
 * Runs one HTTP request off the main thread and hands the outcome to a ResponseCallback on the
 * main thread. doInBackground chooses a call on HttpClient2 by request method and turns a
 * non-blank String reply into a JSONObject or JSONArray where one parses. It then removes the url
 * from the client's tasks. onPostExecute asks the subclass's parseResult for an error message,
 * where null means success, and then drives the callback or falls back to handleResult. Download
 * progress reaches onProgressUpdate through publishValues, which StreamUtils.readWithProgress
 * calls on the worker thread.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.os.AsyncTask;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：{@link AsyncTask} 的简单封装，基于{@link HttpClient2#request(String, Map, Class)}
 */
public abstract class RequestTask extends AsyncTask<Object, Object, Object> {

    private ResponseCallback callback;

    private String url;
    private Map<String, String> params;
    private Map<String, File> files;
    private HttpClient2.RequestMethod method;

    public RequestTask(String url, Map<String, String> params, Map<String, File> files, ResponseCallback callback, HttpClient2.RequestMethod method) {
        this.url = url;
        this.params = params;
        this.files = files;
        this.method = method;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The task must be started with the HttpClient2 as its first execute argument; the request
        // parameters come from this.params, not from these varargs.
        HttpClient2 httpClient = (HttpClient2) params[0];
        Object obj = null;
        switch (method) {
            case GET:
                obj = httpClient.request(url, this.params, String.class);
                break;
            case GET_BYTE:
                // Passing this lets the byte download report progress back through publishValues.
                obj = httpClient.request(this.url, this.params, byte[].class, this);
                break;
            case POST:
            case POST_FILE:
                obj = httpClient.requestMultipart(this.url, this.params, this.files, String.class);
                break;
        }

        // A blank or non-String result is returned unchanged, and text that parses as neither a
        // JSON object nor an array also stays a String.
        if (obj != null && obj instanceof String && ((String) obj).trim().length() > 0) {
            try {
                obj = new JSONObject((String) obj);
            } catch (Exception e) {
                try {
                    obj = new JSONArray((String) obj);
                } catch (JSONException e1) {
                }
            }
        }

        httpClient.removeTask(url);

        return obj;
    }

    /**
     * values[0]表示当前进度, values[1]表示总进度
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (callback != null && values != null && values.length >= 2) {
            // Both values must be Integer objects, or the cast throws.
            callback.onProgress((Integer) values[0], (Integer) values[1]);
        }
    }

    @Override
    protected void onCancelled(Object o) {
        if (callback != null) {
            callback.shouldInterceptResult(o);
        }
    }

    @Override
    protected void onPostExecute(Object o) {

        String result = parseResult(o);
        // The callback sees onLoading, then onSuccess or the error path, then onFinish, and all of
        // them get the same flag.
        boolean success = result == null;

        if (callback != null) {
            callback.onLoading(success);
            if (success) {
                callback.onSuccess(o);
            } else if (!callback.shouldInterceptError(result)) {
                handleResult(result);
            }

            callback.onFinish(success);
        } else if (!success) {
            handleResult(result);
        }
    }

    /**
     * @param values value[0]表示进度，values[1]表示总进度
     */
    public void publishValues(Object... values) {
        publishProgress(values);
    }

    /**
     * @param result 任务结果
     * @return 错误信息，为null时表示成功
     */
    public abstract String parseResult(Object result);

    public abstract void handleResult(String result);
}
