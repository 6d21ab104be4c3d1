// Stand-in for the DCloud HTML5 runtime's web view handle, as seen by a native plug-in.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

/**
 * The page that called a plug-in method.
 */
public interface IWebview {

    Context getContext();

    Activity getActivity();

    /**
     * Runs one piece of JavaScript in the page; this is how the host receives what JSUtil builds.
     */
    void executeScript(String js);
}
