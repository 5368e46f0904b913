/*
 * Shows a product page in a WebView. The page is opened through createIntent with a product id and
 * URL, both restored in onCreate and onRestoreInstanceState and saved in onSaveInstanceState.
 * initData sets up a WebViewClient that refetches page requests under the base_url string itself,
 * adding user id, timestamp, signature, version, token, app type and product id as query
 * parameters. Link clicks need a stored user id, otherwise login opens; links containing ".apk"
 * are handed to an ACTION_VIEW intent. A WebChromeClient drives the progress bar.
 */
package com.pelvino.www.moneysteward.activity.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.util.TokenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 产品详情页面
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * 加载路径
     */
    private String url;

    /**
     * 产品id
     */
    private String productId;

    private Toolbar toolbar;

    private WebView webView;

    // 进度条
    private ProgressBar progressBar;

    private TextView titleView;

    /**
     * clazz lets the caller choose the target activity. The extra keys match those read by
     * restoreArguments.
     */
    public static Intent createIntent(Context context, Class<?> clazz, String productId, String url) {
        Intent intent = new Intent();
        intent.putExtra("product_id", productId);
        intent.putExtra("url", url);
        intent.setClass(context, clazz);
        return intent;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_product_detail);
        // Clears the toolbar's own title before it becomes the support action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.wv_product_detail);
        titleView = (TextView) findViewById(R.id.tv_product_detail_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_borrow);
    }

    @Override
    public final void initData() {
        //设置webView
        webView.getSettings().setJavaScriptEnabled(true);
        //设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage lets page scripts use localStorage.
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // The request-based overload used from API 21 on.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                try {
                    // 只有页面本身(主框架的GET请求)带上用户参数重新获取, 页面加载的资源和提交的表单交给WebView
                    if (request != null && request.getUrl() != null && request.isForMainFrame() && "GET".equals(request.getMethod())) {
                        // Only URLs starting with the base_url string resource are refetched;
                        // others return null and the WebView loads them normally.
                        if (request.getUrl().toString().startsWith(getString(R.string.base_url))) {
                            String scheme = request.getUrl().getScheme().trim();
                            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                                String stime = SignUtils.getTimestamp();
                                // A base_url page ending in "/detail" with no query gets
                                // "?userId=…" appended, and one ending in "/detail?a=1" gets
                                // "&userId=…". The same stime is both sent and signed.
                                String urlStr = request.getUrl().toString() +
                                        (request.getUrl().getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(ProductDetailActivity.this) +
                                        "&stime=" + stime +
                                        "&sign=" + SignUtils.sign(stime) +
                                        "&version=" + AppUtils.getVersionName(ProductDetailActivity.this) +
                                        "&token=" + TokenUtils.getToken(ProductDetailActivity.this) +
                                        "&appType=appType" +
                                        "&productId=" + productId;
                                // The fetch runs on the thread the WebView calls this on.
                                URL url = new URL(urlStr);
                                URLConnection connection = url.openConnection();
                                // The response is declared text/html in GBK whatever the server's
                                // own headers say.
                                response = new WebResourceResponse("text/html", "GBK", connection.getInputStream());
                                return response;
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    // On a bad URL or I/O failure, response stays null, so the WebView loads the
                    // original request itself.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponse response = null;
                try {
                    // TextUtils.isEmpty and the scheme check reject empty or scheme-less URLs
                    // before the later getScheme().trim().
                    if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
                        if (url.startsWith(getString(R.string.base_url))) {
                            String scheme = Uri.parse(url).getScheme().trim();
                            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                                String stime = SignUtils.getTimestamp();
                                String urlStr = url +
                                        (Uri.parse(url).getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(ProductDetailActivity.this) +
                                        "&stime=" + stime +
                                        "&sign=" + SignUtils.sign(stime) +
                                        "&version=" + AppUtils.getVersionName(ProductDetailActivity.this) +
                                        "&token=" + TokenUtils.getToken(ProductDetailActivity.this) +
                                        "&appType=appType" +
                                        "&productId=" + productId;
                                URL mUrl = new URL(urlStr);
                                URLConnection connection = mUrl.openConnection();
                                // 此回调(API 21以下)分不出页面和它加载的资源: 按取回内容自己的类型和编码返回
                                InputStream data = connection.getInputStream();
                                // The Content-Type header is split into MIME type and charset:
                                // "text/html; charset=UTF-8" gives type "text/html" and encoding
                                // "UTF-8", while "image/png" gives one element and a null
                                // encoding.
                                String[] type = connection.getContentType().split(";\\s*charset=");
                                response = new WebResourceResponse(type[0], type.length > 1 ? type[1] : null, data);
                                return response;
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty stored user id counts as logged in.
                if (StringUtils.isNotEmpty(PreferenceUtil.getUserId(ProductDetailActivity.this))) {
                    // Matches ".apk" anywhere in the URL, including the query.
                    if (url.contains(".apk")) {
                        Intent intent = new Intent();
                        Uri uri = Uri.parse(url);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    startActivity(LoginActivity.newIntent(ProductDetailActivity.this, LoginActivity.class));
                }
                // Always true, so the WebView never navigates on its own; every case above
                // decides.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it and sets the progress.
                if (newProgress == 100) {
                    //隐藏进度条
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // url must already be set by restoreArguments, which onCreate calls before super.
        webView.loadUrl(url);

    }

    @Override
    public final void initListeners() {

    }

    /**
     * Intent extras are read first, then a non-null bundle overrides them. The boolean result is
     * always false and callers ignore it.
     */
    private boolean restoreArguments(Bundle bundle) {
        productId = getIntent().getStringExtra("product_id");
        url = getIntent().getStringExtra("url");
        if (bundle != null) {
            productId = bundle.getString("product_id");
            url = bundle.getString("url");
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so productId and url are set before the base class
        // initialization.
        restoreArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the bundle again; here it is non-null, so the saved values win.
        restoreArguments(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that restoreArguments reads.
        outState.putString("product_id", productId);
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly without walking the WebView history, and the event
        // still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
