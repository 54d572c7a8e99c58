/*
 * Sets the title and loads a fixed page with JavaScript on, using a web view client whose only
 * change is dropping the progress layout when loading ends.
 */
package com.app.hunterapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hunterapp.R;

/**
 * The teaching page, shown in a web view with a progress layout over it until the page has
 * loaded.
 */
public class TeachFragment extends BaseFragment {

    private static final String TEACH_URL = "http://web.example/teach.html";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.layout_pb)
    RelativeLayout mLayoutPb;
    @BindView(R.id.title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach;
    }

    @Override
    protected void initViews() {
        mTextTitle.setText(R.string.tab_teach);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Any client at all also keeps followed links inside this web view instead of a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires again for each followed link; hiding a layout that is already gone has no
                // effect.
                mLayoutPb.setVisibility(View.GONE);
            }
        });
        // Loaded after the client is set so the first page's finish is reported.
        mWebView.loadUrl(TEACH_URL);
    }
}
