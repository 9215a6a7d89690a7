/*
 * Hands search requests to a SearchBiz created in the constructor, along with the listener given
 * at construction, so results and failures arrive through the nested interface's two methods.
 */
package com.mireto.telecast.presentation.presenter.search;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.search.SearchBiz;

public class SearchPresenter {
    private Context mContext;
    private SearchBiz mSearchBiz;
    OnSearchListInterface mOnSearchListInterface;

    public SearchPresenter(Context context,OnSearchListInterface onSearchListInterface) {
        mContext = context;
        mOnSearchListInterface=onSearchListInterface;
        mSearchBiz = new SearchBiz();
    }

    public interface OnSearchListInterface {
        public void getListSuccess(Object obj, int page);
        public void getListFail(int error_code, String message);
    }

    /**
     * Arguments reach SearchBiz unchanged and in the same order, with the stored listener added
     * last.
     */
    public void getSearchList( String name,String uid, String sign, int page, int page_num) {
        mSearchBiz.getSearchList(name,uid, sign, page, page_num,mOnSearchListInterface);
    }
}
