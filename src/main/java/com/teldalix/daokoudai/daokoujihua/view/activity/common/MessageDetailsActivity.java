/*
 * Shows one message from the launching intent's "message" extra: its title, content and, for most
 * types, a formatted creation time, or a web page from the message URL when its display type asks
 * for one. The message is saved to and restored from the state bundle under the same key so it
 * survives recreation, and is bound to views in afterCreate.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.entity.Message2;
import com.teldalix.daokoudai.daokoujihua.view.widget.bar.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class MessageDetailsActivity extends BaseActivity {

    private ActionBar actionBar;

    private WebView webView;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView infoView;

    /**
     * Must be non-null by the time afterCreate runs, since bindMessageViews dereferences it
     * without a check.
     */
    private Message2 message;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_message_details);
    }

    @Override
    protected void initData() {
        super.initData();
        message = (Message2) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putSerializable("message", message);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        message = (Message2) savedInstanceState.getSerializable("message");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.getTvTitle().setText("消息详情");
        bindMessageViews();
    }

    private void bindMessageViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.msmRelativelayout);
        webView = (WebView) findViewById(R.id.msgWebView);
        titleView = (TextView) findViewById(R.id.messegetitle);
        timeView = (TextView) findViewById(R.id.messegetime);
        infoView = (TextView) findViewById(R.id.messageinfo);
        titleView.setText(message.getTitle());
        // ACTIVITY and PUSH messages show no time, and GONE lets the layout close the gap. The
        // type must be non-null here, unlike displayType below, which is checked.
        if (!message.getType().equals("ACTIVITY")&&!message.getType().equals("PUSH")) {
            // createdTime is passed to Date(long), so it is read as milliseconds since the epoch.
            Long cr = message.getCreatedTime();
            Date aDate = new Date(cr);
            GregorianCalendar date = new GregorianCalendar();
            date.setTime(aDate);
            // Formats in the default time zone, with dots between year, month and day, then a
            // 24-hour time with seconds.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String time= fmt.format(date.getTime());
            timeView.setText(time);
        }else{
            timeView.setVisibility(View.GONE);
        }
        infoView.setText(message.getContent());
        // Only DISPLAYONWAP swaps the text block for the WebView; any other display type, or none,
        // leaves both views as the layout declares them.
        if(message.getDisplayType()!=null&&message.getDisplayType().equals("DISPLAYONWAP")){
            contentLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(message.getUrl());//载入网页
            webView.setWebViewClient(new SameViewWebClient());
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /*
* 不启动第三方浏览器
* */
    private class SameViewWebClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each link the page follows inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left button is handled, and it closes the screen; clicks on other
        // views fall through.
        switch (v.getId()){
            case R.id.actionbar_left:
                finish();
                break;
        }
    }


}
