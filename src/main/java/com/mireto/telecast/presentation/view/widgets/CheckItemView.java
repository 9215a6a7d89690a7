/*
 * Shows a titled list of selectable LiveDrive options laid out two per row and keeps one of them
 * as the current selection. initData pairs the items with convert2List, and createView builds one
 * row per pair through generateChildView. A tap on a tile goes to operateClick, which restyles
 * tiles through operateCheckView, writes the chosen title into an outside label and notifies the
 * listener. mCurrentDrive holds the selection and is shared by row building and click handling.
 * While the public isCheckLineing flag is true, taps only show a toast.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.play.LiveDrive;
import com.mireto.telecast.presentation.model.dto2.play.LiveDriveList;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CheckItemView extends RelativeLayout {
    private View mContainerView;
    private TextView mCheckTitleView;
    private LinearLayout mItemViewContainer;
    private Context mContext;
    private LayoutInflater inflater;
    private List<LiveDriveList> mDatas;
    private LiveDrive mCurrentDrive;
    private OnWrapItemClickListener mClickListener;
    private TextView mCheckTv;
    /**
     * Set from outside; while true, every tile tap shows a short toast and changes neither the
     * selection nor the label.
     */
    public boolean isCheckLineing = false;

    public CheckItemView(Context context) {
        super(context);
        initView(context);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the layout's root params are dropped; the addView call below
        // supplies match-parent width and wrap-content height.
        mContainerView = inflater.inflate(R.layout.view_check_container, null);
        mCheckTitleView = (TextView) mContainerView.findViewById(R.id.item_check_title);
        mItemViewContainer = (LinearLayout) mContainerView
                .findViewById(R.id.item_check_container);
        addView(mContainerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * mLineCheckTv is the outside label that shows the active item's title; it is kept as mCheckTv
     * for later clicks and is hidden when items is null or empty.
     */
    public void initData(String title, List<LiveDrive> items, TextView mLineCheckTv) {
        mCheckTitleView.setText(title);
        mCheckTv = mLineCheckTv;
        if (items != null && items.size() > 0) {
            mDatas = convert2List(items);
        } else {
            mLineCheckTv.setVisibility(View.GONE);
        }
        if (mDatas == null || mDatas.size() <= 0) {
        } else {
            createView();
        }
    }

    private void createView() {
        // Clearing first makes a repeated initData replace the rows instead of appending to them.
        mItemViewContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            LiveDriveList driveList = mDatas.get(i);
            View view = generateChildView(driveList);
            mItemViewContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A pair holds one or two drives; with one drive both indexes stay 0, so the right tile copies
     * the left one and is later made INVISIBLE, which keeps its space in the row.
     */
    private View generateChildView(LiveDriveList driveList) {
        View view = inflater.inflate(R.layout.view_check_item, null);
        TextView leftItem = (TextView) view.findViewById(R.id.left_item);
        TextView rightItem = (TextView) view.findViewById(R.id.right_item);
        int leftPosition = 0;
        int rightPosition = 0;
        if (driveList.getDatas().size() == 2) {
            rightPosition = 1;
        } else {
            rightPosition = 0;
        }
        final LiveDrive leftDrive = driveList.getDatas().get(leftPosition);
        final LiveDrive rightDrive = driveList.getDatas().get(rightPosition);
        leftItem.setText(leftDrive.getTitle());
        rightItem.setText(rightDrive.getTitle());
        leftItem.setBackgroundResource(leftDrive.getActive() == 1 ? R.drawable.bg_blue_round_check_bg : R.drawable.bg_blue_round_uncheck_bg);
        rightItem.setBackgroundResource(rightDrive.getActive() == 1 ? R.drawable.bg_blue_round_check_bg : R.drawable.bg_blue_round_uncheck_bg);
        // The drive name becomes the tile's tag, which is how operateCheckView finds the tile
        // again with findViewWithTag.
        leftItem.setTag(leftDrive.getName());
        rightItem.setTag(rightDrive.getName());
        // Rows are built in order, so if several drives have active == 1 the last one wins both
        // mCurrentDrive and the label text.
        if (leftDrive.getActive() == 1) {
            mCurrentDrive = leftDrive;
            mCheckTv.setText(leftDrive.getTitle());
        }
        if (rightDrive.getActive() == 1) {
            mCurrentDrive = rightDrive;
            mCheckTv.setText(rightDrive.getTitle());
        }
        leftItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                operateClick(leftDrive);
            }
        });
        rightItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                operateClick(rightDrive);
            }
        });
        if (rightPosition == 0) {
            rightItem.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Three cases: with no current drive the tapped one is checked and sent; with a different name
     * the old tile is unchecked, the new one checked and sent; with the same name the listener
     * gets null instead of a drive. Names are compared with equals, so the current drive needs a
     * non-null name.
     */
    private void operateClick(final LiveDrive drive) {
        if (isCheckLineing) {
            Toast.makeText(mContext, "正在选择线路", Toast.LENGTH_SHORT).show();
        } else {
            if (mClickListener != null) {
                if (mCurrentDrive == null) {
                    operateCheckView(drive, true);
                    mCheckTv.setText(drive.getTitle());
                    mClickListener.onItemClick(null, drive);
                } else if (!mCurrentDrive.getName().equals(drive.getName())) {
                    operateCheckView(mCurrentDrive, false);
                    operateCheckView(drive, true);
                    mCheckTv.setText(drive.getTitle());
                    mClickListener.onItemClick(null, drive);
                } else if (mCurrentDrive.getName().equals(drive.getName())) {
                    // 重复点击同一选线
                    mClickListener.onItemClick(null, null);
                }
            }
            // Runs even when no listener is set, so the selection can move without any tile being
            // restyled.
            mCurrentDrive = drive;
        }
    }

    /**
     * The model fields active and isCheck are changed only when a tile with this name exists; if
     * two drives share a name, the first tile found is the one restyled.
     */
    private void operateCheckView(LiveDrive drive, boolean isCheck) {
        View tag = mItemViewContainer.findViewWithTag(drive.getName());
        if (tag != null && tag instanceof TextView) {
            tag.setBackgroundResource(isCheck ? R.drawable.bg_blue_round_check_bg : R.drawable.bg_blue_round_uncheck_bg);
            drive.setActive(isCheck ? 1 : 0);
            drive.setIsCheck(isCheck);
        }
    }

    public void setOnItemCheckChangeListener(OnWrapItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Groups the items in order into lists of at most two, for example five items give [a,b],
     * [c,d], [e]. Each item's isCheck is reset, but active is kept because generateChildView reads
     * it.
     */
    private List<LiveDriveList> convert2List(List<LiveDrive> beans) {
        List<LiveDriveList> datas = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setIsCheck(false);
                // A new group starts when there is none yet or the last one already holds two
                // items.
                if (datas.size() == 0 || datas.get(datas.size() - 1).getDatas().size() == 2) {
                    LiveDriveList b = new LiveDriveList();
                    b.setDatas(new ArrayList<LiveDrive>());
                    b.getDatas().add(beans.get(i));
                    datas.add(b);
                } else {
                    datas.get(datas.size() - 1).getDatas().add(beans.get(i));
                }
            }
        }
        return datas;
    }
}
