/*
 * Base HTTP client over HttpURLConnection. Asynchronous calls all end in execute, which asks the
 * subclass's createTask for a RequestTask, records it in a map keyed by URL and starts it on an
 * AsyncTask executor, passing this client along. cancel and removeTask take entries back out of
 * that map. The blocking request methods open a GET or POST connection and read the body through
 * readResponse and parseStream. They return a String or byte array, and unexpected statuses become
 * the subclass's buildError text.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public abstract class HttpClient2
{
	public static final String TAG = HttpClient2.class.getSimpleName();
	public static final String CHARSET = "UTF-8";// HTTP请求的默认编码
	/**
	 * Timeouts are in milliseconds: 5 s to connect and 15 s between reads.
	 */
	public static final int CONNECT_TIMEOUT = 5 * 1000;
	public static final int READ_TIMEOUT = 15 * 1000;
	public static final String MULTIPART_TYPE = "multipart/form-data";

	/**
	 * Live tasks keyed by URL; the map is created lazily in execute and set back to null by
	 * removeTask once it is empty.
	 */
	private Map<String, RequestTask> tasks;

	public static enum RequestMethod {
		POST, POST_FILE, GET, GET_BYTE
	};
	
	/**
	 * A second request to the same URL replaces the earlier map entry, so cancel(url) then reaches
	 * only the newest task. parallel selects the shared thread pool; otherwise tasks run one after
	 * another on the serial executor.
	 */
	public void execute(final String url, final Map<String, String> textParams, final Map<String, File> fileParams, final ResponseCallback callback, final RequestMethod method, boolean parallel)
	{
		RequestTask task = createTask(url, textParams, fileParams, callback, method);
		if (tasks == null)
			tasks = new HashMap<String, RequestTask>();
		tasks.put(url, task);
		if (parallel)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this); // 并行执行
		else
			task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, this); // 串行执行
	}
	
	public void submit(final String url, final Map<String, String> textParams, final Map<String, File> fileParams, final ResponseCallback callback, final RequestMethod method)
	{
		execute(url, textParams, fileParams, callback, method, false);
	}
	
	public void get(final String url, final Map<String, String> textParams, final ResponseCallback callback, boolean parallel)
	{
		execute(url, textParams, null, callback, RequestMethod.GET, parallel);
	}
	
	public void get(final String url, final Map<String, String> textParams, final ResponseCallback callback)
	{
		submit(url, textParams, null, callback, RequestMethod.GET);
	}
	
	public void getBytes2(final String url, final Map<String, String> textParams, final ResponseCallback callback, boolean parallel)
	{
		execute(url, textParams, null, callback, RequestMethod.GET_BYTE, parallel);
	}
	
	public void getBytes3(String url, Map<String, String> textParams, ResponseCallback callback)
	{
		submit(url, textParams, null, callback, RequestMethod.GET_BYTE);
	}
	
	/**
	 * Only post and postFile pass parameters through addCommonParams; the get and getBytes
	 * variants send them unchanged.
	 */
	public void post(final String url, final Map<String, String> textParams, final ResponseCallback callback)
	{
		submit(url, addCommonParams(textParams), null, callback, RequestMethod.POST);
	}
	
	public void postFile(final String url, final Map<String, String> textParams, final Map<String, File> fileParams, final ResponseCallback callback)
	{
		submit(url, addCommonParams(textParams), fileParams, callback, RequestMethod.POST_FILE);
	}
	
	/**
	 * Hook for subclasses; the default returns the map as given.
	 */
	protected Map<String, String> addCommonParams(final Map<String, String> textParams){
		return textParams;
	}
	
	/**
	 * The entry is removed before the task is interrupted, so a later removeTask for the same URL
	 * finds nothing to remove.
	 */
	public void cancel(String url){
		if (tasks != null)
		{
			if (url != null && tasks.containsKey(url))
			{
				RequestTask task = tasks.remove(url);
				if (task != null)
					task.cancel(true);
			}
		}
	}
	
	public void removeTask(String url){
		if (tasks != null)
		{
			tasks.remove(url);
			if (tasks.isEmpty())
			{
				tasks = null;
			}
		}
	}
	
	protected abstract RequestTask createTask(String url, Map<String, String> textParams,
			Map<String, File> fileParams, ResponseCallback callback, RequestMethod method);
	
	public abstract String buildError(int resCode);
	
	/**
	 * 通过POST方式进行请求数据，参数包含文本和文件
	 */
	public <T> T requestMultipart(String url, Map<String, String> textParams,
			Map<String, File> fileParams, Class<T> clazz) {
		// Any failure, including Errors, is swallowed and null is returned. An opened connection
		// is disconnected in finally.
		HttpURLConnection conn = null;
		T result = null;
		try {
			conn = openPost(url, textParams, fileParams);
			result = (T) readResponse(conn, clazz, null);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// 其他错误不向外抛出，返回已有结果
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
	
	
	public <T> T request(final String url, Map<String, String> textParams,
			Class<T> clazz)
	{
		return request(url, textParams, clazz, null);
	}
	
	public <T> T request(final String url, Map<String, String> textParams,
			Class<T> clazz, RequestTask runningTask) 
	{
		// Unlike requestMultipart, only Exceptions are caught here, so Errors propagate. The value
		// from readResponse, a String or byte array, is cast unchecked to T.
		HttpURLConnection conn = null;
		T result = null;
		try 
		{
			conn = openGet(url, textParams);
			result = (T) readResponse(conn, clazz, runningTask);
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally 
		{
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
	
	/**
	 * 实例化HttpURLConnection对象并配置相关属性
	 */
	public HttpURLConnection open(String url, String method) throws Exception {
		// Every connection asks for gzip; parseStream unpacks the body when the server answers
		// with that encoding.
		HttpURLConnection conn = null;
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod(method);
		conn.setRequestProperty("Accept-Encoding", "gzip");
		return conn;
	}
	
	/**
	 * 以GET方式请求数据
	 */
	public HttpURLConnection openGet(String url, Map<String, String> textParams) throws Exception
	{
		StringBuilder urlBuilder = new StringBuilder(url);
		// The '?' is appended even for an empty map, which yields the bare URL followed by '?'.
		urlBuilder.append("?").append(buildQuery(textParams, CHARSET));
		return open(urlBuilder.toString(), RequestMethod.GET.toString());
	}
	
	public HttpURLConnection openPost(String url, Map<String, String> textParams, Map<String, File> fileParams) throws Exception
	{
		OutputStream os = null;
		HttpURLConnection conn = open(url, RequestMethod.POST.toString());
		// Without files the body is the URL-encoded query string, for example a=1&b=x.
		if (fileParams == null) {
			conn.setDoOutput(true);
			try 
			{
				os = conn.getOutputStream();
				os.write(buildQuery(textParams, CHARSET).getBytes());
			} finally 
			{
				if (os != null)
					os.close();
			}
		} else {
			// A random UUID as boundary makes it unlikely that field or file content contains the
			// delimiter. Parts go out in a fixed order: text fields, then files, then the closing
			// boundary.
			String BOUNDARY = UUID.randomUUID().toString();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("ser-Agent", "Fiddler");
			conn.setRequestProperty("Content-Type", MULTIPART_TYPE + ";boundary=" +BOUNDARY);
			// Write failures disconnect the connection and are thrown to the caller.
			try {
				os = conn.getOutputStream();
				DataOutputStream fos = new DataOutputStream(os);
				writeFields(textParams, fos, BOUNDARY);
				writeFiles(fileParams, fos, BOUNDARY);
				writeEnd(fos, BOUNDARY);
			} catch(Exception e){
				// 写入失败时断开连接并抛出
				conn.disconnect();
				throw e;
			}finally {
				if (os != null) {
					os.close();
				}
			}
		}
		return conn;
	}
	
	/**
	 * 构建查询字符串
	 */
	public String buildQuery(Map<String, String> textParams, String encode)
			throws Exception {
		// Keys are written raw and values URL-encoded, in the map's iteration order. {a:"1 2",
		// b:"x"} gives a=1+2&b=x once the trailing '&' is dropped, and an empty map gives an empty
		// string.
		StringBuilder query = new StringBuilder();
		Set<Entry<String, String>> textSet = textParams.entrySet();
		for (Entry<String, String> textEntry : textSet) {
			query.append(textEntry.getKey()).append("=")
					.append(URLEncoder.encode(textEntry.getValue(), encode));
			query.append("&");
		}
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
		}
		return query.toString();
	}
	
	/**
	 * 写入POST参数到DataOutputStream中
	 */
	public void writeFields(Map<String, String> textParams,
			DataOutputStream fos, String BOUNDARY) throws Exception {
		Set<String> textKeySet = textParams.keySet();
		for (String textKey : textKeySet) {
			String value = textParams.get(textKey);
			// Each field part is a boundary line, a Content-Disposition header, a blank line, the
			// value bytes and a closing CRLF.
			fos.writeBytes("--" + BOUNDARY + "\r\n");
			fos.writeBytes("Content-Disposition: form-data; name=\"" + textKey + "\"\r\n");
			fos.writeBytes("\r\n");
			fos.write(value.getBytes());
			fos.writeBytes("\r\n");
		}
	}
	
	/**
	 * 写入文件到DataOutputStream中
	 */
	public void writeFiles(Map<String, File> fileParams, DataOutputStream fos,
			String BOUNDARY) throws Exception {
		Set<String> fileKeySet = fileParams.keySet();
		for (String fileKey : fileKeySet) {
			File file = fileParams.get(fileKey);
			fos.writeBytes("--" + BOUNDARY + "\r\n");
			// The file name is URL-encoded, so my photo.jpg is sent as my+photo.jpg. The whole
			// file is read into a byte array before it is written.
			fos.writeBytes("Content-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + URLEncoder.encode(file.getName(), "UTF-8")
					+ "\"\r\n");
			fos.writeBytes("Content-Type:application/octet-stream \r\n");
			fos.writeBytes("\r\n");
			fos.write(StreamUtils.readFile(file));
			fos.writeBytes("\r\n");
		}
	}
	
	/**
	 * 写入POST结束到DataOutputStream中
	 */
	public void writeEnd(DataOutputStream fos, String BOUNDARY)
			throws Exception {
		// The final delimiter is the boundary with a trailing '--', which marks the end of the
		// multipart body.
		fos.writeBytes("--" + BOUNDARY + "--\r\n");
		fos.writeBytes("\r\n");
	}
	
	/**
	 * Status 200 reads the normal body and 400 the error body, both through parseStream. Any other
	 * status returns the buildError string whatever clazz is, so a byte[] caller then receives a
	 * String.
	 */
	public Object readResponse(HttpURLConnection conn, Class clazz, RequestTask runningTask) throws IOException, Exception{
		int code = conn.getResponseCode();
		Object retstr;
		switch(code)
		{
		case HttpURLConnection.HTTP_OK:
			retstr=parseStream(conn,conn.getInputStream(),clazz,runningTask);
			break;
		case HttpURLConnection.HTTP_BAD_REQUEST:
			retstr=parseStream(conn,conn.getErrorStream(),clazz,runningTask);
			break;
		default:
			return buildError(code);
		}
		return retstr;
	}
	
	/**
	 * 解析获取返回的数据
	 */
	public Object parseStream(HttpURLConnection conn, InputStream is, Class clazz, RequestTask runningTask) throws Exception {
		// Cookie操作
		String setCookie = conn.getHeaderField("set-cookie");
		if (setCookie != null && setCookie.trim().length() > 0) {
		}
		// GZip解压
		if ("gzip".equals(conn.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}
		// Only byte[].class selects raw bytes; any other class, including null, yields a String
		// decoded as UTF-8.
		if (clazz == byte[].class)
		{
			return StreamUtils.readBytes(is);
		}else{
			return StreamUtils.readString(is, CHARSET);
		}
	}

	public Map<String, RequestTask> getTasks() {
		return tasks;
	}

	public void setTasks(Map<String, RequestTask> tasks) {
		this.tasks = tasks;
	}
	
	
}
