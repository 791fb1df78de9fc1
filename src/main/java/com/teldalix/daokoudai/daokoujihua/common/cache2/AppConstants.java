package com.teldalix.daokoudai.daokoujihua.common.cache2;

/**
 * Shared preference keys and fixed limits. MAX_CACHE_BYTES is 50 * 1024 * 1024 = 52,428,800 bytes,
 * and COPY_BUFFER_SIZE is 8 * 1024 = 8,192 bytes.
 */
public class AppConstants {
	
	/**
	 * The name of the singleton share preference file.
	 */
	public static final String PREF_FILE_NAME = "share_prefile";
	
	
	/**
	 * The share preference key for gesture pass.
	 */
	public static final String PREF_GESTURE_PASS = "gesturePass";
	
	
	/**
	 * The share preference key for gesture pass times.
	 */
	public static final String PREF_GESTURE_PASS_TIMES = "gesturePassTimes";
	
	/**
	 * The max retries for gesture password.
	 */
	public static final int MAX_GESTURE_RETRIES = 5;
		
	/**
	 * The share preference key for time offset.
	 */
	public static final String PREF_TIME_OFFSET = "timeOffset";
	
	/**
	 * The share preference key for last get register verify code time.
	 */
	public static final String PREF_LAST_R_VERIFY_CODE_TIME = "LastRVerifyCodeTime";
	
	/**
	 * The share preference key for last register verify code.
	 */
	public static final String PREF_LAST_R_VERIFY_CODE = "LastRVerifyCode";
	
	/**
	 * The share preference key for last get find pass verify code time.
	 */
	public static final String PREF_LAST_F_VERIFY_CODE_TIME = "LastFVerifyCodeTime";
	
	/**
	 * The share preference key for last find pass verify code.
	 */
	public static final String PREF_LAST_F_VERIFY_CODE = "LastFVerifyCode";
	
	/**
	 * The share preference key for longitude.
	 */
	public static final String PREF_LONGITUDE = "longitude";
	
	/**
	 * The share preference key for latitude.
	 */
	public static final String PREF_LATITUDE = "latitude";
	
	/**
	 * The default city code.
	 */
	public static final String DEFAULT_CITY_CODE = "361";
		
	/**
	 * The default mode.
	 */
	public static final int DEFAULT_MODE = 0;

	/**
	 * The max cache bytes.
	 */
	public static final int MAX_CACHE_BYTES = 50 * 1024 * 1024;

	/**
	 * The default copy byte buffer size.
	 */
	public static final int COPY_BUFFER_SIZE = 8 * 1024;

	/**
	 * Retry count while there is an error.
	 */
	public static final int RETRY_COUNT = 3;

	/**
	 * Subdirectory names, used as path segments under a storage root.
	 */
	public static final String MEDIA_DIR = "media";

	public static final String DOWNLOAD_DIR = "download";

	public static final String LAUNCHER_DIR = "launcher";
	
	/**
	 * Preference key under which the login name is stored.
	 */
	public static final String PREF_LOGIN_NAME="loginName";
}
