/*
 * Shows one article in a WebView under a toolbar that displays the title passed by the caller.
 * Callers build the launch Intent with newIntent. onCreate and onRestoreInstanceState fill url,
 * title and articleCode from the saved bundle or the Intent extras, and onSaveInstanceState writes
 * the same three keys back. initData sets the user's session and signing values as cookies on the
 * article url before loading it, so the first page request already carries them.
 */
package com.pelvino.www.moneysteward.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.TokenUtils;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends BaseActivity {

    //Activity参数
    private String url;
    private String title;
    private String articleCode;

    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;

    /**
     * 打开文章详情
     *
     * @param context     Context
     * @param destination 要打开的页面
     * @param url         地址
     * @param title       标题
     * @param articleCode 文章code
     */
    public static Intent newIntent(Context context, Class<?> destination, String url, String title, String articleCode) {
        // The three extras use the keys "url", "title" and "articleCode", which restoreArgs reads
        // back; destination lets the caller choose which activity class receives them.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("articleCode", articleCode);
        intent.setClass(context, destination);
        return intent;
    }

    /**
     * Extras are read first. When a saved bundle is present it replaces all three fields, and a
     * key missing from that bundle leaves its field null.
     */
    private boolean restoreArgs(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        articleCode = getIntent().getStringExtra("articleCode");
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            articleCode = savedInstanceState.getString("articleCode");
        }
        return false;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_article_detail);
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_article_detail);
        titleView = (TextView) findViewById(R.id.tv_article_title);
        webView = (WebView) findViewById(R.id.wv_article_detail);
    }

    @Override
    public final void initData() {
        // One timestamp feeds both the stime cookie and the sign cookie, so the signature matches
        // the stime value sent with it.
        String stime = SignUtils.getTimestamp();
        // On older platform versions the sync manager must exist before CookieManager is used.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call adds one name=value pair scoped to the article url. All of them are
        // set before loadUrl below, so they go with the first request.
        cookieManager.setCookie(url, "userId=" + PreferenceUtil.getUserId(ArticleDetailActivity.this));
        cookieManager.setCookie(url, "stime=" + stime);
        cookieManager.setCookie(url, "sign=" + SignUtils.sign(stime));
        cookieManager.setCookie(url, "version=" + AppUtils.getVersionName(ArticleDetailActivity.this));
        cookieManager.setCookie(url, "token=" + TokenUtils.getToken(ArticleDetailActivity.this));
        cookieManager.setCookie(url, "appType=" + "appType");
        cookieManager.setCookie(url, "platformCode=xjd");
        cookieManager.setCookie(url, "articleCode=" + articleCode);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is ignored. Each time the page reports a title, the text
                // view is set to the title passed in the Intent.
                titleView.setText(ArticleDetailActivity.this.title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public final void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before the base class's onCreate runs, so they are already set for
        // whatever it does during creation.
        restoreArgs(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity at once rather than stepping back through the WebView's
        // history; the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreArgs(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putString("articleCode", articleCode);
        super.onSaveInstanceState(outState);
    }
}
