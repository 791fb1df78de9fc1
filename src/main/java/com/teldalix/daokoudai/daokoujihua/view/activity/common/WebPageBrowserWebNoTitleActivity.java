/*
 * Shows a web page in a WebView. When navigation starts on an address beginning with returnUrl, it
 * returns that address to the caller and closes. Title, page and return addresses come from intent
 * extras and are saved across recreation. afterCreate sets the title if one is given, enables
 * JavaScript and loads the page. A WebViewClient shows a progress dialog while each page loads,
 * and both the back key and the left action-bar button step back through web history before
 * closing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

public class WebPageBrowserWebNoTitleActivity extends BaseActivity {

    private WebView webView;
    /**
     * pageTitle is optional; a null returnUrl turns off the return check.
     */
    private String pageTitle, pageUrl, returnUrl;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_webpage);
    }

    @Override
    protected void initData() {
        super.initData();
        pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("url");
        returnUrl = getIntent().getStringExtra("returnUrl");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // An empty title is not saved, so restoreState gets null and afterCreate leaves the action
        // bar text unchanged.
        if(!TextUtils.isEmpty(pageTitle))
            outState.putString("title", pageTitle);
        outState.putString("url", pageUrl);
        outState.putString("returnUrl", returnUrl);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        pageTitle = savedState.getString("title");
        pageUrl = savedState.getString("url");
        returnUrl = savedState.getString("returnUrl");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        if(!TextUtils.isEmpty(pageTitle))
            ((TextView)ViewUtils.findView(activity, R.id.actionbar_middle)).setText(pageTitle);
        webView = (WebView) findViewById(R.id.webview);
        // Without a WebViewClient, links would open in an external browser; this client keeps them
        // in the view and watches each page start.
        webView.setWebViewClient(new PageEventClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(pageUrl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    private class PageEventClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Prefix match: a returnUrl of "abc" catches "abc?code=1" as well as "abc" itself, and
            // the full address goes back under "url".
            if(returnUrl != null && url.startsWith(returnUrl)) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
            } else
                DialogHelper.showProgressDialog(WebPageBrowserWebNoTitleActivity.this, getString(R.string.doing), true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog opened in onPageStarted.
            DialogHelper.dismissProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is reported as consumed; every other key returns false, and
        // super.onKeyDown is not called.
        boolean keyEaten = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                keyEaten = true;
                break;
            default:
                break;
        }
        return keyEaten;
    }
}
