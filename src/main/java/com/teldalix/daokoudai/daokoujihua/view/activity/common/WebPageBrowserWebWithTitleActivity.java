/*
 * Shows a web page in a WebView, with an optional title in the action bar. title, url and
 * returnUrl come from the launching intent or from saved state, and afterCreate needs them set
 * before it fills the title and loads the url. Every link is loaded in this same WebView unless it
 * contains returnUrl, in which case the activity closes. Back, from the key or the left bar
 * button, steps through the WebView history before finishing. A progress dialog covers each page
 * load.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

public class WebPageBrowserWebWithTitleActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String title;
    private String returnUrl;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_website_notice);
    }

    @Override
    protected void initData() {
        super.initData();
        // Any missing extra stays null. A null title leaves the action bar text untouched, and a
        // null returnUrl means no link ever closes the activity.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        returnUrl = getIntent().getStringExtra("returnUrl");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // url is always saved, while title and returnUrl are saved only when non-empty.
        // restoreState reads missing keys as null, which the empty checks elsewhere handle the
        // same as empty.
        outState.putString("url", url);
        if (!TextUtils.isEmpty(returnUrl))
            outState.putString("returnUrl", returnUrl);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        title = state.getString("title");
        url = state.getString("url");
        returnUrl = state.getString("returnUrl");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) ViewUtils.findView(activity, R.id.actionbar_middle);
            tvTitle.setText(title);
        }
        webView = ((WebView) findViewById(R.id.newer_guide_webview));
        webView.setWebViewClient(new WebViewPageClient());
        // JavaScript is turned on before loadUrl so that it already applies to the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应屏幕
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        // Only the left action bar button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.actionbar_left) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes one page back when there is history, and otherwise
        // finishes. Every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }
        return false;
    }

    private class WebViewPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The match is by substring: a returnUrl of "done" closes the activity on any URL
            // containing "done". Returning true keeps every other link inside this WebView, which
            // loads it itself.
            if (!TextUtils.isEmpty(returnUrl) && url.contains(returnUrl)) {
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, redirects included. onPageFinished below dismisses the
            // dialog.
            DialogHelper.showProgressDialog(WebPageBrowserWebWithTitleActivity.this, getString(R.string.doing),true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogHelper.dismissProgress();
            // The back arrow is set on the left button only once a page has finished, and it is
            // set again after each later page.
            TextView leftButton = (TextView) ViewUtils.findView(WebPageBrowserWebWithTitleActivity.this, R.id.actionbar_left);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // first; without them the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftButton.setCompoundDrawables(drawable, null, null, null);
            leftButton.setVisibility(View.VISIBLE);
        }
    }


}
