/*
 * Fills PersonFragment's ten view fields from its layout when ButterKnife binds the fragment, and
 * nulls them all on unbind. The type parameter lets the same binding serve any subclass of
 * PersonFragment. Every lookup is required, so the layout must contain each id with a view of the
 * matching type.
 */
package com.app.hunterapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.hunterapp.R;
import com.app.hunterapp.weight.CircleImageView;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // userIcon is looked up as the app's own CircleImageView, so a plain ImageView with this id
    // would fail the type check.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.withdrawAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_amount, "field 'withdrawAmount'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.incomeAmount = Utils.findRequiredViewAsType(source, R.id.income_amount, "field 'incomeAmount'", TextView.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", Button.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind after the target was cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.userIcon = null;
    target.withdrawAmount = null;
    target.textView = null;
    target.incomeAmount = null;
    target.withdraw = null;
    target.layoutSetting = null;
    target.layoutService = null;
    target.userNickname = null;
    target.userId = null;

    // Dropping the target reference leaves the binding unable to reach the fragment after unbind.
    this.target = null;
  }
}
