/*
 * Keeps the inflated root in mRootView only between onCreateView and onDestroyView, so subclasses
 * can look up children through findViewById while the view exists.
 */
package com.mireto.telecast.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the app's fragments: inflates getLayoutId(), then runs initView, initData, setListener and
 * loadData, in that order, once the view exists.
 */
public abstract class BaseFragment extends Fragment implements IViewOperater {

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the inflated layout rather than container, and
        // the fragment manager attaches it itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old hierarchy be collected while the fragment instance
        // lives on, for example on the back stack.
        mRootView = null;
    }

    /**
     * Null until the view is created, and again once it is destroyed.
     */
    public View findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    public void Toast(String message) {
        // getContext() is null while the fragment is not attached, so call this only while
        // attached.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
