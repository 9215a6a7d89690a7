/*
 * Pages a list of image entries, each page one image with a fixed 290dp width centred across the
 * screen and loaded from the entry's picture. The screen size is read once in the constructor, so
 * the Context must be an Activity. Tapping an image dispatches on the entry's type: "user" and
 * "room" open the media player when a room id is present, "url" opens a web page with the
 * logged-in user's id and verify value appended, and other types do nothing.
 */
package com.mireto.telecast.presentation.view.adapters.viewpage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import java.util.List;

public class HomePageAdapter extends PagerAdapter {
	private Context mContext;
	private int[] wh;
	private List<ImageDataDto.DataList> mDatas;

	public HomePageAdapter(Context mContext, List<ImageDataDto.DataList> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
		// Read once and reused for every page's margin.
		wh = Device.getScreenWidthAndHeight((Activity) mContext);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity comparison matches a page to
		// its key.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added for this position.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.viewpage_item_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.view_pager_pic);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// 图片宽 290dp，水平居中
		int pxw = Device.dip2px(mContext, 290);
		// With wh[0] at 1080 and pxw at 870, left is 105 on each side; a screen narrower than pxw
		// makes left negative.
		int left = (wh[0] - pxw) / 2;

		params.setMargins(left, 0, left, 0);

		imageView.setLayoutParams(params);
		// The view was just inflated and not laid out, so getWidth and getHeight both pass 0 here.
		ImageLoaderUtils.realLoadImg2(imageView, R.drawable.drawable_trans_, view.getWidth(), view.getHeight(), mDatas
				.get(position).getPicture());

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per page, so each tap reads the entry at that index when
				// the tap happens.
				operateClick(mDatas.get(position).getType(), mDatas.get(position));
			}
		});
		container.addView(view);
		return view;
	}

	private void operateClick(String type, ImageDataDto.DataList dto) {
		// "user" and "room" behave the same; a null room id leaves the tap without effect.
		if ("user".equals(type)) {
			if (dto.getRoom_id() != null) {
				ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_id(), null,"");
			}
		} else if ("room".equals(type)) {
			if (dto.getRoom_id() != null) {
				ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_id(),null, "");
			}
		} else if ("empty".equals(type)) {
			// 空类型不做处理
		} else if ("url".equals(type)) {

			User user = AccountManager.getInstance(mContext).getUser();
			// An empty url is passed on as is. Otherwise user_id and user_verify are appended, and
			// both are left empty when no user is logged in.
			if (dto.getUrl() == null || dto.getUrl().isEmpty()) {
				ActivityUtil.startWebActivity(mContext, dto.getUrl(), dto.getTitle());
			} else {
				if (user != null) {
					// For url "page", user id 7 and verify value "v", the page opened is
					// "page?user_id=7&user_verify=v".
					ActivityUtil.startWebActivity(mContext, dto.getUrl() + "?user_id=" + user.getUser_id()
							+ "&user_verify=" + user.getUser_verify(), dto.getTitle());
				} else {
					ActivityUtil.startWebActivity(mContext, dto.getUrl() + "?user_id=&user_verify=", dto.getTitle());
				}
			}
		}
	}
}
