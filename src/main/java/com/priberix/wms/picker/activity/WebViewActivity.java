/*
 * Full-screen web viewer, opened through startAction for a URL or startForPreLoad for raw HTML,
 * with the title and a fixed-title flag passed as intent extras. initData reads the extras before
 * initViews configures the WebView and installs its clients. These clients reveal the page when it
 * finishes loading, route SSL errors to SslErrorDialog, and replace the title with the page's own
 * unless the fixed-title flag is set. initViews then loads the URL or, when there is none, the
 * HTML string. Back steps through the WebView's history before closing, and the cache is cleared
 * on destroy.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SslErrorDialog;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

/**
 * 显示web页面统一接口
 * Receiver可带的参数及默认值：
 * 参数名		 			解释			必填 		默认值
 * url						url			N			null
 * title					页面标题			N			网页标题
 * YXT						true-不用网页标题	N			false
 * content					HTML内容		N			null
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    String url;
    String pageTitle;
    /**
     * Set from the "YXT" extra. When true, the title passed in is kept and page titles reported
     * through onReceivedTitle are ignored.
     */
    boolean useFixedTitle = false;
    TextView titleView;
    WebView webView;
    ProgressBar progressBar;

    /**
     * Applied once in initViews before anything loads. JavaScript, DOM storage and database
     * storage are enabled, with the database path in the app cache directory, and HTTP caching is
     * bypassed. Pages are fitted to a wide viewport with pinch zoom but no zoom buttons, and file
     * access from pages is off. The version checks keep calls that older platforms lack from
     * running there.
     */
    private void configureWebSettings(WebSettings settings) {
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Neither startAction overload sets a content extra, so the page always comes from the URL.
     */
    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String url, String title, boolean useFixedTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("YXT", useFixedTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private String htmlContent;

    /**
     * Passes HTML instead of a URL; with no url extra, initViews loads this string directly.
     */
    public static void startForPreLoad(Context context, String htmlContent, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("content", htmlContent);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent i = getIntent();
        url = i.getStringExtra("url");
        pageTitle = i.getStringExtra("title");
        useFixedTitle = i.getBooleanExtra("YXT", false);
        htmlContent = i.getStringExtra("content");
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        // An empty title leaves the layout's default text until the page reports its own title.
        if (!StringUtil.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        configureWebSettings(webView.getSettings());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is made visible only once a page finishes, so the progress bar
                // covers the loading period.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // SSL errors go to the dialog, which tells the user and cancels the load.
                SslErrorDialog.handleSSLError(mContext, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation.decodeResource(
                        mContext.getResources(), R.drawable.ic_media_video_poster);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // set title
                if (!useFixedTitle) {
                    titleView.setText(title);
                }
            }
        });

        // A URL takes priority, and content is used only when url is null or empty. The HTML
        // branch does not wait for a load callback, so the progress bar is hidden at once.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            Logger2.debug("WebViewActivity", "loadUrl:" + url);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only when there is none left;
        // the title-bar arrow routes here too.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true drops disk-cached files as well as the in-memory cache.
            webView.clearCache(true);
        }
    }
}
