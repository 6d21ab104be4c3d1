/*
 * Static fields shared by the chat screens, plus a lookup of this process's name by matching its
 * pid against the system's list of running processes.
 */
package yang.hong3.com.ryimnew.app;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The signed-in chat user and the toolbar colour, set from MainImActivity's extras and by
 * payMentPlus when it connects.
 */
public class App {
    public static String userId;
    public static String userIcon;
    public static String nickName;
    public static String token;
    /**
     * Parsed before any extras arrive, so it starts as a valid colour.
     */
    public static String color = "#3499da";

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        // This process's id is the key compared against each running process entry.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns on the first entry whose pid matches.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
