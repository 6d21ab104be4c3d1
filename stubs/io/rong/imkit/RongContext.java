// Stand-in for the RongCloud IM kit's RongContext: a ContextWrapper around the running application.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    /**
     * Wraps the application returned by ActivityThread.currentApplication(); a new wrapper is
     * made when that application changes.
     */
    public static synchronized RongContext getInstance() {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
        // Needs no init call here; the SDK's getInstance gives null until RongIM.init has run.
        if (sInstance == null || sInstance.getBaseContext() != app) {
            sInstance = new RongContext(app);
        }
        return sInstance;
    }
}
