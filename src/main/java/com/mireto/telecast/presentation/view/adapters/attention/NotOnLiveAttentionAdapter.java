/*
 * Binds a list of AttentionAnchor2 entries, one per row, showing avatar, gender icon, nickname,
 * room name and a badge driven by identity_auth. Tapping a row's content layout opens the player
 * for that anchor's user id through ActivityUtil. setDatas keeps the caller's list and redraws,
 * while clearData empties it without a redraw.
 */
package com.mireto.telecast.presentation.view.adapters.attention;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;

import java.util.List;

public class NotOnLiveAttentionAdapter extends BaseAdapter{
    class ViewHolder{
        TextView mSignText;//直播标题
        TextView mNickText;//用户昵称
        ImageView mIcon;//用户头像
        ImageView mSex;//用户性别
        ImageView mIsLive;//是否直播
        ImageView mCheck;//是否选中
        RelativeLayout mLayout;//content布局
        View view;
        ImageView iv_real;
        
        
    }
     private Context mContext;
     private List<AttentionAnchor2> mList;
     private  IOnNormalItemClickListener mOnNormalItemClickListener;
     
     /**
      * Value of identity_auth for which the iv_real badge is shown; any other value hides it.
      */
     private int IV_REAL_ONE = 1;
     
     public NotOnLiveAttentionAdapter (Context context){
         mContext = context;
     }
     
    
    public void setDatas(List<AttentionAnchor2> list){
        // The list is kept by reference, so clearData empties the caller's list too.
        mList = list;
        notifyDataSetChanged();
    }
    
    public void clearData(){
        // Returns early on a null or empty list and does not call notifyDataSetChanged, so the
        // caller redraws.
        if(mList==null||mList.size()==0)
            return;
        mList.clear();
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if(convertView==null){
            holder= new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_my_attention, null);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            holder.mSignText = (TextView) convertView.findViewById(R.id.user_sign);
            holder.mNickText = (TextView) convertView.findViewById(R.id.user_name);
            holder.mIcon = (ImageView)convertView.findViewById(R.id.user_icon);
            holder.mSex = (ImageView) convertView.findViewById(R.id.user_sex);
            holder.mIsLive = (ImageView) convertView.findViewById(R.id.islive);
            holder.mCheck = (ImageView) convertView.findViewById(R.id.check);
            holder.view = convertView.findViewById(R.id.view);
            holder.iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        // An entry that is null or has null user info is returned unbound, so a recycled row keeps
        // its previous content and its previous click listener.
        final AttentionAnchor2 dto = mList.get(position);
        if(dto==null||dto.getUser_info()==null){return convertView;}

        ImageLoaderUtils.realLoadImage(holder.mIcon, R.drawable.tele_cache_title, dto.getUser_info().getAvatar());
        // Any gender other than "man", including null, gets the other icon.
        if("man".equals(dto.getUser_info().getGender())){
            holder.mSex.setImageResource(R.drawable.live_icon_nan);
        }else{
            holder.mSex.setImageResource(R.drawable.live_icon_nv);
        }
        holder.mNickText.setText(dto.getUser_info().getNick());
        // Room info is read without a null check, so every entry that has user info needs room
        // info as well.
        holder.mSignText.setText(dto.getRoom_info().getName());
        if (IV_REAL_ONE==dto.getUser_info().getIdentity_auth()) {
            holder.iv_real.setVisibility(View.VISIBLE);
        } else {
            holder.iv_real.setVisibility(View.GONE);
        }
        
        
        // The listener is replaced on every bind and captures this row's dto, so a recycled view
        // opens the user now shown.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ActivityUtil.startMediaPlayerActivity(mContext, dto.getUser_info().getId(), null,"");
            }
        });
        
        
        
        return convertView;
    }

    /** 
    * @Description: 点击item事件
    */
    public interface IOnNormalItemClickListener{
        /**
         * Receives the anchor of the tapped item.
         */
        void onNormalItemClick(AttentionAnchor2 anchor);
    }
    
    /** 
    * @Description: 设置点击事件
     */
    public void setOnNormalItemClickListener(IOnNormalItemClickListener mOnNormalItemClickListener){
        this.mOnNormalItemClickListener = mOnNormalItemClickListener;
    }
    
}
