package com.app.hunterapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Caches one root view across view re-creation, so views are bound and initialised once per
 * fragment instance.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private boolean viewsBound;
    private Unbinder unbinder;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for subclasses that need a context before their views exist.
        context = getActivity();
    }

    /**
     * Returning 0 makes onAttach fall back to createRootView instead of inflating a layout.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected View createRootView(Context context) {
        return null;
    }

    protected View findRootViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        // The root view is created once and reused afterwards
        if (rootView == null) {
            // Subclasses must override either getLayoutId or createRootView; with neither, the
            // root view stays null.
            if (getLayoutId() == 0) {
                rootView = createRootView(getActivity());
            } else {
                // Inflated with a null parent, so the view is not attached here and can be
                // returned from onCreateView later.
                rootView = View.inflate(getActivity(), getLayoutId(), null);
            }
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same cached view each time, so initViews state survives being re-shown.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are bound once per fragment instance, so they are unbound once, here.
        // unbinder is null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind and initialise only the first time the reused view is created
        if (!viewsBound) {
            // Runs only once, even when the cached view passes through onViewCreated again.
            unbinder = ButterKnife.bind(this, view);
            initViews();
            viewsBound = true;
        }
    }

    protected abstract void initViews();

}
