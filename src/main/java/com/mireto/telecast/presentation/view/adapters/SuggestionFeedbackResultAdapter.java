/*
 * Shows a feedback thread as chat-style rows. Entries of the question type appear on the left with
 * the user avatar given at construction, and entries of the answer type appear on the right.
 * Callers fill the list with setData or addData and empty it with clearData. Counting, adding and
 * clearing all tolerate a null list, so after setData(null) the list simply shows no rows.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.personcenter.SuggestionFeedbackResultDto;

import java.util.ArrayList;

/**
 * 意见反馈结果列表适配器
 */
public class SuggestionFeedbackResultAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SuggestionFeedbackResultDto> mDatas;
    
    /**
     * Avatar source loaded into the left avatar of every question row; answer rows load no image
     * in this adapter.
     */
    private String userAvatar;

    public SuggestionFeedbackResultAdapter(Context ctx,String userAvatar) {
        mContext = ctx;
        mDatas = new ArrayList<SuggestionFeedbackResultDto>();
        
        this.userAvatar = userAvatar;
    }

    /**
     * 初始化数据
     */
    public void setData(ArrayList<SuggestionFeedbackResultDto> list) {
        // Replaces the list reference with the caller's list; null is accepted, since getCount,
        // addData and clearData all check for it.
        mDatas = list;
    }

    public void addData(ArrayList<SuggestionFeedbackResultDto> list) {
    	// Null or empty input is ignored; otherwise a null list is first replaced with a new one,
    	// then items are appended in order, e.g. 3 stored plus 2 added give 5.
    	if(list != null && list.size()>0){
    		if(mDatas == null){
    			mDatas = new ArrayList<SuggestionFeedbackResultDto>();
    		}
    		for (SuggestionFeedbackResultDto bean : list) {
    			mDatas.add(bean);
    		}
    	}
    }


    public void clearData() {
    	if(mDatas != null){
    		// Empties the current list object in place, which is the caller's own list if it came
    		// from setData.
    		mDatas.clear();
    	}
    }

    public ArrayList<SuggestionFeedbackResultDto> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so getView is never asked to bind a row when there is no
        // data.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mDatas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_feedback_result, null);
            viewHolder.mIvLeftAvatar = (ImageView) convertView.findViewById(R.id.id_suggestion_feedback_result_left_avatar);
            viewHolder.mIvLeftTriangle = (ImageView) convertView.findViewById(R.id.id_suggestion_feedback_result_left_triangle);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.id_suggestion_feedback_result_content);
            viewHolder.mIvRightTriangle = (ImageView) convertView.findViewById(R.id.id_suggestion_feedback_result_right_triangle);
            viewHolder.mIvRightAvatar  = (ImageView) convertView.findViewById(R.id.id_suggestion_feedback_result_right_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SuggestionFeedbackResultDto mBean = mDatas.get(position);
        // A null entry leaves the recycled row as it was.
        if (mBean != null) {
        	// Each branch hides one side's avatar and triangle and shows the other side's, so a
        	// recycled row that last showed the other type is fully switched over.
        	if(SuggestionFeedbackResultDto.TYPE_FEED_BACK_QUESTION == mBean.getType()){
        		viewHolder.mIvRightAvatar.setVisibility(View.GONE);
        		viewHolder.mIvRightTriangle.setVisibility(View.GONE);
        		// Null or empty content is shown as an empty string.
        		viewHolder.mTvContent.setText(TextUtils.isEmpty(mBean.getContent())?"":mBean.getContent());
        		viewHolder.mIvLeftAvatar.setVisibility(View.VISIBLE);
        		viewHolder.mIvLeftTriangle.setVisibility(View.VISIBLE);
        		ImageLoaderUtils.realLoadImage(viewHolder.mIvLeftAvatar, R.drawable.tele_cache_title, userAvatar);
        	}else if(SuggestionFeedbackResultDto.TYPE_FEED_BACK_ANSWER == mBean.getType()){
        		viewHolder.mIvLeftAvatar.setVisibility(View.GONE);
        		viewHolder.mIvLeftTriangle.setVisibility(View.GONE);
        		viewHolder.mTvContent.setText(TextUtils.isEmpty(mBean.getContent())?"":mBean.getContent());
        		viewHolder.mIvRightTriangle.setVisibility(View.VISIBLE);
        		viewHolder.mIvRightAvatar.setVisibility(View.VISIBLE);
        	}
        }

        return convertView;
    }
    class ViewHolder {
        ImageView mIvLeftAvatar;
        ImageView mIvLeftTriangle;
        TextView mTvContent;
        ImageView mIvRightTriangle;
        ImageView mIvRightAvatar;
    }
    
}
