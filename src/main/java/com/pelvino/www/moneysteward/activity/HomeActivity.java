/*
 * Runs the home screen: a tab bar of four entries over one content container, where one fragment
 * is visible at a time. switchTab hides every fragment created so far and resets all four tab
 * icons and texts to their normal look. It then adds or shows the chosen fragment and highlights
 * its tab, all in one transaction. Fragments are created on first use and found again by tag after
 * recreation. The mine tab is reached only when a user id is stored, and otherwise the login
 * screen opens; a "tag" extra of "borrow" sends the screen back to the borrow tab on every resume.
 */
package com.pelvino.www.moneysteward.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.fragment.borrow.BorrowFragment;
import com.pelvino.www.moneysteward.earn.EarnListFragment;
import com.pelvino.www.moneysteward.find.FindFragment;
import com.pelvino.www.moneysteward.fragment.mine.MineFragment;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.StringUtils;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    // 借款专栏
    private LinearLayout borrowTab;
    private ImageView borrowIcon;
    private TextView borrowText;

    // 收益专栏
    private LinearLayout earnTab;
    private ImageView earnIcon;
    private TextView earnText;

    // 我的专栏
    private LinearLayout mineTab;
    private ImageView mineIcon;
    private TextView mineText;

    // 查看信息
    private LinearLayout findTab;
    private ImageView findIcon;
    private TextView findText;

    // 为 "borrow" 时回到借款专栏
    private String tag;

    /**
     * A new transaction is taken on every switchTab call and finished at its end.
     */
    private FragmentTransaction transaction;

    /**
     * Each field stays null until its tab is first chosen or until initData finds the fragment by
     * tag. switchTab uses null to decide between adding a fragment and showing it.
     */
    private Fragment borrowFragment;
    private Fragment earnFragment;
    private Fragment mineFragment;
    private Fragment findFragment;

    /**
     * One listener serves all four tabs and tells them apart by view id; clicks arrive through
     * onDebouncedClick.
     */
    private DebounceClickListener tabClickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ll_tab_bar_borrow:
                    switchTab("tab_borrow");
                    break;
                case R.id.ll_tab_bar_earn:
                    switchTab("tab_earn");
                    break;
                case R.id.ll_tab_bar_find:
                    switchTab("tab_find");
                    break;
                case R.id.ll_tab_bar_mine:
                    // The mine tab needs a stored user id. With none, the login screen is started
                    // and the current tab and its highlight stay as they were.
                    if (StringUtils.isNotEmpty(
                            PreferenceUtil.getUserId(HomeActivity.this))) {
                        switchTab("tab_mine");
                    } else {
                        startActivity(LoginActivity.newIntent(HomeActivity.this, LoginActivity.class));
                    }
                    break;
            }
        }
    };
    /**
     * Reads and writes the four fragment fields and the tab views, so initViews must have run
     * first. An unknown name falls to default: every fragment is hidden, every tab looks
     * unselected, and the transaction is still committed.
     */
    private void switchTab(String tag) {
        transaction = getSupportFragmentManager().beginTransaction();

        // 切换之前让所有的Fragment先都隐藏
        if (borrowFragment != null) {
            transaction.hide(borrowFragment);
        }

        if (earnFragment != null) {
            transaction.hide(earnFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (findFragment != null) {
            transaction.hide(findFragment);
        }

        //借款
        borrowIcon.setImageResource(R.mipmap.icon_borrow_normal);
        // Every tab is reset to its normal look first, so only the case below leaves one tab
        // highlighted.
        borrowText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_normal_color));

        //收益
        earnIcon.setImageResource(R.mipmap.icon_earn_normal);
        earnText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_normal_color));

        //我的
        mineIcon.setImageResource(R.mipmap.icon_mine_normal);
        mineText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_normal_color));

        //查看信息
        findIcon.setImageResource(R.mipmap.icon_find_gray);
        findText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_normal_color));

        // The name passed in also serves as the fragment's tag in the manager, and initData uses
        // it to find fragments after recreation.
        switch (tag) {
            //展示借款专栏
            case "tab_borrow":
                // The first selection creates and adds the fragment under the tab's name. Later
                // selections show the same instance, so its state survives tab switches.
                if (borrowFragment == null) {
                    borrowFragment = new BorrowFragment();
                    transaction.add(R.id.fl_home_content, borrowFragment, "tab_borrow");
                } else {
                    transaction.show(borrowFragment);
                }
                borrowIcon.setImageResource(R.mipmap.icon_borrow_selected);
                borrowText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_selected_color));
                break;
            //展示收益专栏
            case "tab_earn":
                if (earnFragment == null) {
                    earnFragment = new EarnListFragment();
                    transaction.add(R.id.fl_home_content, earnFragment, "tab_earn");
                } else {
                    transaction.show(earnFragment);
                }
                earnIcon.setImageResource(R.mipmap.icon_earn_selected);
                earnText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_selected_color));
                break;
            //展示我的专栏
            case "tab_mine":
                if (mineFragment == null) {
                    mineFragment = new MineFragment();

                    transaction.add(R.id.fl_home_content, mineFragment, "tab_mine");
                } else {
                    transaction.show(mineFragment);
                }
                mineIcon.setImageResource(R.mipmap.icon_mine_selected);
                mineText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_selected_color));
                break;
            //展示查看信息专栏
            case "tab_find":
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_home_content, findFragment, "tab_find");
                } else {
                    transaction.show(findFragment);
                }
                findIcon.setImageResource(R.mipmap.icon_find_normal);
                findText.setTextColor(getResources().getColor(R.color.app_home_tab_bar_text_selected_color));
                break;
            default:
                break;
        }

        // commit() applies the hides, adds and shows together but runs them later on the main
        // thread. The fragment switch therefore appears after this method returns, while the tab
        // icon and text changes take effect at once.
        transaction.commit();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_home);

        // 申请系统权限
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) { // 没有读取手机状态的权限
                // 弹出提示框申请权限
                shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0xe7);
            }
        }
    }

    @Override
    public void initViews() {

        borrowTab = (LinearLayout) findViewById(R.id.ll_tab_bar_borrow);
        borrowIcon = (ImageView) findViewById(R.id.iv_tab_bar_borrow);
        borrowText = (TextView) findViewById(R.id.tv_tab_bar_borrow);

        earnTab = (LinearLayout) findViewById(R.id.ll_tab_bar_earn);
        earnIcon = (ImageView) findViewById(R.id.iv_tab_bar_earn);
        earnText = (TextView) findViewById(R.id.tv_tab_bar_earn);

        mineTab = (LinearLayout) findViewById(R.id.ll_tab_bar_mine);
        mineIcon = (ImageView) findViewById(R.id.iv_tab_bar_mine);
        mineText = (TextView) findViewById(R.id.tv_tab_bar_mine);

        findTab = (LinearLayout) findViewById(R.id.ll_tab_bar_find);
        findIcon = (ImageView) findViewById(R.id.iv_tab_bar_find);
        findText = (TextView) findViewById(R.id.tv_tab_bar_find);
    }

    @Override
    public void initData() {
        // On recreation the system has already restored the fragments: take them back by their
        // tab names instead of adding new ones over them.
        borrowFragment = getSupportFragmentManager().findFragmentByTag("tab_borrow");
        earnFragment = getSupportFragmentManager().findFragmentByTag("tab_earn");
        mineFragment = getSupportFragmentManager().findFragmentByTag("tab_mine");
        findFragment = getSupportFragmentManager().findFragmentByTag("tab_find");
        // initData always ends on the borrow tab, whatever tab was showing before a recreation.
        switchTab("tab_borrow");
    }

    @Override
    public void initListeners() {
        // All four tabs share tabClickListener, so switching and the login check live in one
        // place.
        borrowTab.setOnClickListener(tabClickListener);
        earnTab.setOnClickListener(tabClickListener);
        mineTab.setOnClickListener(tabClickListener);
        findTab.setOnClickListener(tabClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, and a saved value replaces it when one exists.
        tag = getIntent().getStringExtra("tag");
        if (savedInstanceState != null) {
            tag = savedInstanceState.getString("tag");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only tag is saved. The fragments are kept by the fragment manager's own state and found
        // again by tag in initData.
        outState.putString("tag", tag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent, and tag is refreshed from
        // it. onResume, which follows a new intent, then acts on that value.
        setIntent(intent);
        tag = intent.getStringExtra("tag");
    }

    @Override
    protected void onResume() {
        // TextUtils.isEmpty also covers a null tag, which an intent without the extra gives,
        // before equals is called. tag is not cleared here, so while it stays "borrow" every
        // resume switches back to the borrow tab, for example on returning from the login screen.
        if (!TextUtils.isEmpty(tag) && tag.equals("borrow")) {
            switchTab("tab_borrow");
        }
        super.onResume();
    }


}
