package com.app.hunterapp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.hunterapp.R;

/**
 * Shows the page of the "url" extra, as given, under the title of the "toolbar" extra.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        // A missing "toolbar" extra leaves the title empty.
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getIntent().getStringExtra("toolbar"));
        findViewById(R.id.iv_toolbar_back).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back icon has this listener, so any click here closes the screen.
        finish();
    }
}
