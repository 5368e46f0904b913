/*
 * Shows one of three web pages inside a WebView, chosen by the "page_type" intent extra: 6
 * sign-in, 7 invite friends, 8 points lottery. initData sets the toolbar title and the right-hand
 * action from pageType, then loadPageByType asks an API for the page URL on an IO thread and
 * handles the answer on the main thread. On success the subscriber writes user, signature, version
 * and token cookies for that URL, flushes them, loads the page and posts a RefreshEvent. The
 * loading, error and retry views are switched as one group by every load attempt and outcome.
 * Session cookies are removed in onDestroy, and the back key walks the WebView history first.
 */
package com.pelvino.www.moneysteward.activity.home;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.mine.IntegrationActivity;
import com.pelvino.www.moneysteward.api.IntegralDrawAPI;
import com.pelvino.www.moneysteward.api.SignInAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.event.RefreshEvent;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.TokenUtils;
import com.pelvino.www.moneysteward.model.IntegralDrawModel;
import com.pelvino.www.moneysteward.model.SignInModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到、邀请好友、积分抽奖等h5页面
 */
public class HomeTopH5Activity extends BaseActivity {

    private Toolbar toolbar;

    private TextView titleView;

    /**
     * Right-hand toolbar action; its click target is picked from pageType at click time, not when
     * the listener is set.
     */
    private TextView rightTitleView;

    private WebView webView;

    /**
     * 页面类型：6 签到，7 邀请好友，8 积分抽奖
     */
    private int pageType = 6;

    /**
     * 签到数据模型
     */
    private SignInModel signInModel;

    /**
     * 积分抽奖数据模型
     */
    private IntegralDrawModel integralDrawModel;

    /**
     * loadingLayout, loadingProgress, errorLayout and retryView are toggled together: a load
     * attempt shows the first two and hides the others, and an outcome hides the first two and may
     * show the error pair.
     */
    private LinearLayout loadingLayout;

    private ProgressBar loadingProgress;

    private LinearLayout errorLayout;

