/*
 * Shared in-app H5 page. It loads a url in a WebView and shows the page's own title in the toolbar
 * text view. Pages whose address contains the app's base url are refetched with the user's id, a
 * signed timestamp, the version, the token and the product id appended. Link clicks depend on
 * login: a logged-in user follows the link inside the WebView, or out to the system for an .apk,
 * while anyone else is sent to LoginActivity. url and product_id come from the Intent extras or
 * the saved bundle.
 */
package com.pelvino.www.moneysteward.activity.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
 * 公用的h5展示页面
 */

public class CommonH5Activity extends BaseActivity {

    //Activity参数
    private String url;
    private String title;
    private String productId;

    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;

    /**
     * Reads "url" and "product_id" from the Intent, then from a saved bundle when one is present.
     * title is not restored here because the page supplies it.
     */
    private boolean restoreArgs(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        productId = getIntent().getStringExtra("product_id");
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            productId = savedInstanceState.getString("product_id");
        }
        return false;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_common_h5);
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common_h5);
        // The toolbar's own title is blanked so that only titleView shows text once the toolbar
        // becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.tv_common_h5_title);
        webView = (WebView) findViewById(R.id.wv_common_h5_web);
    }

    @Override
    public final void initData() {
        // The navigation icon closes the page; it is wired here rather than in initListeners.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is stored in the field as well as shown, so title holds the last
                // title any loaded page reported.
                CommonH5Activity.this.title = title;
                titleView.setText(CommonH5Activity.this.title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Login is judged by a non-empty stored user id. Every branch returns true, so the
                // WebView never follows a link on its own.
                if (StringUtils.isNotEmpty(PreferenceUtil.getUserId(CommonH5Activity.this))) {
                    //判断链接是否下载app。如果是，再次跳转
                    if (url.contains(".apk")) {
                        // Any url containing ".apk" anywhere, such as a download link, is handed
                        // to the system with ACTION_VIEW instead of being loaded here.
                        Intent intent = new Intent();
                        Uri uri = Uri.parse(url);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // Loading through webView sends the link back through the interceptors, so
                        // same-site pages also get the user parameters.
                        webView.loadUrl(url);
                    }
                    return true;
                } else {
                    // Without a user id the link is dropped and the login screen opens; the
                    // current page stays as it was.
                    startActivity(LoginActivity.newIntent(CommonH5Activity.this, LoginActivity.class));
                    return true;
                }
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 只有页面本身(主框架的GET请求)带上用户参数重新获取, 页面加载的资源和提交的表单交给WebView
                if (request == null || request.getUrl() == null || !request.isForMainFrame() || !"GET".equals(request.getMethod())) {
                    // Sub-resources and non-GET requests such as form posts get null here and are
                    // loaded by the WebView untouched.
                    return null;
                }
                // Qualifying pages are found by a plain substring match on the base url string
                // resource, anywhere in the address.
                if (request.getUrl().toString().contains(getString(R.string.base_url))) {
                    String scheme = request.getUrl().getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        try {
                            String stime = SignUtils.getTimestamp();
                            // Query parameters are joined with "?" or "&" depending on whether a
                            // query already exists. productId is concatenated as it is, so a
                            // missing extra is sent as the text "null".
                            URL url = new URL(request.getUrl().toString() + (request.getUrl().getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(CommonH5Activity.this) +
                                    "&stime=" + stime + "&sign=" + SignUtils.sign(stime) + "&version=" + AppUtils.getVersionName(CommonH5Activity.this) +
                                    "&token=" + TokenUtils.getToken(CommonH5Activity.this) + "&appType=" + "appType" + "&productId=" + productId);
                            URLConnection connection = url.openConnection();
                            // The response is labelled as HTML in GBK regardless of the server's
                            // headers.
                            return new WebResourceResponse("text/html", "GBK", connection.getInputStream());
                        } catch (MalformedURLException e) {
                            // Failures are only logged. The method then returns null and the
                            // WebView fetches the url itself, without the parameters.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // On older platforms this variant sees every request, so any http or https address
                // containing the base url is refetched, resources included.
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
                    return null;
                }
                if (url.contains(getString(R.string.base_url))) {
                    String scheme = Uri.parse(url).getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        try {
                            String stime = SignUtils.getTimestamp();
                            URL urlTemp = new URL(url + (Uri.parse(url).getQuery() == null ? "?" : "&") + "userId=" + PreferenceUtil.getUserId(CommonH5Activity.this) +
                                    "&stime=" + stime + "&sign=" + SignUtils.sign(stime) + "&version=" + AppUtils.getVersionName(CommonH5Activity.this) +
                                    "&token=" + TokenUtils.getToken(CommonH5Activity.this) + "&appType=" + "appType" + "&productId=" + productId);
                            URLConnection connection = urlTemp.openConnection();
                            // 此回调(API 21以下)分不出页面和它加载的资源: 按取回内容自己的类型和编码返回
                            InputStream data = connection.getInputStream();
                            // "text/html; charset=utf-8" splits into mime text/html and encoding
                            // utf-8; a header without a charset gives a null encoding.
                            String[] type = connection.getContentType().split(";\\s*charset=");
                            return new WebResourceResponse(type[0], type.length > 1 ? type[1] : null, data);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public final void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before the base class's onCreate runs.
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
        // Only url and product_id survive recreation; title is set again when the reloaded page
        // reports its title.
        outState.putString("url", url);
        outState.putString("product_id", productId);
        super.onSaveInstanceState(outState);
    }
}
