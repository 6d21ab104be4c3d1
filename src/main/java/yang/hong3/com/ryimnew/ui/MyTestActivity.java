/*
 * Subclasses the shared base activity without any view setup of its own.
 */
package yang.hong3.com.ryimnew.ui;

import yang.hong3.com.ryimnew.ui.activity.BaseActivity;

public class MyTestActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
