/*
 * Fetches the "recindex" recommendation list, shows it in a banner view and routes banner taps to
 * the matching screen. The constructor builds the adapter with no data and registers this
 * presenter as its click listener; getIndexRecommendDatas requests data through RecommendListBiz,
 * and the result callback fills the adapter, hands it to the banner and shows or hides the banner.
 * onItemClick reads the tapped item back from the same adapter and opens a player, game space or
 * web screen according to the item's type.
 */
package com.mireto.telecast.presentation.presenter.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.splash.RecommendListBiz;
import com.mireto.telecast.presentation.model.dto2.Recommand.ListRecommendDto;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommendDto;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.mymessage.SystemMessagePresenter;
import com.mireto.telecast.presentation.view.adapters.index.BasePageAdapter;
import com.mireto.telecast.presentation.view.adapters.index.IndexRecommendBannerAdapter;
import com.mireto.telecast.presentation.view.widgets.CustomBannerView;

import java.util.List;

/**
 * 推荐及首页广告banner数据控制中心
 */
public class IndexRecommendPresenter implements BasePageAdapter.OnItemClickListener {
	private IndexRecommendBannerAdapter mAdapter;
	private CustomBannerView mBannerView;
	private Context mContext;
	/**
	 * Set before a request and cleared in both the data and error callbacks, so a call made while
	 * a request is outstanding is ignored.
	 */
	private boolean isRefreshing = false;
	private RecommendListBiz recommendListBiz;
	private SystemMessagePresenter messagePresenter;

	public IndexRecommendPresenter(Context mContext, CustomBannerView bannerView) {
		this.mContext = mContext;
		this.mBannerView = bannerView;
		this.recommendListBiz = new RecommendListBiz();
		mAdapter = new IndexRecommendBannerAdapter(null, mContext);
		mAdapter.setOnItemClickListener(this);

	}

	/**
	 * 获取推荐及首页广告数据
	 */
	public void getIndexRecommendDatas() {
		if (!isRefreshing) {
			isRefreshing = true;
			if (recommendListBiz == null) {
				recommendListBiz = new RecommendListBiz();
			}
			recommendListBiz.getRecommendDatas("recindex", new IAccountBizCallBack() {

				@Override
				public void dataResult(Object data) {
					isRefreshing = false;
					// A null or non-ListRecommendDto result, or a null or empty list, hides the
					// banner.
					if (data != null && data instanceof ListRecommendDto) {
						ListRecommendDto listDto = (ListRecommendDto) data;
						List<RecommendDto> recommedList = FilterDatas(listDto.getList());
						if (recommedList != null && recommedList.size() > 0) {
							mAdapter.setDatas(recommedList);
							mBannerView.setData(mAdapter);
							mBannerView.setVisibility(View.VISIBLE);
						} else {
							mBannerView.setVisibility(View.GONE);
						}
					} else {
						mBannerView.setVisibility(View.GONE);
					}
				}

				@Override
				public void errerResult(int errorCode, String msg) {
					// An error only clears the flag and logs; the banner keeps the data and
					// visibility it already had.
					isRefreshing = false;
					PushLogUtils.i("IndexRecommendPresenter", "code: " + errorCode + ",msg: "
							+ (msg == null ? "null" : msg));
				}

				@Override
				public void callBackStats(int callBackStats) {

				}
			});
		}
	}

	/**
	 * 过滤数据（当前不做过滤，原样返回）
	 */
	private List<RecommendDto> FilterDatas(List<RecommendDto> list) {
		return list;
	}

	@Override
	public void onItemClick(int position) {
		RecommendDto dto = mAdapter.getData(position);
		// Items of type "empty" are placeholders and do nothing when tapped.
		if (dto != null && !"empty".equals(dto.getType())) { // 显示的不是空白图
			String type = dto.getType();

			if ("user".equals(type)) {
				// Both "user" and "room" open the media player, passing the user id or room id
				// converted to a string.
				ActivityUtil.startMediaPlayerActivity(mContext, dto.getUser_id() + "", null, "");
			} else if ("room".equals(type)) {
				ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_id() + "", null, "");
			} else if ("game".equals(type)) {
				ActivityUtil.startGameSpaceActivity(mContext, dto.getGame_id());
			} else if ("empty".equals(type)) { // 空白图
			} else if ("url".equals(type)) {
				String url = dto.getUrl();
				// A "url" item with an empty URL is ignored, and a missing title becomes an empty
				// string before the web screen starts; unrecognised types do nothing.
				if (!TextUtils.isEmpty(url)) {
					String title = dto.getTitle();
					if (TextUtils.isEmpty(title)) {
						title = "";
					}
					ActivityUtil.startWebActivity(mContext, url, title);
				}
			}
		}
	}
}
