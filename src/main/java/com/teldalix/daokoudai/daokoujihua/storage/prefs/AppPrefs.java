/*
 * Typed static accessors for the "app_pref" preference file, covering update prompts, the rating
 * prompt, the stored app version, guide and intro flags, a verification code with its time, the
 * logged-in user's data and display options. Each accessor passes PREF_NAME and one key constant
 * to PreferenceStore. Writes commit synchronously, and reads fall back to the PreferenceUtils
 * defaults when a key is absent. The static block configures the store the first time the class is
 * used, so AppRoot must already hold its context by then.
 */
package com.teldalix.daokoudai.daokoujihua.storage.prefs;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

public class AppPrefs extends PreferenceStore {

    /*===========================================================================*/
    /*== Constants property                                                     ==*/
    /*===========================================================================*/

    public static final String PREF_NAME = "app_pref";

    /**
     * 应用信息
     */

    // 服务器更新信息
    public static final String KEY_UPDATE_URL = "update_url";
    public static final String KEY_UPDATE_CONTENT = "update_content";
    public static final String KEY_UPDATE_VERSION = "update_version";
    public static final String KEY_UPDATE_SHOW = "update_show";
    // 打分提示信息
    public static final String KEY_LIKE_SHOW = "like_show";
    // app的版本号
    public static final String KEY_APP_VERSION = "app_version";
    // 是否导入了引导页
    public static final String KEY_GUIDE_SHOWN = "is_guide_show";
    // 设置页面显示相关数据
    // 获取到的验证码
    public static final String KEY_CODE_VALUE = "code_value";
    // 获取到的验证码时间
    public static final String KEY_CODE_TIME = "code_time";
    public static final String KEY_USER_ACCOUNT = "user_account";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_USER_NAME = "user_name";
    // 老师版 学生版区分
    public static final String KEY_USER_IS_TEACHER = "user_is_teacher";
    // 是否登陆成功
    public static final String KEY_IS_AUTH = "is_auth";
    // 用户真实姓名
    public static final String KEY_USER_REAL_NAME = "user_real_name";
    // 用户id
    public static final String KEY_USER_ID = "user_id";
    // 身份证号（遮挡后）
    public static final String KEY_USER_ID_CARD = "user_id_card";
    // 用户问题
    public static final String KEY_USER_QUESTION = "user_question";

    // 是否显示了首页轮播介绍
    public static final String KEY_DREAM_INTRO_SHOW = "is_dream_intro_show";

    // 加载图片是否仅以wifi模式
    public static final String KEY_LOAD_ONLY_WIFI = "is_load_only_wifi";

    // 底部导航栏道口在前面
    public static final String KEY_DKD_FIRST = "is_dkd_first";

    // 类加载时配置偏好文件名与应用上下文
    static {
        // Runs once, before any accessor below. It supplies the context that PreferenceStore needs
        // to open the file, and it sets the shared preference name, which each accessor then
        // overwrites with PREF_NAME anyway.
        configure(PREF_NAME, AppRoot.getAppContext());
    }

    /*===========================================================================*/
    /*== Constructor                                                           ==*/
    /*===========================================================================*/

    private AppPrefs() {
    }

    /*===========================================================================*/
    /*== implements property                                                   ==*/
    /*===========================================================================*/

    // 设置引导页不在显示
    public static void setGuideShown(boolean guideShown) {
        // Goes through PreferenceUtils.putBoolean2, which commits synchronously, so the flag is on
        // disk when this returns.
        setBoolean(PREF_NAME, KEY_GUIDE_SHOWN, guideShown);
    }

    // 获取是否显示引导页信息
    public static boolean isGuideShown() {
        // Returns false until setGuideShown has stored a value.
        return getBoolean(PREF_NAME, KEY_GUIDE_SHOWN);
    }

    // 设置验证码
    public static void setCodeValue(String value) {
        // Passing null throws IllegalArgumentException from PreferenceUtils.putString2; the same
        // holds for every String setter in this class.
        setString(PREF_NAME, KEY_CODE_VALUE, value);
    }

    public static String getCodeValue() {
        // Returns the text "string_default", not null, when no code has been stored. Callers that
        // check for absence must compare with PreferenceUtils.DEFAULT_STRING.
        return getString(PREF_NAME, KEY_CODE_VALUE);
    }


    public static void setCodeTime(long time) {
        // The long is boxed to Long for PreferenceStore.setLong.
        setLong(PREF_NAME, KEY_CODE_TIME, time);
    }

    // 获取验证码时间
    public static long getCodeTime() {
        // Returns PreferenceUtils.DEFAULT_LONG, -9999999, when no time has been stored. The Long
        // from PreferenceStore is unboxed here.
        return getLong(PREF_NAME, KEY_CODE_TIME);
    }

