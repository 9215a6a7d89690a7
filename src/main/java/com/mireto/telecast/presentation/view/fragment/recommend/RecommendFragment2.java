/*
 * Shows a recommendation screen: a list with a banner header and rows of popular anchors, wrapped
 * in a NetStateView that switches between loading, error and content states. loadData sends two
 * presenter requests, one for banners and one for normal anchors. Each success callback hands its
 * result to the adapter and calls showContent, which reveals the list only after both have
 * answered. mIsRefresh is shared by every reload path (pull-down, onResume and the retry button),
 * and showContent or operateError clears it and closes the pull-to-refresh header. Click listeners
 * on banner, horizontal and anchor items open a player or a web page through ActivityUtil.
 */
package com.mireto.telecast.presentation.view.fragment.recommend;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.AnchorDto;
import com.mireto.telecast.presentation.model.dto.LiveDtoBeans;
import com.mireto.telecast.presentation.model.dto.live.LiveDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.recommend.RecommendPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.adapters.live.LiveAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.CustomRotationBannerView;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment2 extends BaseFragment implements NetStateView.IRefreshListener
{

	protected static final String TAG = "TAG";
	private ResultsListView mListview;
	private NetStateView mNetview;
	private RecommendPresenter mPresenter;
	private List<LiveDto> mBannerList;
	private List<LiveDto> mRecommendList;
	private List<AnchorDto> mNormalList;
	private LiveAdapter mAdapter;
	private Context mContext;
	/**
	 * Set to true when the matching request first succeeds, and showContent waits on the banner
	 * and normal flags. Nothing in this class sets them back to false, so after the first full
	 * load every later success shows content at once.
	 */
	private boolean mIsBannerBack = false;
	private boolean mIsRecommendBack = false;
	private boolean mIsNormalBack = false;
	/**
	 * True while a reload started by pull-down, onResume or the retry button is pending. It tells
	 * showContent and operateError to close the refresh header.
	 */
	private boolean mIsRefresh = false;
	private int roomId;

	@Override
	public void initView()
	{
		// mContext and mListview are set here and used by initData for the adapter and list setup,
		// so initView has to run before initData.
		mContext = getContext();
		mListview = (ResultsListView) findViewById(R.id.recommend_listview);
		mNetview = (NetStateView) findViewById(R.id.netstate);
		 mNetview.setContentView(mListview);
		mNetview.show(NetStateView.NetState.LOADING);
	}

	@Override
	public void initData()
	{
		mPresenter = new RecommendPresenter(getContext());
		mBannerList = new ArrayList<LiveDto>();
		mRecommendList = new ArrayList<LiveDto>();
		mNormalList = new ArrayList<AnchorDto>();
		mAdapter = new LiveAdapter(mContext);
		mListview.initHeaderTime(RecommendFragment2.class);//设置下来刷新的上次时间
		mListview.setAdapter(mAdapter, mContext);//初始化listview
	}

	@Override
	public void setListener()
	{
		mNetview.setOnRefreshListener(this);//重新加载
		
		mAdapter.setOnBannerItemClickListener(new CustomRotationBannerView.IOnBannerItemClickListener()
		{

			@Override
			public void onBannerItemClick(LiveDto dto)
			{
				StatisticsIncident.getInstance().analysisRegisterVerificationViews(mContext,dto.getUser_id());//统计图片
				startMediaPlayerActivity(dto);

			}
		});

		mAdapter.setOnHorizonItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				String type = mRecommendList.get(position).getType();

				if ("room".equals(type))
				{
					LiveDto liveDto = mRecommendList.get(position);
					ActivityUtil.startMediaPlayerActivity(getContext(),
							liveDto.getRoom_id() + "", liveDto.getLive_url(),
							liveDto.getTitle());
				}

				else
				{
					Toast.makeText(mContext, "不是直播房间", Toast.LENGTH_SHORT).show();
				}

			}
		});

		//热门主播的监听
		mAdapter.setOnNormalItemClickListener(new LiveAdapter.IOnNormalItemClickListener()
		{

			@Override
			public void onNormalItemClick(AnchorDto dto)
			{
				
				StatisticsIncident.getInstance().analysisLiveStudioClick(mContext,dto.getUser_id(),dto.getName());//统计点击进入直播工作室
				ActivityUtil.startMediaPlayerActivity(getContext(), dto.getUser_id(), dto.getLive_url(), dto.getName());
			}
		});
		//下拉刷新的监听
		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener()
		{

			@Override
			public void onUpload()
			{

			}

			@Override
			public void onRefresh()
			{

				// Marked before loadData so the header is closed when the responses or an error
				// come back.
				mIsRefresh = true;
				loadData();
			}
		});

	}

	@Override
	public void loadData()
	{
		mPresenter.getBannerList(new IBasePagerCallbackPresenter()
		{
			@Override
			public boolean callbackResult(Object obj)
			{
				// Anything other than a non-null List is ignored, so the banner flag keeps its
				// value and this callback does not show content.
				if (obj != null && obj instanceof List)
				{
					mBannerList = (List<LiveDto>) obj;
					mIsBannerBack = true;
					mAdapter.setBannerList(mBannerList);
					showContent();
				}

				return false;
			}

			@Override
			public void callBackError(int code, String msg)
			{

				operateError(code);
			}
		});

		
		mPresenter.getNormalList(new IBasePagerCallbackPresenter()
		{
			@Override
			public boolean callbackResult(Object obj)
			{
				if (obj != null && obj instanceof List)
				{
					mNormalList = (List<AnchorDto>) obj;
					List<LiveDtoBeans> datas = new ArrayList<>();
					//将List<AnchorDto>封装成List<LiveDtoBeans>
					for (int i = 0; i < mNormalList.size(); i++)
					{

						// Anchors are packed two per row. A new LiveDtoBeans is started when there
						// is none yet or the last one already holds two; otherwise the anchor
						// joins the last one. For five anchors this gives [a0,a1], [a2,a3], [a4].
						if (datas.size() == 0	|| datas.get(datas.size() - 1).getBeans().size() == 2)
						{
							//匹配Adapter listview的两条目
							LiveDtoBeans beans = new LiveDtoBeans();
							beans.setBeans(new ArrayList<AnchorDto>());
							beans.getBeans().add(mNormalList.get(i));
							datas.add(beans);
						}

						else if (datas.get(datas.size() - 1).getBeans().size() != 2)
						{
							datas.get(datas.size() - 1).getBeans().add(mNormalList.get(i));
						}

					}

					mIsNormalBack = true;
					mAdapter.setNormalList(datas);
					showContent();
					return false;
				}
				return false;
			}

			@Override
			public void callBackError(int code, String msg)
			{

				operateError(code);

			}
		});
	}

	/**
	 * 操作错误
	 * 
	 * @param code
	 */
	private void operateError(int code)
	{
		if (mIsRefresh)
		{
			mIsRefresh = false;
			mListview.onRefreshComplete();
		}
		// The error page replaces the list only when mAdapter.checkNull() reports true; otherwise
		// whatever the adapter already holds stays on screen.
		if (null != mAdapter && mAdapter.checkNull())
		{
			mNetview.show(NetStateView.NetState.NETERROR);
		}
	}

	/**
	 * mBannerList和mNormalList请求都结束,才显示内容
	 */
	private void showContent()
	{
		if (mIsBannerBack	&& mIsNormalBack	)
		{
			if (mIsRefresh)
			{
				mIsRefresh = false;
				mListview.onRefreshComplete();
			}
			mNetview.show(NetStateView.NetState.CONTENT);
			mAdapter.notifyDataSetChanged();
			mListview.setFooterView(2);

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume shows the refresh header and reloads both lists, marked as a refresh so the
		// header is closed when the load ends.
		mListview.refreshingTop();
		mIsRefresh = true;
		loadData();

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.tele_fragement_recommend;
	}

	/**
	 * 跳转房间
	 * 
	 * @param dto
	 */
	private void startMediaPlayerActivity(LiveDto dto)
	{
		String type = dto.getType();
		Log.e("TAG", "type==" + type);
		// Type "room" opens the player with the room id passed as a string, and type "url" opens a
		// web page. Any other type only produces the log line.
		if ("room".equals(type))
		{
			roomId = dto.getRoom_id();
			ActivityUtil.startMediaPlayerActivity(getContext(),dto.getRoom_id() + "", dto.getLive_url(),dto.getTitle());
		}

		else if ("url".equals(type))
		{
			ActivityUtil.startWebActivity(mContext, dto.getUrl(), "推荐专题");
		}

	}

	@Override
	public void onRefrsh(View view)
	{
		// Retry from the error view: puts the view back into the loading state and reloads both
		// lists.
		mIsRefresh = true;
		mNetview.show(NetStateView.NetState.LOADING);
		loadData();
	}

}
