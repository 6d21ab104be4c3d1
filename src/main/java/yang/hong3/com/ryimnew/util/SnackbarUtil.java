/*
 * Shows long-duration Snackbars with one action button, plus a shortcut that fills in fixed texts
 * for the not-in-group case.
 */
package yang.hong3.com.ryimnew.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    /**
     * 自定义基本样式
     */
    public static void baseSnackBar(View view, String msg, String actionTitle, View.OnClickListener onClickListener){
        //默认颜色
        Snackbar.make(view,msg,Snackbar.LENGTH_LONG)
                .setAction(actionTitle, onClickListener)
                .show();
    }

    /**
     * Both texts are fixed, and the listener runs when the action is tapped.
     */
    public static void not_in_group(View view,View.OnClickListener onClickListener){
        baseSnackBar(view, "你已不在当前群中", "点我加群", onClickListener);
    }
}