    // 设置用户账号
    public static void setUserAccount(String account) {
        setString(PREF_NAME, KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        // Like every String getter in this class, this yields "string_default" when nothing has
        // been saved under its key.
        return getString(PREF_NAME, KEY_USER_ACCOUNT);
    }

    // 设置用户TOKEN信息
    public static void setUserToken(String token) {
        setString(PREF_NAME, KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // A missing token reads as "string_default", so a plain null check never detects it.
        return getString(PREF_NAME, KEY_USER_TOKEN);
    }

    // 设置用户昵称
    public static void setUserName(String name) {
        setString(PREF_NAME, KEY_USER_NAME, name);
    }

    public static String getUserName() {
        return getString(PREF_NAME, KEY_USER_NAME);
    }

    public static void setUserTeacher(boolean userTeacher) {
        setBoolean(PREF_NAME, KEY_USER_IS_TEACHER, userTeacher);
    }

    public static boolean isUserTeacher() {
        // Defaults to false when the flag was never stored.
        return getBoolean(PREF_NAME, KEY_USER_IS_TEACHER);
    }

    public static void setAuth(boolean isAuth) {
        setBoolean(PREF_NAME, KEY_IS_AUTH, isAuth);
    }

    public static boolean isAuth() {
        // Stays false until setAuth(true) has been committed.
        return getBoolean(PREF_NAME, KEY_IS_AUTH);
    }

    public static void setUserRealName(String realName) {
        setString(PREF_NAME, KEY_USER_REAL_NAME, realName);
    }

    public static String getUserRealName() {
        return getString(PREF_NAME, KEY_USER_REAL_NAME);
    }

    public static void setUserId(String id) {
        setString(PREF_NAME, KEY_USER_ID, id);
    }

    public static String getUserId() {
        return getString(PREF_NAME, KEY_USER_ID);
    }

    public static void setUserIdCard(String idCard) {
        setString(PREF_NAME, KEY_USER_ID_CARD, idCard);
    }

    public static String getUserIdCard() {
        // Returns whatever string was passed to setUserIdCard; this class applies no masking of
        // its own.
        return getString(PREF_NAME, KEY_USER_ID_CARD);
    }

    public static void setUserQuestion(String question) {
        setString(PREF_NAME, KEY_USER_QUESTION, question);
    }

    public static String getUserQuestion() {
        return getString(PREF_NAME, KEY_USER_QUESTION);
    }

    public static void setDreamIntroShown(boolean isShown) {
        setBoolean(PREF_NAME, KEY_DREAM_INTRO_SHOW, isShown);
    }

    public static boolean isDreamIntroShown() {
        return getBoolean(PREF_NAME, KEY_DREAM_INTRO_SHOW);
    }

    public static void setLoadOnlyWifi(boolean isOnly) {
        setBoolean(PREF_NAME, KEY_LOAD_ONLY_WIFI, isOnly);
    }

    public static boolean isLoadOnlyWifi() {
        // Defaults to false when never set.
        return getBoolean(PREF_NAME, KEY_LOAD_ONLY_WIFI);
    }

    public static void setDkdFirst(boolean isFirst){
        setBoolean(PREF_NAME, KEY_DKD_FIRST, isFirst);
    }

    public static boolean isDkdFirst(){
        // Defaults to false when never set.
        return getBoolean(PREF_NAME, KEY_DKD_FIRST);
    }

    public static void setUpdateUrl(String updateUrl) {
        setString(PREF_NAME, KEY_UPDATE_URL, updateUrl);
    }

    public static String getUpdateUrl() {
        return getString(PREF_NAME, KEY_UPDATE_URL);
    }

    public static void setUpdateContent(String content) {
        setString(PREF_NAME, KEY_UPDATE_CONTENT, content);
    }

    public static String getUpdateContent() {
        return getString(PREF_NAME, KEY_UPDATE_CONTENT);
    }

    public static void setUpdateVersion(String version) {
        setString(PREF_NAME, KEY_UPDATE_VERSION, version);
    }

    public static String getUpdateVersion() {
        // Reads as "string_default" until an update version has been saved.
        return getString(PREF_NAME, KEY_UPDATE_VERSION);
    }

    public static void setUpdateShown(boolean isShown) {
        setBoolean(PREF_NAME, KEY_UPDATE_SHOW, isShown);
    }

    public static boolean isUpdateShown() {
        // Defaults to false when never set.
        return getBoolean(PREF_NAME, KEY_UPDATE_SHOW);
    }

    public static void setLikeShown(boolean isShown) {
        setBoolean(PREF_NAME, KEY_LIKE_SHOW, isShown);
    }

    public static boolean isLikeShown() {
        // Defaults to false when never set.
        return getBoolean(PREF_NAME, KEY_LIKE_SHOW);
    }

    public static void setAppVersion(long versionCode) {
        setLong(PREF_NAME, KEY_APP_VERSION, versionCode);
    }

    public static long getAppVersion() {
        // Returns -9999999 (DEFAULT_LONG) when no version code has been saved.
        return getLong(PREF_NAME, KEY_APP_VERSION);
    }
}
