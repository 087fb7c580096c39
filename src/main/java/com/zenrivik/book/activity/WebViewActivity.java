/*
 * Shows a titled in-app browser page. start packs a title and a URL into an Intent, and onCreate
 * reads them back, binds the views, configures the CustomActionWebView and loads the URL. A
 * CustomWebViewClient hides the progress bar when a load ends or fails, and it relinks the
 * JavaScript interface after successful loads. onPause dismisses the web view's action, and
 * onDestroy blanks, detaches and destroys the web view.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shuyu.action.web.CustomActionWebView;
import com.zenrivik.book.R;
import com.zenrivik.book.utils.UIUtil;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Extra keys shared by start and onCreate; both must use the same strings.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private String title;
    private String url;

    /**
     * Package-private so the binding class in this package can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    TextView webviewActTitle;
    Button webviewActXx;
    RelativeLayout webviewActRelativeLayout1;
    CustomActionWebView webviewActWeb;
    RelativeLayout webviewActRelative;
    ProgressBar loadingView;


    /**
     * A null title or url comes back in onCreate as an empty string, because getString with a
     * default also replaces a stored null.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Binding must follow setContentView so that the bound ids exist in the window.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity shows a toast and closes; the
        // return keeps a finishing activity from setting up the web view.
        if (bundle == null) {
            UIUtil.showToast("参数有误！");
            finish();
            return;
        }
        title = bundle.getString(EXTRA_TITLE, "");
        url = bundle.getString(EXTRA_URL, "");
        webviewActTitle.setText(title);
        webviewActWeb.setWebViewClient(new CustomWebViewClient());
        // The interface is linked here before the first load, and onPageFinished links it again
        // after each successful page.
        webviewActWeb.linkJSInterface();
        // Pinch zoom is on, while the on-screen zoom buttons stay hidden.
        webviewActWeb.getSettings().setBuiltInZoomControls(true);
        webviewActWeb.getSettings().setDisplayZoomControls(false);
        webviewActWeb.getSettings().setJavaScriptEnabled(true);
        webviewActWeb.getSettings().setDomStorageEnabled(true);
        webviewActWeb.loadUrl(url);
    }

    /**
     * Called by the binding when the close button is pressed.
     */
    public void onViewClicked() {
        finish();
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Set on the first error and never reset, so after any failure later finished pages skip
         * the relink; onReceivedError hides the loader itself in that case.
         */
        private boolean mLastLoadFailed = false;

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mLastLoadFailed) {
                // The cast holds because this client is only attached to webviewActWeb, a
                // CustomActionWebView.
                CustomActionWebView customActionWebView = (CustomActionWebView) view;
                customActionWebView.linkJSInterface();
                loadingView.setVisibility(View.GONE);
            }
        }

        /**
         * The platform calls this overload for failed requests for any resource on the page, from
         * API 23 on, so a single failed resource marks the whole client as failed.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mLastLoadFailed = true;
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked because onDestroy sets the field to null.
        if (webviewActWeb != null) {
            webviewActWeb.dismissAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviewActWeb != null) {
            // Loading empty content stops the current page. The view is then removed from its
            // parent before destroy, because a WebView should be taken out of the view system
            // before it is destroyed.
            webviewActWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webviewActWeb.clearHistory();
            ((ViewGroup) webviewActWeb.getParent()).removeView(webviewActWeb);
            webviewActWeb.destroy();
            // Nulling the field makes the null checks above skip the destroyed view.
            webviewActWeb = null;
        }
    }
}
