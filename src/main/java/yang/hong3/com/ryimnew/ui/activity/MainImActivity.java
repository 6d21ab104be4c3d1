/*
 * Builds the main chat screen. It stores the launch intent's user fields and colour in App's
 * static fields, tints the toolbar and tab strip with that colour, and fills a ViewPager through
 * MainPagerAdapter with four fragments that the TabLayout mirrors. initView fixes the order:
 * intent data, then view lookup and tinting, then the pager, which needs the views found earlier.
 * The toolbar's search view and the add menu both hand off to SearchActivity, passing a mode
 * constant that selects which search it runs. click relies on mWindow, which only showPop creates.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.adapter.ConversationListAdapterEx;
import yang.hong3.com.ryimnew.adapter.MainPagerAdapter;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.ui.fragment.CompanyFragment;
import yang.hong3.com.ryimnew.ui.fragment.FrendsFragment;
import yang.hong3.com.ryimnew.ui.fragment.GroupFragment;

/**
 * Hosts four tabs: conversation list, friends, groups and company staff. It also copies the
 * launch extras into the static fields on App.
 */
public class MainImActivity extends BaseActivity {

    private static final String TAG = "MainImActivity";

    Toolbar mToolbar;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    MainPagerAdapter mMainPagerAdapter;

    FragmentManager mManager;

    List<Fragment> mFragments = new ArrayList<>();

    private MaterialSearchView mSearchView;
    ImageView icon;

    /**
     * Filled by initConversationList with the same three types whose display is configured in the
     * conversation list URI.
     */
    private Conversation.ConversationType[] mConversationsTypes;

    /**
     * Popup from the add menu item; showPop replaces it with a new window on every tap.
     */
    PopupWindow mWindow;

    /**
     * Puts the five values under the keys getIntentData reads back. color must start with '#' to
     * be taken, or App.color keeps its current value.
     */
    public static void startActivity(Context context, String userId, String iconUrl, String userName, String token, String color) {
        Intent intent = new Intent(context, MainImActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("userName", userName);
        intent.putExtra("token", token);
        intent.putExtra("color",color);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, String userId) {
        // The empty icon, name and token strings are stored into App as they are by getIntentData,
        // while "#3499da" passes its '#' check and becomes App.color.
        startActivity(context, userId, "", "", "","#3499da");
    }

    @Override
    protected void initView() {
        // getIntentData copies the intent's colour into App.color before findView paints it.
        getIntentData();
        findView();
        update();
        onclick();
    }

    private void update() {
        // Must run after findView, since mViewPager and mTabLayout are looked up there.
        mManager = getSupportFragmentManager();

        // Tab and page order follows the order of this list: conversations, friends, groups, staff.
        mFragments.add(initConversationList());
        mFragments.add(new FrendsFragment());
        mFragments.add(new GroupFragment());
        mFragments.add(new CompanyFragment());

        // The adapter uses this activity's support fragment manager, so the four fragments belong
        // to this activity.
        mMainPagerAdapter = new MainPagerAdapter(mManager, mFragments);

        mViewPager.setAdapter(mMainPagerAdapter);
        // A limit of 4 is above the three other pages, so every page stays alive and switching tabs
        // never recreates a fragment.
        mViewPager.setOffscreenPageLimit(4);
        // TabLayout creates one tab per adapter page and takes each tab title from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * With no extras the activity shows a toast and finishes. Otherwise the user fields in App are
     * overwritten, including with null for any key that is missing from the bundle.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle==null){
            fastShow("用户数据获取失败");
            finish();
            return;
        }
        App.userId = bundle.getString("userId");
        App.userIcon = bundle.getString("iconUrl");
        App.nickName = bundle.getString("userName");
        App.token = bundle.getString("token");
        String color = bundle.getString("color");
        // Only non-empty, '#'-prefixed values are accepted: "#ff0000" replaces App.color, while
        // "red" or "" leaves the previous colour in place.
        if (!TextUtils.isEmpty(color)&&color.startsWith("#")){
            App.color = color;
        }
    }

    private void onclick() {
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private void findView() {
        icon =$(R.id.main_icon);
        mToolbar = $(R.id.rongyun_toolbar);
        mToolbar.setTitle("");
        mTabLayout = $(R.id.rongyun_tablayout);
        mViewPager = $(R.id.rongyun_pager);
        mSearchView = $(R.id.material_search);

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // App.color has to hold a valid colour by this point.
        mToolbar.setBackgroundColor(Color.parseColor(App.color));
        mTabLayout.setBackgroundColor(Color.parseColor(App.color));
        // Installing the toolbar as the action bar is what makes the items inflated in
        // onCreateOptionsMenu appear on it.
        setSupportActionBar(mToolbar);
        initSearch();

        //关闭
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initSearch() {
        mSearchView.setHint(getString(R.string.input_search_hint));
        mSearchView.clearFocus();
        mSearchView.showVoice(false);
        mSearchView.setAnimationDuration(1000);
        // A submitted query opens SearchActivity in message-history mode. Text changes do nothing,
        // so a search starts only on submit.
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchActivity.startActivity(MainImActivity.this,query,SearchActivity.HISTORY_MESSEGE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search view and consumes the key. Only when the search view is
        // closed does Back reach the default handling and leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rong, menu);
        // Binding the menu's search item lets that item open the search view. It can only happen
        // here, after the menu has been inflated.
        mSearchView.setMenuItem(menu.findItem(R.id.menu_search));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_add is handled here, by opening the popup; every other item falls through to
        // the default handling.
        if (item.getItemId() == R.id.menu_add) {
            Log.d("mytag", "onOptionsItemSelected: ");
            showPop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * Handles the popup's two buttons. Each dismisses the popup if it is showing, then opens
     * SearchActivity with an empty query in friend-search or group-search mode.
     */
    public void click(View v){
        if (v.getId()==R.id.add_friend){
            if(mWindow.isShowing()){
                mWindow.dismiss();
            }
            SearchActivity.startActivity(MainImActivity.this,"",SearchActivity.SEARCH_FRIEND);
        }
        if (v.getId()==R.id.add_group){
            if(mWindow.isShowing()){
                mWindow.dismiss();
            }
            SearchActivity.startActivity(MainImActivity.this,"",SearchActivity.SEARCH_GROUP);
        }
    }
    private void showPop() {
        // The popup layout is inflated afresh on every call.
        LinearLayout pop = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_add, null);
        mWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it. The popup is focusable and is placed at the top right of the toolbar's window.
        mWindow.setBackgroundDrawable(new ColorDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.showAtLocation(mToolbar, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_im;
    }

    private Fragment initConversationList() {
        ConversationListFragment listFragment = new ConversationListFragment();
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();

        mConversationsTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM
        };

        listFragment.setUri(uri);
        return listFragment;
    }

}
