/*
 * Hosts a chat screen: it inflates a layout with a title text view and a rong_content container,
 * and on a first start it places a MyConversationFragment there. Other code can change the title
 * through setTextView, and click closes the screen only for the view with id cancle, ignoring
 * every other view.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.ui.fragment.MyConversationFragment;

public class ConversationActivity extends FragmentActivity {

    TextView textView;
    FragmentManager mManager;
    /**
     * This is assigned only on a first start, so after recreation it stays null even though the
     * restored fragment is showing.
     */
    MyConversationFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        textView = (TextView) findViewById(R.id.target_userName);
        mManager = getSupportFragmentManager();
        // After recreation the restored fragment stays in rong_content; only a first start adds
        // one.
        if (savedInstanceState == null) {
            mFragment = new MyConversationFragment();
            mManager.beginTransaction().replace(R.id.rong_content, mFragment).commit();
        }
    }

    public void setTextView(String s) {
        textView.setText(s);
    }

    public void click(View v) {
        if (v.getId() == R.id.cancle)
            finish();
    }
}
