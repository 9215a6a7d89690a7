/*
 * Adapts a list of GiftBean items into item views for the play page, showing icon, name and a
 * price or count label, and marking one selected position. The selected index is shared state:
 * setData can set it directly, and notifyCheck changes it, pushes the chosen item's cost and
 * repeat setting into an attached GiftBottomView, then redraws. Until notifyCheck is first called,
 * icons load through realLoadImg; after that they load through realLoadImg2.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.graphics.PointF;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:播放页礼物道具适配器
 */
public class VideoGiftHariAdapter extends BaseAdapter
{

    private Context mContext;

    /**
     * When true, getView labels each item with its prop_num through the prop string; when false,
     * with its cost as a fycoin or cloud price.
     */
    private boolean isProp;

    /**
     * Starts true and is set false by the first notifyCheck, and nothing sets it back, so it
     * decides which image loader call getView uses.
     */
    private boolean mIsInit = true;

    /**
     * Index into mDatas of the selected item; clearDatas, clearData and addDatas leave it as it
     * is, so getCheckData and getView guard against it being past the end.
     */
    private int mCheckPosition = 0;

    /**
     * Optional; when null, notifyCheck only redraws the list.
     */
    private GiftBottomView mGiftBottomView = null;

    private PointF mDefaultPointF = new PointF(0f, 0f);

    private List<GiftBean> mDatas = new ArrayList<GiftBean>();

    public VideoGiftHariAdapter(Context ctx)
    {
        this.mContext = ctx;
    }

    /**
     * @Description:(设置底部礼物发送栏)
     * @param bottomView
     */
    public void setGiftBottomView(GiftBottomView bottomView)
    {
        this.mGiftBottomView = bottomView;
    }

    /**
     * @Description:(设置是否为道具)
     * @param isProp
     */
    public void setPropType(boolean isProp)
    {
        this.isProp = isProp;
    }

    /**
     * @method:clearDatas
     * @Description:(清除数据)
     */
    public void clearDatas()
    {
        mDatas.clear();
    }

    /**
     * @method:addDatas
     * @param dzList
     * @Description:(添加数据)
     */
    public void addDatas(List<GiftBean> dzList)
    {
        // A null list is ignored, and no notifyDataSetChanged is issued here, so the caller must
        // trigger the redraw.
        if (dzList != null)
            mDatas.addAll(dzList);
    }

    /**
     * 提供给外部的数据设置数据
     * 
     * @param dzList
     */
    public void setData(List<GiftBean> dzList, int checkPosition)
    {
        if (dzList != null)
        {
            // The caller's list is held by reference, so later clearDatas or addDatas calls change
            // that same list; a null list leaves both the list and the selection unchanged, and
            // nothing is redrawn here.
            mDatas = dzList;
            mCheckPosition = checkPosition;
        }
    }

    /**
     * @method:getDatas
     * @return
     * @Description:(获取所有数据)
     */
    public List<GiftBean> getDatas()
    {
        return mDatas;
    }

    /**
     * @Description:清除数据
     */
    public void clearData()
    {
        mDatas.clear();
    }

    /**
     * @Description:(获取当前选中的礼物)
     * @return
     */
    public GiftBean getCheckData()
    {
        GiftBean mGiftBean = null;
        // Returns null when the selection is past the end, for example selection 0 on an empty
        // list; the index is expected to be non-negative.
        if (mCheckPosition < mDatas.size()) {
            PushLogUtils.i("SendGiftProp", "获取选中礼物");
            mGiftBean = mDatas.get(mCheckPosition);
        }
        return mGiftBean;
    }

    /**
     * 
     * @Description:(获得默认选中礼物坐标值)
     * @return
     */
    public PointF getDefaultPointF()
    {

        // Reads the first entry of the static array held by PlayDetailActivity, so that array must
        // be filled before this is called.
        return PlayDetailActivity.mHariPointFs[0];
    }

