/*
 * Shows a list of users as rows of two cells and lets one user be tapped as the current choice.
 * The constructor and updataDatas both pass the incoming users through convert2List, which clears
 * every user's check flag and packs them into pairs. getView draws each pair and colours cells
 * from the users' flags through updataCheckView. A tap goes to updataCheckData, which moves the
 * single flag to the tapped user and records it in checkBean for getCheckBean. The flags live on
 * the UserInfo objects themselves, so the caller's list is changed as well.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.BanBeanList;
import com.mireto.telecast.presentation.model.dto.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BanListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The one user whose check flag is set, kept so the next tap can clear it without scanning the
     * rows.
     */
    private UserInfo checkBean;
    private List<BanBeanList> mDatas ;

    public BanListAdapter(Context context, List<UserInfo> mDatas) {
        this.mDatas = convert2List(mDatas);
        mContext = context;
    }

    /**
     * Rebuilding the rows resets every flag, so checkBean is dropped to stay in step with the
     * flags.
     */
    public void updataDatas(List<UserInfo> mDatas){
        this.mDatas = convert2List(mDatas);
        checkBean = null;
        notifyDataSetChanged();
    }

    // Groups the users into rows of two
    private List<BanBeanList> convert2List(List<UserInfo> mDatas){
        List<BanBeanList> datas = new ArrayList<>();
        if(mDatas != null && mDatas.size() > 0){
            for(int i = 0 ; i < mDatas.size(); i ++){
                // Clears any earlier choice on the caller's objects, so a fresh list starts with
                // nothing checked.
                mDatas.get(i).setIsCheck(false);
                // A new row starts when there is none yet or the last one is full, so every row
                // holds one or two users; five users give rows of 2, 2 and 1.
                if(datas.size() == 0 || datas.get(datas.size()-1).getDatas().size() == 2){
                    BanBeanList b = new BanBeanList();
                    b.setDatas(new ArrayList<UserInfo>());
                    b.getDatas().add(mDatas.get(i));
                    datas.add(b);
                }
                else{
                    datas.get(datas.size()-1).getDatas().add(mDatas.get(i));
                }
            }
        }
        return datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_house_l,null);
            mViewHolder = new ViewHolder();
            mViewHolder.leftItem = (TextView)view.findViewById(R.id.tv_left_item);
            mViewHolder.rightItem = (TextView)view.findViewById(R.id.tv_right_item);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder)view.getTag();
        }
        final BanBeanList beanList = mDatas.get(i);
        // A row with one user points the right cell at index 0 as well, so both cells read the
        // same user; the right cell is then made INVISIBLE, which keeps its space in the row.
        final int rightPosition = ( beanList.getDatas().size() == 2 ? 1 : 0);
        String leftNike = beanList.getDatas().get(0).getNick();
        String rithNike = beanList.getDatas().get(rightPosition).getNick();
        // Falls back to the user's id when the nick is null or empty.
        if(TextUtils.isEmpty(leftNike)){
            leftNike = beanList.getDatas().get(0).getId();
        }
        if(TextUtils.isEmpty(rithNike)){
            rithNike = beanList.getDatas().get(rightPosition).getId();
        }
        mViewHolder.leftItem.setText(leftNike);
        mViewHolder.rightItem.setText(rithNike);
        mViewHolder.rightItem.setVisibility(rightPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        updataCheckView(mViewHolder.leftItem,beanList.getDatas().get(0).isCheck());
        updataCheckView(mViewHolder.rightItem,beanList.getDatas().get(rightPosition).isCheck());
        // Listeners are set on every bind because a recycled view would otherwise keep the
        // handlers of the row it showed before.
        mViewHolder.leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataCheckData(beanList.getDatas().get(0));
            }
        });
        mViewHolder.rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataCheckData(beanList.getDatas().get(rightPosition));
            }
        });
        return view;
    }

    /**
     * setBackground(Drawable) needs API 16; each state sets both a background drawable and a text
     * colour, so a recycled cell never keeps the other state's look.
     */
    @TargetApi(16)
	private void updataCheckView(TextView tv,boolean isCheck){
        if(isCheck){
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_item_check));
            tv.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }else{
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_item_normal));
            tv.setTextColor(mContext.getResources().getColor(R.color.color_item_normal));
        }
    }

    private void updataCheckData(UserInfo bean){
        // Tapping the checked user again does nothing; otherwise the old flag is cleared first so
        // at most one user is checked, then the list redraws.
        if(bean != checkBean){
            if(checkBean != null){
                checkBean.setIsCheck(false);
            }
            bean.setIsCheck(true);
            checkBean = bean;
            notifyDataSetChanged();
        }
    }

    class  ViewHolder{
        public TextView leftItem ;
        public TextView rightItem;

    }
    /**
     * Null until a user has been tapped, and again after the list is refreshed.
     */
    public UserInfo getCheckBean() {
        return checkBean;
    }
}
