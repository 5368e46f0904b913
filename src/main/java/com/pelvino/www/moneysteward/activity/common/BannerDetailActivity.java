/*
 * Opens a banner's target page in a WebView. Pages on the same host as the start url are fetched
 * by the activity itself, with the user's id, a timestamp and its signature, the app version and
 * the token added to the query. isBannerHost decides which requests qualify, and the two
 * shouldInterceptRequest overrides perform the fetch and hand the stream to the WebView.
 * onReceivedError replaces the view with a text notice when the page itself fails. The url comes
 * from newIntent's extra or the saved bundle and is kept across recreation.
 */
package com.pelvino.www.moneysteward.activity.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.TokenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 广告详情
 */

public class BannerDetailActivity extends BaseActivity {

    //Activity参数
    private String url;

    private ImageView backButton;
    private FrameLayout container;
    private WebView webView;

    //打开广告
    public static Intent newIntent(Context context, Class<?> destination, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, destination);
        return intent;
    }

    /**
     * A saved bundle, when present, overrides the extra, so a bundle without "url" leaves url null
     * and every host check below then returns false.
     */
    private boolean restoreArgs(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        return false;
    }

    /**
     * True only when the start url and the target have the same host, ignoring case. An empty
     * start url, a null target or a start url with no host all give false, which leaves the
     * request to the WebView.
     */
    private boolean isBannerHost(Uri target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_banner_detail);
    }

    @Override
    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_banner_detail_back);
        webView = (WebView) findViewById(R.id.wv_banner_detail);
        container = (FrameLayout) findViewById(R.id.fl_banner_detail);
    }

    @Override
    public final void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 只有页面本身加载失败才换成提示, 页面里某个资源失败不影响
                if (request.isForMainFrame()) {
                    // The WebView is hidden and a new TextView is appended to the container so the
                    // notice takes its place.
                    webView.setVisibility(View.GONE);
                    TextView textView = new TextView(BannerDetailActivity.this);
                    textView.setText("XXX");
                    container.addView(textView);
                }
                super.onReceivedError(view, request, error);
            }

            // This override never calls super, so the String-based variant below is not reached
            // through it on platforms that call this one.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request == null || request.getUrl() == null) {
                    return null;
                }
                // 只有页面本身(主框架的GET请求)带上用户参数重新获取, 页面加载的资源和提交的表单交给WebView
                if (request.getUrl().getScheme() == null || !isBannerHost(request.getUrl())
                        || !request.isForMainFrame() || !"GET".equals(request.getMethod())) {
                    return null;
                }
                // The scheme is trimmed and compared without regard to case, so only http and
                // https are fetched here; other schemes fall through to the final null.
                String scheme = request.getUrl().getScheme().trim();
                if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    try {
                        String stime = SignUtils.getTimestamp();
                        // Parameters are joined with "?" when the url has no query and "&"
                        // otherwise. A plain path becomes path?userId=..., while path?a=1 becomes
                        // path?a=1&userId=.... One timestamp serves both stime and sign.
                        URL url = new URL(request.getUrl().toString() + (request.getUrl().getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(BannerDetailActivity.this)
                                + "&stime=" + stime + "&sign=" + SignUtils.sign(stime) + "&version=" + AppUtils.getVersionName(BannerDetailActivity.this)
                                + "&token=" + TokenUtils.getToken(BannerDetailActivity.this) + "&appType=" + "appType");
                        URLConnection connection = url.openConnection();
                        // The body is declared as HTML in GBK whatever the server sends, which is
                        // why this path is limited to main-frame page loads.
                        return new WebResourceResponse("text/html", "GBK", connection.getInputStream());
                    } catch (MalformedURLException e) {
                        // Failures are only logged. The method then returns null, and the WebView
                        // loads the original url itself without the added parameters.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // On older platforms this variant receives every request, pages and resources
                // alike, so the only filters are a parsable scheme and the host check.
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
                    return null;
                }
                if (!isBannerHost(Uri.parse(url))) {
                    return null;
                }
                String scheme = Uri.parse(url).getScheme().trim();
                if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    try {
                        String stime = SignUtils.getTimestamp();
                        URL urlTemp = new URL(url + (Uri.parse(url).getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(BannerDetailActivity.this)
                                + "&stime=" + stime + "&sign=" + SignUtils.sign(stime) + "&version=" + AppUtils.getVersionName(BannerDetailActivity.this)
                                + "&token=" + TokenUtils.getToken(BannerDetailActivity.this) + "&appType=" + "appType");
                        URLConnection connection = urlTemp.openConnection();
                        // 此回调(API 21以下)分不出页面和它加载的资源: 按取回内容自己的类型和编码返回
                        InputStream data = connection.getInputStream();
                        // The Content-Type header is split at the charset clause. "text/html;
                        // charset=utf-8" gives mime text/html and encoding utf-8, while
                        // "image/png" gives a single part and a null encoding.
                        String[] type = connection.getContentType().split(";\\s*charset=");
                        return new WebResourceResponse(type[0], type.length > 1 ? type[1] : null, data);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        // The start url also passes through the interceptors above, so this first load is itself
        // refetched with the user parameters when it qualifies.
        webView.loadUrl(url);
    }

    @Override
    public final void initListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Acts only when the clicked view is backButton, and then closes the activity.
     */
    private DebounceClickListener backClickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            if (v == backButton) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url is filled before the base class's onCreate runs.
        restoreArgs(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreArgs(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }
}
