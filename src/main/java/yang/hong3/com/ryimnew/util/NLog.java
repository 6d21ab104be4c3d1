/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package yang.hong3.com.ryimnew.util;

import android.util.Log;

public class NLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
