/*
 * Keeps one process-wide user entry whose fields are mirrored in AppPrefs. Construction rebuilds
 * the user from those preferences, and saveUser writes a user to both the preferences and the
 * cache. scheduleExpiry removes the stored token and drops the instance, so the next getInstance
 * starts over. Both load hooks are empty, so the value changes only through these calls.
 */
package com.teldalix.daokoudai.daokoujihua.common.user;

import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.cache.CacheEntry;
import com.teldalix.daokoudai.daokoujihua.cache.CacheListener;
import com.teldalix.daokoudai.daokoujihua.cache.TimedValue;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.entity.UserInfo;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

import java.io.File;

public class UserCache extends CacheEntry<UserInfo> {
    private static volatile UserCache instance;

    private File userFile;

    /**
     * Because the field is volatile, the first check can skip the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one. configure
     * runs before the instance is published.
     */
    public static UserCache getInstance(){
        if(instance == null){
            synchronized (UserCache.class){
                if(instance == null){
                    UserCache created = new UserCache();
                    created.configure(0, 0, false, false, false, true);
                    instance = created;
                    return  instance;
                }else{
                    return  instance;
                }
            }
        }else {
            return instance;
        }
    }

    private UserCache(){
        userFile = new File(AppRoot.getInstance().getFilesDir(), "user.txt");
        // The value is restored with expiry 0 when a token is stored; otherwise the cache starts
        // empty.
        TimedValue<UserInfo> cache = fetchTimedValue();
        if(cache != null){
            setValue(cache.getValue());
            setExpiresAt(cache.getExpiry());
        }
    }

    @Override
    protected void loadAsync(CacheListener listener) {

    }

    @Override
    protected void loadSync(CacheListener listener) {

    }

    // Rebuilds the user from the stored preferences; no token means no user.
    @Override
    protected TimedValue<UserInfo> fetchTimedValue() {
        UserInfo userInfo = new UserInfo();
        String token = AppPrefs.getUserToken();
        String name = AppPrefs.getUserName();
        String realName = AppPrefs.getUserRealName();
        String id = AppPrefs.getUserId();

        // Each stored value is compared with the string_default marker and copied only when it
        // differs, so unset fields stay as UserInfo leaves them.
        if(!token.equals("string_default")){
            userInfo.setToken(token);
        }
        if(!name.equals("string_default")){
            userInfo.setName(name);
        }
        userInfo.setAuth(AppPrefs.isAuth());
        if(!realName.equals("string_default")){
            userInfo.setRealName(realName);
        }
        if(!id.equals("string_default")){
            userInfo.setId(id);
        }
        if(!AppPrefs.getUserIdCard().equals("string_default")){
            userInfo.setIdCard(AppPrefs.getUserIdCard());
        }
        userInfo.setTeacher(AppPrefs.isUserTeacher());
        // For example, with a stored name and id but no token, the fields are filled yet null is
        // returned, so no user is restored.
        if(!TextUtils.isEmpty(userInfo.getToken())){
            return new TimedValue<>(userInfo, 0);
        }else{
            return null;
        }
    }

    public void saveUser(UserInfo user){
        if(user != null){
            AppPrefs.setUserToken(user.getToken());
            AppPrefs.setUserName(user.getName());
            // Real name and id are written only when non-empty, so saving a user without an id
            // keeps the previously stored id; token and name are always overwritten.
            if(!TextUtils.isEmpty(user.getRealName())){
                AppPrefs.setUserRealName(user.getRealName());
            }
            if(!TextUtils.isEmpty(user.getId())){
                AppPrefs.setUserId(user.getId());
            }
            AppPrefs.setUserTeacher(user.isTeacher());

            setValue(user);

            putValue(getValue());
            AppPrefs.setLoadOnlyWifi(true);
        }
    }

    public void scheduleExpiry() {
        AppPrefs.removeKey("app_pref", "user_token");
        AppPrefs.setLoadOnlyWifi(true);
        setValue(null);
        // Once instance is cleared, the next getInstance builds a fresh cache, and because the
        // token key is gone it restores no user even though name and id remain stored. Code
        // holding the old reference still sees the cleared value.
        instance = null;
    }
}
