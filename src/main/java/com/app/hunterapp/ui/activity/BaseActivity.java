/*
 * Template for screens: onCreate sets the content view only when getLayoutId returns a nonzero id,
 * stores the activity in context, then calls initViews, so subclasses can look up their views
 * there.
 */
package com.app.hunterapp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if(layoutId!=0){
            setContentView(layoutId);
        }
        context=this;
        initViews();

    }

    public abstract int getLayoutId();

    protected abstract void initViews();


}
