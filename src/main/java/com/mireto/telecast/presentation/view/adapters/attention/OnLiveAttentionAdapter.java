/*
 * Shows followed anchors two per row: each MyAttentionList row supplies an AttentionAnchor2 array
 * whose first element fills the left card and whose second, when present, fills the right card.
 * When the second element is null, the right card is bound with the left anchor's data and made
 * invisible, which keeps the row's layout. Taps on a visible card go to an optional
 * IOnNormalItemClickListener with the matching anchor. The cover size comes from the screen width,
 * which requires the context to be an Activity.
 */
package com.mireto.telecast.presentation.view.adapters.attention;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.view.adapters.MyAttentionList;

import java.util.List;

public class OnLiveAttentionAdapter extends BaseAdapter{
    class NormalViewHolder{
        RelativeLayout leftContainer;
        RelativeLayout rightContainer;
        ImageView leftRoomIcon;
        ImageView leftUserIcon;
        ImageView leftUserSex;
        TextView leftUserNike;
        TextView leftRoomInfo;
        TextView leftUsercount;
        ImageView rightRoomIcon;
        ImageView rightUserIcon;
        ImageView rightUserSex;
        TextView rightUserNike;
        TextView rightRoomInfo;
        TextView rightUsercount;
        TextView leftGameName;
        TextView rightGameName;
        View line;
    }
     private Context mContext;
     private List<MyAttentionList> mList;
     /**
      * Optional; when null, card taps do nothing.
      */
     private  IOnNormalItemClickListener mOnNormalItemClickListener;
     
     public OnLiveAttentionAdapter (Context context){
         mContext = context;
     }
     
    public void setDatas(List<MyAttentionList> list){
        // The list is held by reference, and the view redraws at once.
        mList = list;
        notifyDataSetChanged();
    }
    
