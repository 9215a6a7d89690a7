/*
 * A ListView that remembers its adapter and a keyword list, and can play a removal animation on a
 * row view. When the animation ends it reports through RemoveListener. setAdapter stores the
 * adapter as a BaseAdapter, which removeListItem then queries. setRemoveListener must be called
 * before any removal animation ends. The touch listener records where a press starts and ends and
 * never consumes the event.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.SearchKeywordDto;

import java.util.List;

public class MoveListView extends ListView {

    private RemoveListener mRemoveListener;

    private List<SearchKeywordDto> mList;

    private BaseAdapter mAdapter;

    private View mRowView;

    /**
     * Both callbacks fire together at animation end, first onRemoveCallback and then onResume,
     * with the same row view and position.
     */
    public interface RemoveListener {
        public void onRemoveCallback(View view, int positon);

        public void onResume(View view, int positon);
    }

    public MoveListView(Context context) {
        super(context);
    }

    public MoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public MoveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor installs the touch listener; the one- and two-argument
        // constructors leave it unset.
        setOnTouchListener(new ThisTouch());

    }

    public void setData(List<SearchKeywordDto> list) {
        this.mList = list;
    }

    class ThisTouch implements OnTouchListener {
        float x;

        float y;

        float upx;

        float upy;

        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                upx = event.getX();
                upy = event.getY();
                int position1 = ((ListView) v).pointToPosition((int) x, (int) y);
                int position2 = ((ListView) v).pointToPosition((int) upx, (int) upy);
                // Checks for a sideways gesture on one row: both points map to the same position
                // and the x distance exceeds 10 px.
                if (position1 == position2 && Math.abs(x - upx) > 10) {
                    View view = ((ListView) v).getChildAt(position1);
                }
            }
            // Returning false lets ListView handle scrolling and item clicks as usual.
            return false;
        }
    }

    public void removeListItem(final View v, final int positon) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The passed view is given to getView as convertView. Whatever getView returns is kept
            // in mRowView and handed to both listener callbacks.
            mRowView = mAdapter.getView(positon, v, null);
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.item_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    mRemoveListener.onRemoveCallback(mRowView, positon);
                    animation.cancel();
                    mRemoveListener.onResume(mRowView, positon);
                }
            });
            // The animation runs on the passed view v, loaded from the item_anim resource.
            v.startAnimation(animation);
        }
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.mRemoveListener = removeListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a BaseAdapter; any other ListAdapter makes it throw
        // ClassCastException.
        this.mAdapter = (BaseAdapter) adapter;
    }
}
