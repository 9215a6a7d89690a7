package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;

/**
 * The state view of the search page: loading, load error, network error, empty, or the content
 * views it is given. A tap on either error page asks the listener to load again.
 */
public class NetStateView2 extends RelativeLayout implements View.OnClickListener {

    public enum NetState {
        LOADING, LOADERROR, CONTENT, EMPTY, NETERROR
    }

    public interface IRefreshListener {
        void onRefrsh(View v);
    }

    private View mLoadingView;
    private View mLoadErrorView;
    private View mNetErrorView;
    private View mEmptyView;
    private View[] mContentViews;

    private IRefreshListener mListener;

    public NetStateView2(Context context) {
        this(context, null);
    }

    public NetStateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_net_state_view, this);
        mLoadingView = findViewById(R.id.net_state_loading);
        mLoadErrorView = findViewById(R.id.net_state_load_error);
        mNetErrorView = findViewById(R.id.net_state_net_error);
        mEmptyView = findViewById(R.id.net_state_empty);
        mLoadErrorView.setOnClickListener(this);
        mNetErrorView.setOnClickListener(this);
    }

    public void setContentView(View... contentViews) {
        mContentViews = contentViews;
    }

    public void setOnRefreshListener(IRefreshListener l) {
        mListener = l;
    }

    public void show(NetState state) {
        mLoadingView.setVisibility(state == NetState.LOADING ? VISIBLE : GONE);
        mLoadErrorView.setVisibility(state == NetState.LOADERROR ? VISIBLE : GONE);
        mNetErrorView.setVisibility(state == NetState.NETERROR ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == NetState.EMPTY ? VISIBLE : GONE);
        if (mContentViews != null) {
            for (View v : mContentViews) {
                if (v != null) {
                    v.setVisibility(state == NetState.CONTENT ? VISIBLE : GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onRefrsh(v);
        }
    }
}
