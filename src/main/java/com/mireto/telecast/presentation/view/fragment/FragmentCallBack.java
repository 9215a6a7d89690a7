/*
 * Callback that passes an untyped object back from a fragment.
 */
package com.mireto.telecast.presentation.view.fragment;

public interface FragmentCallBack {
    public abstract void onFragmentCallBack(Object object);

}
