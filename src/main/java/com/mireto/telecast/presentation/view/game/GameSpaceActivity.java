/*
 * Shows one game space: a header with the game's pictures and an optional download link, then a
 * paged list of the game's hot rooms laid out two per row, under a top bar that fades in as the
 * list scrolls. The game id comes from the intent; each request goes through GameSpacePresenter,
 * and its answer returns to callbackResult or callBackError, which fill the header and list and
 * update the paging flags. onResume reloads page 1 and onUpload fetches the next page. The last
 * three visited game spaces are kept as JSON in the default SharedPreferences by saveArray and
 * loadArray.
 */
package com.mireto.telecast.presentation.view.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDetailDto2;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto2;
import com.mireto.telecast.presentation.model.dto2.game.RommInfoList2;
import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;
import com.mireto.telecast.presentation.presenter.game.GameSpacePresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.GameSpaceAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for clicks, list scrolling, pull-to-refresh and load-more, the
 * net-state retry button and presenter results.
 */
public class GameSpaceActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, ResultsListView.OnRefreshListener, NetStateView.IRefreshListener,
		IDataCallBackPresenter {
	public LinearLayout ll_back;
	public RelativeLayout rl_bg;
	private TextView tv_game_name_top;

	/**
	 * Screen size from Device; index 0 is the width used to size the list header.
	 */
	private int[] mWidthAndHeights;
	private TextView tv_download_top;
	private ResultsListView rlv;

	private NetStateView netstate;
	private GameSpaceAdapter mGameSpaceAdapter;
	private GameSpacePresenter mGameSpacePresenter;
	/**
	 * Rooms requested per page; a response with fewer rooms than this is treated as the last page.
	 */
	private int PAGE_SIZE = 12;
	/**
	 * One-based page counter: loadData resets it to 1, onUpload increments it, and callbackResult
	 * overwrites it with the page the presenter reports.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set by loadData so the next result clears the adapter and ends the pull-to-refresh
	 * indicator.
	 */
	private boolean mIsRefresh = false;
	/**
	 * Blocks overlapping load-more requests: cleared when onUpload sends a request, set again by
	 * both callbacks.
	 */
	private boolean mCanLoadMore = true;
	/**
	 * Becomes true once a short page arrives; onUpload then only shows the end footer instead of
	 * requesting more.
	 */
	private boolean mIsRefreshComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, which uses the list and net-state views it finds.
		setContentView(R.layout.activity_game_space);
		initView();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mWidthAndHeights = Device.getScreenWidthAndHeight(this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_download_top = (TextView) findViewById(R.id.tv_download_top);
		tv_game_name_top = (TextView) findViewById(R.id.tv_game_name_top);
		rlv = (ResultsListView) findViewById(R.id.recommend_listview);
		netstate = (NetStateView) findViewById(R.id.netstate);
		iv_background_top = (ImageView) findViewById(R.id.iv_background_top);
		iv_half_top = (ImageView) findViewById(R.id.iv_half_top);
		iv_download_top = (ImageView) findViewById(R.id.iv_download_top);
		// The net-state view wraps the list and shows LOADING until the first callback switches it
		// to CONTENT or EMPTY.
		netstate.setContentView(rlv);
		netstate.show(NetStateView.NetState.LOADING);
		netstate.setOnRefreshListener(this);
		ll_back.setOnClickListener(this);
		tv_download_top.setOnClickListener(this);

	}

	/**
	 * Game space id sent to the presenter; stays -1 when the intent has no "id" extra and no DTO
	 * from the space fragment.
	 */
	int id = -1;

	/**
	 * 填充页面数据
	 */
	private void initData() {
		mGameSpaceDto2 = (GameSpaceDto2) getIntent().getSerializableExtra("dto");
		id = getIntent().getIntExtra("id", -1);
		TYPE_SOURCE= getIntent().getIntExtra("type", TYPE_SOURCE_SPACE_FRAGMENT);
		// Only when opened from the space fragment does the passed DTO's id override the "id"
		// extra.
		if (mGameSpaceDto2 != null && TYPE_SOURCE==TYPE_SOURCE_SPACE_FRAGMENT) {
			id = mGameSpaceDto2.getId();
		}
		loadArray(GameSpaceActivity.this); 
		// From the fragment the visit is recorded now with the passed DTO; from other sources
		// callbackResult records it once the server's detail has replaced the DTO.
		if(TYPE_SOURCE==TYPE_SOURCE_SPACE_FRAGMENT){
			saveArray();
		}
		mGameSpacePresenter = new GameSpacePresenter();
		initListViewHeader();
		initMeasure();
		rlv.setOnScrollListener(this);
		rlv.setonRefreshListener(this);

		mGameSpaceAdapter = new GameSpaceAdapter(this);
		rlv.setAdapter(mGameSpaceAdapter, getContext());
		mGameSpaceAdapter
				.setOnNormalItemClickListener(new GameSpaceAdapter.IOnNormalItemClickListener() {

					@Override
					public void onNormalItemClick(RoomInfo2 dto) {
						StatisticsIncident.getInstance()
								.analysisGameDetailsonClick(getContext(),
										dto.getUser_info().getId(),
										dto.getUser_info().getNick());
						// 启动直播
						ActivityUtil.startMediaPlayerActivity(getContext(),
								dto.getUser_info().getId(), null, "");
					}
				});
		if (mGameSpaceDto2 != null) {
			StatisticsIncident.getInstance().analysisonGameSpaceonClick(this,
					mGameSpaceDto2.getId() + "", mGameSpaceDto2.getName());
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, including right after onCreate, so the first
		// request is sent here rather than in initData.
		if (rlv != null) {
			rlv.refreshingTop();
			loadData();
		}
		MobclickAgent.onResume(this); 
		super.onResume();
	}

	/**
	 * 初始化listview头布局
	 */
	@SuppressLint("NewApi")
	private void initListViewHeader() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.header_game_center_listview, rlv, false);
		rl_bg = (RelativeLayout) headerView.findViewById(R.id.rl_bg);
		AbsListView.LayoutParams lp = (android.widget.AbsListView.LayoutParams) rl_bg
				.getLayoutParams();
		int widthlp = mWidthAndHeights[0];
		// Header height is 0.6 of the screen width, e.g. 1080 px wide gives (int)(1080 * 0.6) =
		// 648 px.
		int heightlp = (int) (widthlp * 0.6);
		lp.width = widthlp;
		lp.height = heightlp;
		rl_bg.setLayoutParams(lp);
		rlv.addHeaderView(headerView);
		rlv.initHeaderTime(GameSpaceActivity.class);
		iv_bg = (ImageView) headerView.findViewById(R.id.iv_bg);
		iv_game_icon1 = (ImageView) headerView.findViewById(R.id.iv_game_icon1);
		tv_game_intro = (TextView) headerView.findViewById(R.id.tv_game_intro);
		tv_game_name = (TextView) headerView.findViewById(R.id.tv_game_name);
		tv_download_header = (TextView) headerView
				.findViewById(R.id.tv_download_header);
		tv_download_header.setOnClickListener(this);
	}

	/**
	 * 填充头部局数据
	 */
	private void fillHeaderData() {
		// mGameSpaceDetailDto is read below without a null check; callbackResult assigns it before
		// calling this method.
		if (mGameSpaceDto2 != null) {
			iv_half_top.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					mGameSpaceDto2.getTop_pic(), iv_bg);
			ImageLoader.getInstance().displayImage(
					mGameSpaceDto2.getTop_pic(), iv_background_top);
			ImageLoader.getInstance().displayImage(
					mGameSpaceDto2.getRound_pic(), iv_game_icon1);
			tv_game_name.setText(mGameSpaceDto2.getName());
			tv_game_name_top.setText(mGameSpaceDto2.getName());
			tv_game_intro.setText(mGameSpaceDto2.getName());

			// The top bar pictures start fully transparent; onScroll raises their alpha as the
			// list moves.
			iv_background_top.setAlpha(0);
			iv_half_top.getBackground().setAlpha(0);
			// 判断是否有下载地址
			if (mGameSpaceDetailDto.getAndroid_download() != null
					&& !"".equals(mGameSpaceDetailDto.getAndroid_download())) {
				tv_download_header.setVisibility(View.VISIBLE);
				tv_download_top.setVisibility(View.VISIBLE);
				mHasDownloadUrl = true;
			} else {
				tv_download_header.setVisibility(View.GONE);
				tv_download_top.setVisibility(View.GONE);
				mHasDownloadUrl = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both download buttons open the same trimmed URL through goWeb.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_download_header:
			if (mGameSpaceDetailDto.getAndroid_download() != null) {
				goWeb(mGameSpaceDetailDto.getAndroid_download().trim());
			}
			break;
		case R.id.tv_download_top:
			if (mGameSpaceDetailDto.getAndroid_download() != null) {
				goWeb(mGameSpaceDetailDto.getAndroid_download().trim());
			}
			break;
		default:
			break;
		}
	}

	private void loadData() {
		mIsRefreshComplete = false;
		mIsRefresh = true;
		mCurrentPage = 1;
		mGameSpacePresenter.getGameSpaceDetail(id, PAGE_SIZE, mCurrentPage,
				GameSpaceActivity.this);
	}

	/**
	 * Values of the "type" extra; they decide whether the visit is saved in initData or in
	 * callbackResult.
	 */
	public static final int TYPE_SOURCE_SPACE_FRAGMENT = 101;
	public static final int TYPE_SOURCE_SPACE_OTHER = 102;

	private int TYPE_SOURCE = TYPE_SOURCE_SPACE_FRAGMENT;

	/**
	 * Latest detail response, read by fillHeaderData and the download clicks; null until the first
	 * result arrives.
	 */
	GameSpaceDetailDto2 mGameSpaceDetailDto;

	/**
	 * 保存最近浏览的记录，最多三个
	 */
	public void saveArray() {
		// Ages every stored entry by incrementing its orderId, then gives the current game orderId
		// 0, either on its existing entry or by inserting it at the front. E.g. stored A0, B1, C2
		// and a visit to D give A1, B2, C3, D0; four entries cap the size at 3, so after sorting
		// by the DTO's own ordering only the first three are written.
		if (mGameSpaceDto2 != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = preferences.edit();
			ArrayList<GameSpaceDto2> templates = loadArray(GameSpaceActivity.this);
			// 所有的orderId++
			for (GameSpaceDto2 d : templates) {
				int order = d.getOrderId();
				d.setOrderId(++order);
			}
			boolean hasRepeat = false;
			// 判断有没有重复
			int i = 0;
			for (; i < templates.size(); i++) {
				if (mGameSpaceDto2.getId() == templates.get(i).getId()) {
					templates.get(i).setOrderId(0);
					hasRepeat = true;
				}
			}
			// 如果没有重复 再添加mGameSpaceDto
			if (!hasRepeat) {
				mGameSpaceDto2.setOrderId(0);
				templates.add(0, mGameSpaceDto2);
			}
			// size
			int size = templates.size() < 3 ? templates.size() : 3;
			// Only this count is read back by loadArray, so keys beyond it that are left from
			// earlier saves are ignored.
			editor.putInt("Status_size", size);
			// 排序
			Collections.sort(templates);
			for (i = 0; i < size; i++) {
				editor.putString("Status_" + i,
						mGson.toJson(templates.get(i)));
			}
			editor.commit();
		}
	}

	/**
	 * 取最近 的 三个 记录
	 */
	public ArrayList<GameSpaceDto2> loadArray(Context context) {
		// Reads "Status_size" (0 when nothing was saved, giving an empty list) and parses each
		// "Status_i" JSON string with Gson.
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int size = sharedPreferences.getInt("Status_size", 0);
		ArrayList<GameSpaceDto2> gameSpaceDtos = new ArrayList<GameSpaceDto2>();
		for (int i = 0; i < size; i++) {
			String string = sharedPreferences.getString("Status_" + i, null);
			GameSpaceDto2 gameSpaceDto = mGson.fromJson(string,
					GameSpaceDto2.class);
			gameSpaceDtos.add(gameSpaceDto);
		}
		// 对取出来的重新排序
		Collections.sort(gameSpaceDtos);
		return gameSpaceDtos;
	}

	/**
	 * A field initializer, so it exists before onCreate, where initData already calls loadArray.
	 */
	Gson mGson = new Gson();

	/**
	 * 前往网页
	 */
	private void goWeb(String url) {
		// Any exception from parsing the URL or starting the viewer, such as no app handling it,
		// is swallowed.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	// ///////////////////滑动listview
	private float headerHeight;
	private float minHeaderHeight;

	private View headerView;

	/**
	 * 在初始化的时候测量一下需要用到的一些常量
	 */
	private void initMeasure() {
		Resources res = getResources();
		headerHeight = res.getDimension(R.dimen.header_height);
		minHeaderHeight = res.getDimension(R.dimen.min_header_height);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private ImageView iv_background_top;
	private ImageView iv_half_top;
	public ImageView iv_download_top;
	private TextView tv_game_name;
	private TextView tv_game_intro;
	private ImageView iv_game_icon1;
	private ImageView iv_bg;
	private TextView tv_download_header;
	private GameSpaceDto2 mGameSpaceDto2;

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 计算scrollY
		float scrollY = getScrollY(view);
		// 顶部图片可滑动的高度
		float headerBarOffsetY = headerHeight - minHeaderHeight;
		// 防止整体上移
		scrollY = scrollY > 0 ? scrollY : 0;
		// E.g. an offset of 200 px and a scrollY of 50 give (200 - 50) / 200 = 0.75, so alpha
		// becomes 0.25, or 63 of 255; any scrollY of 200 or more gives 255.
		float alpha = Math.max((headerBarOffsetY - scrollY) / headerBarOffsetY,
				0);
		alpha = 1 - alpha;
		iv_background_top.setAlpha((int) (alpha*255));
		iv_half_top.getBackground().setAlpha((int) (alpha*255));
		tv_game_name_top.setAlpha((int) (alpha*255));
		tv_download_top.setAlpha((int) (alpha*255));
		// 进行调整
		if (iv_bg != null) {
			// Parallax: the header background moves half as far as the list scrolls.
			iv_bg.setTranslationY(scrollY / 2);
		}
		// INVISIBLE rather than GONE keeps the top bar's layout; the title is hidden too whenever
		// there is no download URL.
		if (scrollY > headerBarOffsetY && mHasDownloadUrl) {
			tv_game_name_top.setVisibility(View.VISIBLE);
			tv_download_top.setVisibility(View.VISIBLE);
		} else {
			tv_game_name_top.setVisibility(View.INVISIBLE);
			tv_download_top.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 这里也是计算scrollY值的一个方法
	 */
	public float getScrollY(AbsListView view) {
		// Assumes every row is as tall as the first visible child. E.g. position 3, height 300,
		// top -100 gives 100 + 900 - 300 = 700.
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();
		// 减去一个ITEM的高度，是因为listview的顶部添加了一个头部view
		return -top + firstVisiblePosition * c.getHeight()
				- c.getHeight();
	}

	private boolean mHasDownloadUrl = false;

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onUpload() {
		if (mCanLoadMore) {
			// After the last page only the end footer is shown; otherwise footer 0 is shown and
			// the next page is requested.
			if (mIsRefreshComplete) {
				rlv.setFooterView(1);
			} else {
				rlv.setFooterView(0);
				mCurrentPage++;
				mGameSpacePresenter.getGameSpaceDetail(id, PAGE_SIZE,
						mCurrentPage, GameSpaceActivity.this);
				mCanLoadMore = false;
			}
		}
	}

	@Override
	public void onRefrsh(View v) {
		netstate.show(NetStateView.NetState.LOADING);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void callbackResult(Object obj, int page) {
		if (obj instanceof GameSpaceDetailDto2) {
			if (mIsRefresh) {
				mIsRefresh = false;
				mGameSpaceAdapter.clearData();
				rlv.onRefreshComplete();
			}
			mGameSpaceDetailDto = (GameSpaceDetailDto2) obj;
			// The page-one response also replaces mGameSpaceDto2, which feeds the header and the
			// recent-visit list.
			if (mCurrentPage == 1) {
				mGameSpaceDto2 = (GameSpaceDetailDto2) obj;
			}
			if(TYPE_SOURCE==TYPE_SOURCE_SPACE_OTHER){
				saveArray();
			}
			mCurrentPage = page;
			fillHeaderData();
			ArrayList<RoomInfo2> mRoomInfoList = (ArrayList<RoomInfo2>) mGameSpaceDetailDto
					.getHot_room();

			// 每两个房间合为一行
			List<RommInfoList2> datas = new ArrayList<RommInfoList2>();
			// Packs rooms into rows of two, e.g. a, b, c become [a, b], [c]; rows start fresh for
			// each response.
			for (int i = 0; i < mRoomInfoList.size(); i++) {
				if (datas.size() != 0 && datas.get(datas.size() - 1).getBeans().size() != 2) {
					datas.get(datas.size() - 1).getBeans()
							.add(mRoomInfoList.get(i));
				} else {
					RommInfoList2 beans = new RommInfoList2();
					beans.setBeans(new ArrayList<RoomInfo2>());
					beans.getBeans().add(mRoomInfoList.get(i));
					datas.add(beans);
				}
			}
			datasList.addAll(datas);
			mGameSpaceAdapter.setNormalList(datasList);
			rlv.onRefreshComplete();
			if (datasList.size() > 0) {
				netstate.show(NetStateView.NetState.CONTENT);
			} else {
				netstate.show(NetStateView.NetState.EMPTY);
			}

			// E.g. 7 rooms against a PAGE_SIZE of 12 marks the end, so later onUpload calls stop
			// requesting.
			if (PAGE_SIZE > mRoomInfoList.size()) {
				rlv.setFooterView(1);
				mIsRefreshComplete = true;
			} else {
				rlv.setFooterView(0);
			}
		}
		// Re-enabled for any result type, so a non-detail object still allows the next load-more.
		mCanLoadMore = true;
	}

	/**
	 * Rows gathered across pages; the whole list is handed to the adapter after each response.
	 */
	List<RommInfoList2> datasList = new ArrayList<RommInfoList2>();

	@Override
	public void callBackError(int code, String msg) {
		// The common error handler runs first; then load-more is allowed again and any
		// pull-to-refresh indicator is closed.
		ExeCommonError.exeCommonError(code, msg, this,
				GameSpaceActivity.this.getClass());
		mCanLoadMore = true;
		if (mIsRefresh) {
			mIsRefresh = false;
			rlv.onRefreshComplete();
		}
		// Both branches show the EMPTY state only when no rooms have loaded; only codes other than
		// 400 also show a toast.
		if (400 == code) {
			netstate.show(datasList.isEmpty() ? NetStateView.NetState.EMPTY
					: NetStateView.NetState.CONTENT);
		} else {
			Toast.makeText(getContext(), "网络错误，请稍后！", Toast.LENGTH_SHORT)
					.show();

			netstate.show(datasList.isEmpty() ? NetStateView.NetState.EMPTY
					: NetStateView.NetState.CONTENT);
		}
	}
}
