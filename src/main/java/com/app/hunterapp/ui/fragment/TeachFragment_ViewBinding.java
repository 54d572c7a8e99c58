/*
 * Assigns TeachFragment's web view, progress layout and title text fields from its layout when
 * ButterKnife binds it, and nulls them on unbind.
 */
package com.app.hunterapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.hunterapp.R;

public class TeachFragment_ViewBinding<T extends TeachFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeachFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLayoutPb = Utils.findRequiredViewAsType(source, R.id.layout_pb, "field 'mLayoutPb'", RelativeLayout.class);
    // mTextTitle is found under R.id.title, the same id name that PersonFragment's title uses.
    // This causes no clash because each lookup searches only its own source view.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mLayoutPb = null;
    target.mTextTitle = null;

    this.target = null;
  }
}
