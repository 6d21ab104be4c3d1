// Stand-in for the DCloud HTML5 runtime's AndroidResources: reads the running app's resources.
package io.dcloud.common.adapter.util;

import android.content.Context;

public class AndroidResources {

    /**
     * The string resource id of the running application; needs no setup call.
     */
    public static String getString(int id) {
        return currentApplication().getString(id);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
