/*
 * Feeds a pager with banner image pages built from RecommendDto items, and shows more than one
 * item as an endless carousel whose positions wrap by modulo. Pages removed in destroyItem are
 * kept as soft references, and instantiateItem reuses them before inflating new ones. Each image
 * is tagged with its wrapped list index, and the adapter, acting as the click listener, reports
 * that index through the base class callback.
 */
package com.mireto.telecast.presentation.view.adapters.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.SafeConvertUtil;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommendDto;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IndexRecommendBannerAdapter extends BasePageAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<RecommendDto> mList;

    /**
     * A null list becomes an empty one, so the adapter starts with zero items rather than no list.
     */
    public IndexRecommendBannerAdapter(List<RecommendDto> list, Context mContext) {
        mList = list == null ? new ArrayList<RecommendDto>() : list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A stack of detached pages: putCache appends to the end and getCache takes from the end. The
     * garbage collector may clear entries when memory is low.
     */
    List<SoftReference<View>> mCache = new LinkedList<SoftReference<View>>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = getCache();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_index_recommend_banner, null);
        }

        ImageView mIv = (ImageView) convertView.findViewById(R.id.id_item_index_recommend_banner_img);
        // With no items, the page gets no click handling and is not added to the container.
        if (mList.size() == 0) {
            mIv.setOnClickListener(null);
        } else {
            // Maps the pager position into the list; for example, position 7 with 3 items shows
            // item 1.
            RecommendDto dto = mList.get(position % mList.size());
            if (dto == null) {
                mIv.setOnClickListener(null);
            } else {

                ImageLoaderUtils.realLoadImage(mIv, R.drawable.drawable_default_color, dto.getPicture());
                // 设置标记
                mIv.setTag(position % mList.size());
                mIv.setOnClickListener(this);
                // 以position 为标记
                convertView.setTag(position);
                container.addView(convertView);
            }

        }
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is the object returned by instantiateItem.
        View view = (View) object;
        putCache(view);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // With two or more items, the count is Integer.MAX_VALUE so swiping never reaches an end.
        // One item gives one page and none gives zero.
        return getDatasCount() > 1 ? Integer.MAX_VALUE : getDatasCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void putCache(View v) {
        if (v != null) {
            SoftReference<View> sr = new SoftReference<View>(v);
            mCache.add(sr);
        }
    }

    private View getCache() {
        View v = null;
        if (mCache.size() != 0) {
            // Takes the most recently cached page. If its referent was cleared, v stays null and
            // the caller inflates a new page.
            SoftReference<View> sr = mCache.get(mCache.size() - 1);
            if (sr != null) {
                v = sr.get();
                mCache.remove(mCache.size() - 1);
            }
        }

        return v;
    }

    public void setDatas(List<RecommendDto> ls) {
        // Replaces the list outright; a null list makes getDatasCount report zero.
        mList = ls;
        notifyDataSetChanged();
    }

    public void addDatas(List<RecommendDto> ls) {
        if (ls == null || ls.size() <= 0) {
            return;
        }
        // When no list is held, the given list object itself becomes the data.
        if (mList == null) {
            mList = ls;
            notifyDataSetChanged();
            return;
        }
        // Appends into the held list, which is the same object that was passed to the constructor
        // or to setDatas.
        for (RecommendDto obj : ls) {
            mList.add(obj);
        }
        notifyDataSetChanged();
    }

    public RecommendDto getData(int postion) {
        if (getDatasCount() <= 0) {
            return null;
        }
        // Wraps the position the same way as instantiateItem, so any pager position maps back to
        // an item.
        return mList.get(postion % getDatasCount());
    }

    public String getTitle(int position) {
        String str = "";
        int count = getDatasCount();
        if (count <= 0) {
            return str;
        }
        // A null item or an empty title falls back to the empty string.
        RecommendDto dto = mList.get(position % count);
        if (dto != null && !TextUtils.isEmpty(dto.getTitle())) {
            str = dto.getTitle();
        }
        return str;
    }

    public int getDatasCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        Object ob = v.getTag();
        // The tag holds the wrapped index set in instantiateItem. Only a non-negative result
        // reaches the listener, and only when a listener is set.
        int _position = SafeConvertUtil.convertToInt(ob, -1);
        if (_position >= 0 && onItemClickListener != null) {
            onItemClickListener.onItemClick(_position);
        }
    }
}
