/*
 * Connects InviteFragment's two image fields to views in its layout when ButterKnife binds it, and
 * clears them again on unbind.
 */
package com.app.hunterapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.hunterapp.R;

public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or the view found
    // is not an ImageView.
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.image_invite, "field 'imageInvite'", ImageView.class);
    target.imageUrlShare = Utils.findRequiredViewAsType(source, R.id.image_invite_urlShare, "field 'imageUrlShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target marks the binding as used up, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageInvite = null;
    target.imageUrlShare = null;

    this.target = null;
  }
}
