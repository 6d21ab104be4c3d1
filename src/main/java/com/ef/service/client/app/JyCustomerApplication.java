/*
 * Static state shared by the whole process: the version code stays 0 and the user stays null until
 * something assigns them.
 */
package com.ef.service.client.app;

import android.app.Application;

import com.ef.service.client.rongyun.UserInfo;

/**
 * The manifest's application. Holds the installed version code, set by MainActivity once the
 * version check answers, and the signed-in user, set by payMentPlus.writeUserInfo or
 * FileUtil.readData.
 */
public class JyCustomerApplication extends Application {
    public static int VERSION_CODE;
    public static UserInfo userInfo;
}
