/*
 * Keeps a timestamp and the fields of a UserInfo in the private preferences file "timer", and
 * reads them back with defaults of 0 and empty strings. Both write methods use one cached editor
 * and apply(), so the values reach memory at once and are saved to disk in the background.
 */
package com.ef.service.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ef.service.client.rongyun.UserInfo;

public class SharedUtil {
    private static final String TAG = "SharedUtil";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedUtil(Context context) {
        preferences = context.getSharedPreferences("timer", Context.MODE_PRIVATE);
    }

    public void writeTime(long millionTime) {
        // The editor is created on first write and reused by both write methods.
        if (editor == null) editor = preferences.edit();
        editor.putLong("timer", millionTime);
        editor.apply();
    }

    public long readTime() {
        return preferences.getLong("timer", 0L);
    }

    public UserInfo readUserInfo() {
        // Unset keys give empty strings, so a user that was never stored comes back as a UserInfo
        // with blank fields, not null.
        UserInfo userInfo = new UserInfo();
        userInfo.setName(preferences.getString("Name", ""));
        userInfo.setId(preferences.getString("userId", ""));
        userInfo.setIcon(preferences.getString("userIcon", ""));
        userInfo.setPhoneNumber(preferences.getString("userPhone", ""));
        userInfo.setToken(preferences.getString("userToken", ""));
        Log.e(TAG, "readUserInfo: " + userInfo.toString());
        return userInfo;
    }

    public void writeUserInfo(UserInfo userInfo) {
        if (editor == null) editor = preferences.edit();
        editor.putString("userIcon", userInfo.getIcon());
        editor.putString("userId", userInfo.getId());
        editor.putString("userToken", userInfo.getToken());
        editor.putString("Name", userInfo.getName());
        editor.putString("userPhone", userInfo.getPhoneNumber());
        Log.e(TAG, "writeUserInfo: " + userInfo.toString());
        editor.apply();
    }

}
