/*
 * Keeps one fragment per tab in the content frame, tagged with its radio button id as text. Each
 * tab change runs one transaction that hides every other tab's fragment and adds or shows the
 * chosen one, so the lookup by tag decides between adding and showing.
 */
package com.app.hunterapp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.app.hunterapp.R;
import com.app.hunterapp.ui.fragment.InviteFragment;
import com.app.hunterapp.ui.fragment.PersonFragment;
import com.app.hunterapp.ui.fragment.TeachFragment;

/**
 * The start screen: three tabs, each showing its fragment. A fragment is added the first time its
 * tab is chosen and then only hidden and shown, so it keeps its views.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] TABS = {R.id.rb_teach, R.id.rb_invite, R.id.rb_person};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Checking after the listener is set fires onCheckedChanged, which adds the first
        // fragment; the reverse order would leave the screen empty.
        tabs.check(R.id.rb_teach);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int tab : TABS) {
            // For example, the invite tab's fragment is tagged String.valueOf(R.id.rb_invite).
            Fragment fragment = manager.findFragmentByTag(String.valueOf(tab));
            // A checkedId outside TABS, such as -1 when the group is cleared, hides every
            // fragment.
            if (tab != checkedId) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment == null) {
                // The tag given here is what later lookups find, so the fragment is created only
                // once.
                transaction.add(R.id.fl_content, newFragment(tab), String.valueOf(tab));
            } else {
                transaction.show(fragment);
            }
        }
        // Committing now, not later, lets the next tab change's lookups see fragments added here,
        // so quick switches do not add a second copy.
        transaction.commitNow();
    }

    private Fragment newFragment(int tab) {
        switch (tab) {
            case R.id.rb_invite:
                return new InviteFragment();
            case R.id.rb_person:
                return new PersonFragment();
            // Covers rb_teach and any id not listed above.
            default:
                return new TeachFragment();
        }
    }
}