    /**
     * @Description:(获得选中坐标)
     */
    public int getCheckedPosition()
    {
        return mCheckPosition;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position; callers that need the item use getDatas or
        // getCheckData.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder = null;
        if (convertView == null)
        {
            // New rows are inflated without a parent, and the holder is cached in the view tag so
            // that recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_video_hari,
                    null);

            mViewHolder = new ViewHolder();
            mViewHolder.gift_container = convertView.findViewById(R.id.item_gift_container);
            mViewHolder.gift_icon = (ImageView) convertView.findViewById(R.id.item_gift_icon);
            mViewHolder.gift_name = (TextView) convertView.findViewById(R.id.item_gift_name);
            mViewHolder.item_gift_num = (TextView) convertView.findViewById(R.id.item_gift_num);
            mViewHolder.gift_check = convertView.findViewById(R.id.gift_check_view);

            convertView.setTag(mViewHolder);

        } else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions past the end of mDatas are returned unbound, keeping whatever a recycled row
        // last showed.
        if (position < mDatas.size())
        {

            GiftBean mGiftBean = mDatas.get(position);
            String gNum = "" + mGiftBean.getCost();
            String pName = "" + mGiftBean.getProp_num();
            String cost = null;
            if (isProp)
            {
                //道具
                cost = mContext.getResources().getString(R.string.string_prop_item_count, pName);

            } else
            {

                // The item with id "100001" overrides the price label: gNum becomes the text 红包
                // and cost is blank. Because this check comes first, such an item is never shown
                // as a fycoin price.
                if (mGiftBean.getId() != null && "100001".equals(mGiftBean.getId()))
                {
                    //定义红包样式
                    gNum = "红包";
                    cost = "";
                } else if ("fycoin".equals(mGiftBean.getType()))
                {
                    // Example: a fycoin gift with cost 50 passes "50" as the format argument of
                    // the fycoin string; any other type uses the cloud string.
                    cost = mContext.getResources().getString(R.string.string_gift_item_count_fyb,
                            gNum);
                } else
                {
                    cost = mContext.getResources().getString(R.string.string_gift_item_count_cloud,
                            gNum);
                }

            }
            //单独增加红包样式
            if (mGiftBean.getId() != null && "100001".equals(mGiftBean.getId()))
            {
                // In prop mode gNum still holds the cost, so a prop with this id shows its cost
                // number in the fixed color instead of the prop string.
                mViewHolder.item_gift_num.setText(Html.fromHtml("<font color='#ff6600'>" + gNum
                        + "</font>"));
            } else
            {

                mViewHolder.item_gift_num.setText(cost);
            }

            mViewHolder.gift_name.setText(mGiftBean.getName());
            // One dimension is used for both width and height, truncated to whole pixels.
            int d = (int) mContext.getResources().getDimension(R.dimen.dimen_video_gift_icon_wh);

            if (mIsInit)
            {
                ImageLoaderUtils.realLoadImg(mViewHolder.gift_icon, R.drawable.default_my_gift, d,
                        d, mGiftBean.getPicture());
            } else
            {
                ImageLoaderUtils.realLoadImg2(mViewHolder.gift_icon, R.drawable.default_my_gift, d,
                        d, mGiftBean.getPicture());

            }

            // INVISIBLE rather than GONE keeps the check view's space, and both branches are
            // needed because rows are recycled.
            if (mCheckPosition == position)
            {
                mViewHolder.gift_check.setVisibility(View.VISIBLE);
            } else
            {
                mViewHolder.gift_check.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * @Description:(修改选中项)
     * @param position
     */
    public void notifyCheck(int position)
    {
        // The selection is stored first so that notifyQuatityShow reads the new item, and the
        // redraw comes last so that getView marks the new position.
        mCheckPosition = position;
        mIsInit = false;

        //改变底部GiftBottomView
        if (mGiftBottomView != null)
        {
            notifyQuatityShow(mGiftBottomView);
        }

        this.notifyDataSetChanged();
    }

    /**
     * @Description:(修改底部状态)
     * @param mGiftBottomView
     */
    private void notifyQuatityShow(GiftBottomView mGiftBottomView)
    {

        // getCheckData is called again for each read and logs each time; example: cost 20 shows
        // 经验值+20.
        if (mGiftBottomView != null && getCheckData() != null)
        {
            //改变经验值
            mGiftBottomView.setIntroduce("经验值+" + getCheckData().getCost());

            // A repeat value of 0 resets the bottom view's send count to 1, writes it to its text
            // field and hides the quantity control; any other value shows the control and leaves
            // the count as it was.
            if (getCheckData().getRepeat() == 0)
            {
                mGiftBottomView.mCurrentRepeatNum = 1;
                mGiftBottomView.tv_send_num.setText("" + mGiftBottomView.mCurrentRepeatNum);
                mGiftBottomView.setQuantityVisible(false);
            } else
            {
                mGiftBottomView.setQuantityVisible(true);
            }
        }
    }

    class ViewHolder
    {

        View gift_container;
        ImageView gift_icon;
        TextView gift_name;
        TextView item_gift_num;
        View gift_check;
    }

}