    private TextView retryView;

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_home_top_h5);
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_home_top_h5);
        titleView = (TextView) findViewById(R.id.tv_home_top_h5_title);
        rightTitleView = (TextView) findViewById(R.id.tv_home_top_h5_title_right);
        webView = (WebView) findViewById(R.id.wv_home_top_h5);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_home_top_h5_loading);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_home_top_h5_loading);
        errorLayout = (LinearLayout) findViewById(R.id.ll_home_top_h5_error);
        retryView = (TextView) findViewById(R.id.tv_home_top_h5_error_retry);
    }

    @Override
    public final void initData() {
        // A missing extra falls back to 6, so a bare intent opens the sign-in page.
        pageType = getIntent().getIntExtra("page_type", 6);

        // Reads the view fields, so initViews must already have run.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);

        // Any other value, such as 5, reaches default: no title is set and no load starts, so the
        // loading views stay visible.
        switch (pageType) {
            case 6:
                titleView.setText("签到");
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setText("积分明细");
                loadPageByType(6);
                break;
            case 7:
                titleView.setText("邀请好友");
                // INVISIBLE rather than GONE keeps the toolbar's spacing, and an invisible view
                // takes no clicks.
                rightTitleView.setVisibility(View.INVISIBLE);
                loadPageByType(7);
                break;
            case 8:
                titleView.setText("积分抽奖");
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setText("抽奖记录");
                loadPageByType(8);
                break;
            default:
                break;
        }
    }

    @Override
    public final void initListeners() {
        // 返回
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        rightTitleView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Type 7 falls to default here, so a click on the hidden action does nothing.
                switch (pageType) {
                    case 6:
                        // 积分
                        Intent integrationIntent = new Intent(
                                HomeTopH5Activity.this,
                                IntegrationActivity.class);
                        // Passes the points count cached in preferences, not a freshly fetched
                        // value.
                        integrationIntent.putExtra("integration_count",
                                PreferenceUtil.getIntegrationCount(HomeTopH5Activity.this));
                        startActivity(integrationIntent);
                        break;
                    case 8:
                        // 积分抽奖记录
                        startActivity(new Intent(HomeTopH5Activity.this, DrawRecordActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });

        // 重试
        retryView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Returns to the loading state before requesting again, so a second failure can
                // show the error views again.
                loadingLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);

                // Only 6 and 8 have a loader. For 7 the retry view is never shown, because the
                // default branch of loadPageByType leaves it GONE.
                switch (pageType) {
                    case 6:
                        loadSignInPage();
                        break;
                    case 8:
                        loadIntegralDrawPage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据页面类型加载页面数据
     */
    private void loadPageByType(int pageType) {
        // The parameter shadows the pageType field; initData passes the same value, so both agree.
        switch (pageType) {
            case 6:
                loadSignInPage();
                break;
            case 8:
                loadIntegralDrawPage();
                break;
            default:
                // 没有可加载的页面(如邀请好友): 关闭加载动画, 显示加载失败
                loadingLayout.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                // retryView keeps the GONE set in initData, so this error state offers no retry.
                errorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 加载签到页面
     */
    private void loadSignInPage() {
        // The request is built with the stored user id. It runs on Schedulers.io() and is observed
        // on the main thread, so the subscriber can touch views directly.
        Observable<SignInModel> observable = SignInAPI.getSignInURL(HomeTopH5Activity.this, PreferenceUtil.getUserId(HomeTopH5Activity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<SignInModel> subscriber = new Subscriber<SignInModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parsing failure shows the error views with retry, but no toast.
                loadingLayout.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(SignInModel model) {
                // The model is kept even when bizSucc is false.
                signInModel = model;
                // bizSucc is the server's business result; false is handled like onError plus a
                // toast.
                if (model.bizSucc) {
                    String url = signInModel.getSignInHtmlURL();

                    // The same stime value is sent as a cookie and passed to SignUtils.sign, so
                    // the stime and sign cookies always belong together.
                    String stime = SignUtils.getTimestamp();
                    // createInstance must come before CookieSyncManager.getInstance() is used on
                    // older platforms.
                    CookieSyncManager.createInstance(HomeTopH5Activity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    //开启cookie
                    cookieManager.setAcceptCookie(true);
                    //把cookie携带过去
                    cookieManager.setCookie(url, "userId=" + PreferenceUtil.getUserId(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "stime=" + stime);
                    cookieManager.setCookie(url, "sign=" + SignUtils.sign(stime));
                    cookieManager.setCookie(url, "version=" + AppUtils.getVersionName(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "token=" + TokenUtils.getToken(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "appType=appType");
                    cookieManager.setCookie(url, "platformCode=xjd");

                    // Before Lollipop, cookies are persisted through CookieSyncManager.sync();
                    // from Lollipop on, CookieManager.flush() does it. This happens before loadUrl
                    // so the first page request carries the cookies.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.getInstance().sync();
                    } else {
                        CookieManager.getInstance().flush();
                    }

                    webView.getSettings().setJavaScriptEnabled(true);
                    // LOAD_NO_CACHE makes every visit fetch the page from the network, so
                    // server-side state such as sign-in status is current.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    // Loading each clicked link in this same WebView and returning true keeps
                    // navigation inside the activity.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    webView.loadUrl(url);

                    // 发送刷新事件
                    EventBus.getDefault().post(new RefreshEvent());

                    // 关闭加载动画
                    loadingLayout.setVisibility(View.GONE);
                    // errorLayout is not touched here because the start of this load attempt
                    // already hid it.
                    loadingProgress.setVisibility(View.GONE);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                    Toast.makeText(HomeTopH5Activity.this, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Subscribing starts the request; the returned Subscription is not kept.
        observable.subscribe(subscriber);
    }

    /**
     * 加载积分抽奖页面
     */
    private void loadIntegralDrawPage() {
        // Same flow as loadSignInPage, except the page URL comes from getAwardHtmlUrl.
        Observable<IntegralDrawModel> observable = IntegralDrawAPI.getIntegralDrawURL(
                HomeTopH5Activity.this,
                PreferenceUtil.getUserId(HomeTopH5Activity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<IntegralDrawModel> subscriber = new Subscriber<IntegralDrawModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingLayout.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(IntegralDrawModel model) {
                // Stored whether or not bizSucc is true.
                integralDrawModel = model;
                if (integralDrawModel.bizSucc) {
                    String url = integralDrawModel.getAwardHtmlUrl();

                    // The same timestamp is both sent and signed, as in the sign-in flow.
                    String stime = SignUtils.getTimestamp();
                    CookieSyncManager.createInstance(HomeTopH5Activity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    //开启cookie
                    cookieManager.setAcceptCookie(true);
                    //把cookie携带过去
                    cookieManager.setCookie(url, "userId=" + PreferenceUtil.getUserId(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "stime=" + stime);
                    cookieManager.setCookie(url, "sign=" + SignUtils.sign(stime));
                    cookieManager.setCookie(url, "version=" + AppUtils.getVersionName(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "token=" + TokenUtils.getToken(HomeTopH5Activity.this));
                    cookieManager.setCookie(url, "appType=appType");
                    cookieManager.setCookie(url, "platformCode=xjd");

                    // Flushes cookies before loadUrl so the lottery page request carries them.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.getInstance().sync();
                    } else {
                        CookieManager.getInstance().flush();
                    }

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    // Keeps link clicks inside this WebView.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    webView.loadUrl(url);

                    // 发送刷新事件
                    EventBus.getDefault().post(new RefreshEvent());

                    // 关闭加载动画
                    loadingLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                } else {
                    // A false bizSucc shows error and retry plus a toast; a retry calls
                    // loadIntegralDrawPage again.
                    loadingLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                    Toast.makeText(HomeTopH5Activity.this, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Starts the request; nothing unsubscribes it.
        observable.subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        //清除会话cookie
        CookieSyncManager.createInstance(context);
        // Removes session cookies, which include the expiry-less cookies the two load methods set.
        CookieManager.getInstance().removeSessionCookie();

        // Persists the removal with the same version split used when the cookies were written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is none does the default
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