    /**
     * Empties the list without a redraw; a null or empty list is left alone.
     */
    public void clearData(){
        if(mList==null||mList.size()==0)
            return;
        mList.clear();
    }
    @Override
    public int getCount() {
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
        NormalViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new NormalViewHolder();
            convertView = View.inflate(mContext, R.layout.tele_item_double2, null);
            viewHolder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.left_container);
            viewHolder.leftRoomIcon = (ImageView) convertView.findViewById(R.id.left_room_pic);
            viewHolder.leftGameName = (TextView) convertView.findViewById(R.id.left_room_name);
            viewHolder.leftUserIcon = (ImageView) convertView.findViewById(R.id.left_user_icon);
            viewHolder.leftUserSex = (ImageView) convertView.findViewById(R.id.left_user_sex);
            viewHolder.leftUserNike = (TextView) convertView.findViewById(R.id.left_user_nike);
            viewHolder.leftRoomInfo = (TextView) convertView.findViewById(R.id.left_room_desc);
            viewHolder.leftUsercount = (TextView) convertView.findViewById(R.id.left_user_count);
            viewHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_container);
            viewHolder.rightRoomIcon = (ImageView) convertView.findViewById(R.id.right_room_pic);
            viewHolder.rightGameName = (TextView) convertView.findViewById(R.id.right_room_name);
            viewHolder.rightUserIcon = (ImageView) convertView.findViewById(R.id.right_user_icon);
            viewHolder.rightUserSex = (ImageView) convertView.findViewById(R.id.right_user_sex);
            viewHolder.rightUserNike = (TextView) convertView.findViewById(R.id.right_user_nike);
            viewHolder.rightRoomInfo = (TextView) convertView.findViewById(R.id.right_room_desc);
            viewHolder.rightUsercount = (TextView) convertView.findViewById(R.id.right_user_count);
            viewHolder.line = convertView.findViewById(R.id.divide_line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (NormalViewHolder)convertView.getTag();
        }
        
        // Only the first row shows the divider, and recycled rows must be reset on each bind, so
        // both branches are needed.
        if(position==0){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line.setVisibility(View.GONE);
        }
        
        if(position==0){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line.setVisibility(View.GONE);
        }
        
        // The array needs at least two slots and a non-null first element, because beans[1] is
        // read and beans[0] is dereferenced without a check.
        final AttentionAnchor2[] beans =  mList.get(position).getBeans();
        // Index of the anchor used for the right card: 1 when beans[1] exists, else 0, so the
        // right card reads the left anchor and never dereferences null.
        int flag = 0;//右边是否有数据 0表示只有左边，右边复用左边数据
        if(beans[1]!=null){
            flag=1;
        }
        
        viewHolder.leftRoomInfo.setText(beans[0].getRoom_info().getName());
        viewHolder.rightRoomInfo.setText(beans[flag].getRoom_info().getName());
        
        viewHolder.leftGameName.setText(beans[0].getRoom_info().getGame_name());
        viewHolder.rightGameName.setText(beans[flag].getRoom_info().getGame_name());
        
        // Width left for two cards is the screen width minus two edge margins and one gap.
        // Example: 1080 - 2*24 - 12 = 1020, which gives a width of 510. The (int) cast applies
        // before the division, so the division is integer and an odd remainder is dropped.
        float screenWidth = DeviceUtils.getScreenWidthAndHeight((Activity)mContext)[0] - mContext.getResources().getDimension(R.dimen.edge_dimen)*2 - mContext.getResources().getDimension(R.dimen.bet_dimen);
        int width = (int) screenWidth/2;
        // Cover height is a fixed dimension that does not depend on the screen width.
        int height = (int)(mContext.getResources().getDimension(R.dimen.cover_height));
        
        ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, width,height,beans[0].getRoom_info().getSnapshot());
        ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, width, height, beans[flag].getRoom_info().getSnapshot());
        ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, beans[0].getUser_info().getAvatar());
        ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color, beans[flag].getUser_info().getAvatar());
        
        int leftCount = 0;
        int rightCount= 0;
        // An empty or null audience string counts as 0; any other string goes through
        // Integer.valueOf, which throws NumberFormatException if it is not a whole number.
        if(!TextUtils.isEmpty(beans[0].getAudience())){
            leftCount = Integer.valueOf(beans[0].getAudience());
        }
        if(!TextUtils.isEmpty(beans[flag].getAudience())){
            rightCount = Integer.valueOf(beans[flag].getAudience());
        }
        
        viewHolder.leftUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count, CommenUtils.transWithOne(leftCount)));
        viewHolder.rightUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count,CommenUtils.transWithOne(rightCount)));
        viewHolder.leftUserNike.setText(beans[0].getUser_info().getNick());
        String genderLeft = beans[0].getUser_info().getGender();
        // A null gender leaves the icon unchanged, so a recycled row keeps the previous row's
        // icon; any other value besides "man" gets the other icon.
        if(genderLeft!=null){
            if(genderLeft.equals("man")){
                viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
            }else{
                viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
            }
        }
        
        viewHolder.rightUserNike.setText(beans[flag].getUser_info().getNick());
        String genderRight = beans[flag].getUser_info().getGender();
        if(genderRight!=null){
            if(genderRight.equals("man")){
                viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
            }else{
                viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
            }
        }
        
        
        // Listeners are attached again on each bind so that they capture this row's beans array.
        viewHolder.leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnNormalItemClickListener!=null){
                    mOnNormalItemClickListener.onNormalItemClick(beans[0]);
                }
            }
        });
        
        // Visibility is reset to VISIBLE first because a recycled row may have been hidden;
        // INVISIBLE rather than GONE keeps the right card's space in the row.
        viewHolder.rightContainer.setVisibility(View.VISIBLE);
        if(flag==0){
            viewHolder.rightContainer.setVisibility(View.INVISIBLE);
        }else{
            // A final copy of flag for the anonymous listener; on this branch its value is 1.
            final int i = flag;
            viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnNormalItemClickListener!=null){
                        mOnNormalItemClickListener.onNormalItemClick(beans[i]);
                    }
                }
            });
        }
        
        return convertView;
    }

    /** 
    * @Description: 点击item事件
    */
    public interface IOnNormalItemClickListener{
        /**
         * Called with the anchor of the tapped card.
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
