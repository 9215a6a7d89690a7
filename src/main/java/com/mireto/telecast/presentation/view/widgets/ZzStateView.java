/*
 * Switches one area between four states: loading, load error, empty, and the caller's own content
 * views. The constructor inflates a fixed layout holding the loading, error and empty panels. Each
 * call to show() makes one panel visible and hides the other two, then shows the content views
 * only in the CONTENT state. A click on the retry button or on the error panel is forwarded to an
 * IRefreshListener. The empty panel's button uses a separate listener passed to
 * setOnEmptyClickListener.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * 暂无数据，正在加载，网络出错，内容的切换控件
 */
public class ZzStateView extends RelativeLayout implements View.OnClickListener {

    /**
     * no result
     */
    protected View noResult; // 网络异常布局
    private Button mLoadAgainBtn; // 重新加载按钮
    private Context mContext;
    private View mEmptyView; // 无数据布局
    /**
     * Views supplied by the caller that are shown only in the CONTENT state; null until
     * setContentView, and while null the show and hide loops do nothing.
     */
    private View mContentViews[]; //内容布局对象
    private TextView loadingText;
    private Button emptyBtn;
    private TextView emptyText;

    TextView noResultTxt;


    private LayoutInflater mInflater;

    /**
     * Last state passed to show(); null before the first call.
     */
    private NetState mCurrentState;

    /**
     * 加载中
     */
    View loadingContent;


    public ZzStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Listeners are set after initView, because they attach to views found there.
        initView();
        setListener();
    }


    private void setListener() {
        noResult.setOnClickListener(this);
        mLoadAgainBtn.setOnClickListener(this);
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.zz_state_view, this);

        noResult = findViewById(R.id.zz_quanzi_noresult);
        mLoadAgainBtn = (Button) findViewById(R.id.repeat_again);
        mEmptyView = findViewById(R.id.zz_quanzi_empty);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        loadingText = (TextView) findViewById(R.id.loading_contant);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        emptyText = (TextView) findViewById(R.id.emty_tv);
        emptyBtn = (Button) findViewById(R.id.empty_btn);
    }


    /**
     * Takes a colour resource id, not a colour value, and resolves it; the caller's content views
     * are not recoloured.
     */
    public void changeStateViewBg(int color) {
        noResult.setBackgroundColor(mContext.getResources().getColor(color));
        mEmptyView.setBackgroundColor(mContext.getResources().getColor(color));
        loadingContent.setBackgroundColor(mContext.getResources().getColor(color));
    }

    /**
     * 暂无数据 文字内容
     */
    public void setNoResultContent(String noData) {
        // Null or empty text keeps the text the layout already has.
        if (!TextUtils.isEmpty(noData)) {
            noResultTxt.setText(noData);
        }
    }

    /**
     * 显示实际的加载提示框: 加载中...
     */
    public void setLoadingContent(String loadingInfo) {
        // Null or empty text leaves both the text and the visibility unchanged.
        if (!TextUtils.isEmpty(loadingInfo)) {
            loadingText.setVisibility(VISIBLE);
            loadingText.setText(loadingInfo);
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setLoadingContentVisiable(int visiable) {
        loadingText.setVisibility(visiable);
    }

    /**
     * State:加载中，加载错误，内容，空
     */
    public enum NetState {
        /**
         * 加载中
         */
        LOADING,
        /**
         * 加载错误
         */
        LOADERROR,
        /**
         * 内容
         */
        CONTENT,
        /**
         * 空
         */
        EMPTY
    }

    public void show(NetState state) {
        // The state is recorded before the view switch, so getCurrentState reports it as soon as
        // show() is entered.
        mCurrentState = state;
        switch (state) {
            case LOADING:
                showLoading();
                break;
            case LOADERROR:
                showNetError();
                break;
            case CONTENT:
                showContent();
                break;
            case EMPTY:
                showEmpty();
                break;
        }
    }

    public NetState getCurrentState() {
        return mCurrentState;
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        loadingContent.setVisibility(View.GONE);
        noResult.setVisibility(View.GONE);
        hideContentViews();
    }

    private void showContent() {
        loadingContent.setVisibility(View.GONE);
        noResult.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        showContentViews();
    }

    private void showNetError() {
        loadingContent.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        noResult.setVisibility(View.VISIBLE);
        hideContentViews();
    }

    private void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        noResult.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        hideContentViews();
    }

    /**
     * 设置空视图提示内容和按钮内容
     *
     * @param infoText 提示文字
     * @param btnText  按钮
     */
    public void setEmptyTvAndBtnContent(String infoText, String btnText) {
        // Each argument is applied only when it is non-empty. The button is made visible only here
        // and is never hidden by this class.
        if (!TextUtils.isEmpty(infoText)) {
            emptyText.setText(infoText);
        }

        if (!TextUtils.isEmpty(btnText)) {
            emptyBtn.setVisibility(View.VISIBLE);
            emptyBtn.setText(btnText);
        }
    }

    /**
     * 设置空视图下按钮的事件监听
     *
     * @param l 监听器
     */
    public void setOnEmptyClickListener(View.OnClickListener l) {
        emptyBtn.setOnClickListener(l);
    }

    /**
     * the content view
     *
     * @param contentViews
     */
    public void setContentView(View... contentViews) {
        // Only stores the views; their visibility changes on the next call to show(). Calling this
        // with no arguments gives an empty array, so later show and hide calls do nothing.
        mContentViews = contentViews;
    }


    private void showContentViews() {
        if (mContentViews != null) {
            for (View v : mContentViews) {
                v.setVisibility(View.VISIBLE);

            }
        }
    }

    private void hideContentViews() {
        if (mContentViews != null) {
            for (View v : mContentViews) {
                v.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Receives retry clicks; clicks are ignored while this is null.
     */
    private IRefreshListener mListener;

    public void setOnRefreshListener(IRefreshListener l) {
        mListener = l;
    }

    public interface IRefreshListener {
        void onNodataRefresh(View v);
    }


    /**
     * Both the retry button and the error panel call the same callback, and the clicked view is
     * passed along so the listener can tell which one fired.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repeat_again:
                if (null != mListener) {
                    mListener.onNodataRefresh(v);
                }
                break;
            case R.id.zz_quanzi_noresult:// 没有数据的时候
                if (null != mListener) {
                    mListener.onNodataRefresh(v);
                }
                break;
            default:
                break;

        }
    }

}
