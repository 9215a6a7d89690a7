package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.Recommand.BannerInfo2;

import java.util.List;

/**
 * Rotating banner of the home feed banners; a tap on a page hands its item to the listener.
 */
public class CustomRotationBannerView2 extends RotationBannerLayout<BannerInfo2> {

    public interface IOnBannerItemClickListener2 {
        void onBannerItemClick(BannerInfo2 dto);
    }

    private IOnBannerItemClickListener2 mBannerListener;

    public CustomRotationBannerView2(Context context) {
        this(context, null);
    }

    public CustomRotationBannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<BannerInfo2> list) {
        setItems(list);
    }

    public void setOnBannerClickListener(IOnBannerItemClickListener2 listener) {
        mBannerListener = listener;
    }

    @Override
    protected PagerAdapter createAdapter(final List<BannerInfo2> list) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount(list);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // Positions wrap onto the items, e.g. with 3 banners position 7 shows banner 1.
                final BannerInfo2 dto = list.get(position % list.size());
                ImageLoaderUtils.realLoadImg(view, R.drawable.vachor_not_home, getWidth(), getHeight(),
                        dto.getPicture());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBannerListener != null) {
                            mBannerListener.onBannerItemClick(dto);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }
}
