/*
 * Shows the anchor details page of a live room. Once the view is bound and a room record has
 * arrived through setData, fillInfoData copies the nickname, avatar, gender, fan and audience
 * counts and the notice into the views, and records the anchor id and the follow flag. The follow
 * button sends a follow or unfollow request for the logged-in account and writes the result back
 * into the room record, so later clicks and visibility changes read the new state. A handler loop
 * asks for the audience count again ten seconds after each error or count reply.
 */
package com.mireto.telecast.presentation.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.AnchorDto;
import com.mireto.telecast.presentation.model.dto.AudiousDto;
import com.mireto.telecast.presentation.model.dto.RoomInfoDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.UserInfo;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.AudiousPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.mediaplayer.dto.AnchorDetailsDto;
import com.mireto.telecast.presentation.view.mediaplayer.presenter.AttentionPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.presenter.DetailsPagerPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.presenter.UnAttentionPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.view.NormalDialog;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;

/**
 * 直播媒体详情页面
 * 
 */
public class DetailsFragement extends BaseFragment {

	private CircleImageView mUserIcon;

	private TextView mUserName;

	private ImageView mUserGender;

	private TextView mFans;

	private TextView mAudience;

	private TextView mNoticeContent;

	/**
	 * Room record from setData; it is the source the follow flag is re-read from, and
	 * follow/unfollow replies update it.
	 */
	private RoomInfoDto roomInfoDto;

	private AnchorDetailsDto dto;

	// 关注
	private RelativeLayout mAttentionBtn;
	private TextView mAttentionFans;
	private TextView mAttentionText;
	private ImageView mAttentionImage;

	// 分享按钮
	private Button mShareBtn;

	private AttentionPresenter mAttentionPresenter;

	private UnAttentionPresenter mUnAttentionPresenter;

	// 弹出登录窗口
	private NormalDialog mNormalDialog;

	private Context mContext;
	/**
	 * Taken from the logged-in account on each follow or unfollow click, not at start-up.
	 */
	private String user_id;
	private String user_verify;
	/**
	 * Set only by fillInfoData; the follow requests and the audience poll in Update both send this
	 * id.
	 */
	private String anchor_id;
	/**
	 * 0 means not followed; any other value is treated as followed.
	 */
	private int followed;

	private DetailsPagerPresenter mPagerPresenter;

	// 主播观看人数
	private AudiousPresenter mAudiousPresenter;

	/**
	 * setData may arrive before the views exist, so fillInfoData does nothing until initView sets
	 * this and calls it again.
	 */
	private boolean isViewInited = false;

	@Override
	public void initView() {

		mUserIcon = (CircleImageView) findViewById(R.id.iv__usericon);
		mUserName = (TextView) findViewById(R.id.tv_username);
		mUserGender = (ImageView) findViewById(R.id.iv_usersex);
		mFans = (TextView) findViewById(R.id.tv_fans);
		mAudience = (TextView) findViewById(R.id.tv_audious);
		mNoticeContent = (TextView) findViewById(R.id.tv_noticecontent);
		mAttentionFans = (TextView) findViewById(R.id.tv_details_attention);
		mAttentionText = (TextView) findViewById(R.id.tv_attention_text);
		mAttentionImage = (ImageView) findViewById(R.id.iv_details_attention);

		mShareBtn = (Button) findViewById(R.id.btn_details_share);
		mAttentionBtn = (RelativeLayout) findViewById(R.id.btn_details_attention);

		// Both presenters must exist before initData runs, because initData calls Update, which
		// uses mAudiousPresenter.
		mPagerPresenter = new DetailsPagerPresenter(getContext());
		mAudiousPresenter = new AudiousPresenter(getContext());
		isViewInited = true;

		fillInfoData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the viewer-count poll, whose next message would otherwise be posted for good.
		handler.removeCallbacksAndMessages(null);
		Log.i("test", "-----ondestory");
	}

	@Override
	public void initData() {
		mContext = this.getContext();
		Update();
	}

	/**
	 * Stores the room and fills the views right away if they are already bound; otherwise initView
	 * fills them later.
	 */
	public void setData(RoomInfoDto dto) {
		this.roomInfoDto = dto;
		fillInfoData();
	}

	public void fillInfoData() {
		if (roomInfoDto != null && isViewInited) {
			// Without room info or user info nothing is shown, and anchor_id and followed keep
			// their old values.
			if (roomInfoDto.getRoom_info() == null
					|| roomInfoDto.getRoom_info().getUser_info() == null)
				return;

			// 判断主播昵称是否为空
			if (!"".equals(roomInfoDto.getRoom_info().getUser_info().getNick()))
				mUserName.setText(roomInfoDto.getRoom_info().getUser_info()
						.getNick());

			// 图标信息
			ImageLoaderUtils.realLoadImage(mUserIcon,
					R.drawable.tele_cache_title, roomInfoDto.getRoom_info()
							.getUser_info().getAvatar());
			// 性别
			String gender = roomInfoDto.getRoom_info().getUser_info()
					.getGender();
			// A null gender leaves the icon as it was; any value other than "man" gets the woman
			// icon.
			if (gender != null) {
				if ("man".equals(gender)) {
					mUserGender.setBackgroundResource(R.drawable.tele_details_man);
				} else {
					mUserGender
							.setBackgroundResource(R.drawable.tele_details_woman);
				}
			}

			// 粉丝
			int fans = roomInfoDto.getRoom_info().getFans();
			String fansed = "";
			// Counts of 10000 or more are shown in units of 10000 with one truncated decimal:
			// 123456 gives 12 and 3456/1000 = 3, so "12.3万".
			if (fans / 10000 != 0) {
				String fanStr = fans % 10000 / 1000 + "";
				fansed = fans / 10000 + "." + fanStr.substring(0, 1) + "万";
			} else {
				fansed = fans + "";
			}

			mFans.setText(fansed);
			mAttentionFans.setText("(" + fansed + "粉丝)");
			// 观众
			String ausious = roomInfoDto.getRoom_info().getAudience();
			// Same format as fans, but a count under 10000 is shown as the original string, not
			// the parsed number.
			int audious = Integer.parseInt(ausious);
			String ausioused = "";
			if (audious / 10000 != 0) {
				String audiStr = audious % 10000 / 1000 + "";
				ausioused = audious / 10000 + "." + audiStr.substring(0, 1)
						+ "万";
			} else {
				ausioused = ausious;
			}
			mAudience.setText(ausioused);

			// 通告
			if (!"".equals(roomInfoDto.getRoom_info().getIntro())) {
				mNoticeContent.setText(roomInfoDto.getRoom_info().getIntro());
			}
			// 关注
			anchor_id = roomInfoDto.getRoom_info().getUser_id();
			Log.e("TAG", "anchor_id==" + anchor_id);
			followed = roomInfoDto.getRoom_info().getFollowed();
			Log.e("TAG", "followed==" + followed);
		}

	}

	/**
	 * Each time the page becomes visible, the button's colour, text and icon are redrawn from the
	 * room record, so a change made by a follow reply shows up here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && roomInfoDto != null && isViewInited) {
			
			// 关注
			AnchorDto room_info = roomInfoDto.getRoom_info();
			if (room_info != null) {
				followed = room_info.getFollowed();
				System.out.println("followed--" + followed);

				if (followed == 0) {
					mAttentionBtn
							.setBackgroundResource(R.drawable.bg_blue_round_conner);
					mAttentionText.setText("关注");
					mAttentionImage.setVisibility(View.VISIBLE);
				} else {
					mAttentionBtn
							.setBackgroundResource(R.drawable.bg_gray_round_conner);
					mAttentionImage.setVisibility(View.GONE);
					mAttentionText.setText("已关注");
				}

			}
		}

	}

	@Override
	public void setListener() {
		mAttentionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before setData there is no room to follow.
				if (roomInfoDto == null) {
					return;
				}
				// The flag is read again from the record, not from the field, because the follow
				// and unfollow replies update the record.
				AnchorDto room_info = roomInfoDto.getRoom_info();
				if (room_info != null) {
					followed = room_info.getFollowed();
				}

				// 未关注时
				if (followed == 0) {
					mAttentionPresenter = new AttentionPresenter(mContext);
					User user = AccountManager.getInstance(mContext).getUser();
					if (user != null) {
						user_id = user.getUser_id();
						user_verify = user.getUser_verify();
						// A user may not follow their own room; the check compares the account id
						// with the anchor id.
						if (user_id.equals(anchor_id)) {
							Toast.makeText(mContext, "自己不能关注自己",
									Toast.LENGTH_SHORT).show();
						} else {
							mAttentionPresenter.attention(user_id,
									user_verify, anchor_id,
									new IAccountPresenterCallBack() {

										@Override
										public void onErrer(int code,
												String msg) {
											Toast.makeText(mContext, "关注失败",
													Toast.LENGTH_SHORT).show();
										}

										@Override
										public boolean callbackResult(
												Object obj) {
											Log.e("TAG", "obj==" + obj);
											return false;
										}

										@Override
										public void callBackStats(int status) {
											// Only status 200 changes the state; any other status
											// leaves the button and the record unchanged, with no
											// message.
											if (status == 200) {
												Toast.makeText(mContext,
														"关注成功",
														Toast.LENGTH_SHORT)
														.show();
												// 聚合
												StatisticsIncident.getInstance().analysisLiveDetailAttentionClick(mContext,new StringBuilder(String.valueOf(DetailsFragement.this.roomInfoDto.getRoom_info().getUser_info().getId())).toString()
														, new StringBuilder(String.valueOf(DetailsFragement.this.roomInfoDto.getRoom_info().getUser_info().getId())).toString()
														);
												// Flipping the record makes the next click take the
												// unfollow branch.
												room_info.setFollowed(1);

												mAttentionBtn
														.setBackgroundResource(R.drawable.bg_gray_round_conner);
												mAttentionText.setText("已关注");
												mAttentionImage
														.setVisibility(View.GONE);
												Log.e("TAG", "status==" + status);
											}
										}
									});

						}
					} else {
						// With no logged-in user, a login prompt is shown instead of sending a
						// request.
						showLoginDialog();
					}

				} else {
					User user = AccountManager.getInstance(mContext).getUser();
					if (user != null) {
						user_id = user.getUser_id();
						user_verify = user.getUser_verify();
						Log.e("TAG", "user_id==" + user_id);
						Log.e("TAG", "user_verify==" + user_verify);
						// 取消关注
						mUnAttentionPresenter = new UnAttentionPresenter(
								mContext);
						// Mirrors the follow branch, with no self-check; a new presenter is
						// created on each click.
						mUnAttentionPresenter.UnAttention(user_id, user_verify,
								anchor_id, new IAccountPresenterCallBack() {

									@Override
									public void onErrer(int code, String msg) {
										Toast.makeText(mContext, "取消关注失败",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public boolean callbackResult(Object obj) {
										Log.e("TAG", "obj==" + obj);
										return false;
									}

									@Override
									public void callBackStats(int status) {
										if (status == 200) {
											Toast.makeText(mContext, "取消关注",
													Toast.LENGTH_SHORT).show();
											// Resetting the record to 0 makes the next click send
											// a follow request again.
											room_info.setFollowed(0);

											mAttentionBtn
													.setBackgroundResource(R.drawable.bg_blue_round_conner);
											mAttentionText.setText("关注");
											mAttentionImage
													.setVisibility(View.VISIBLE);
											Log.e("TAG", "status==" + status);
										}
									}
								});

					} else {
						showLoginDialog();
					}
				}

			}
		});

		mShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing is skipped until both the room and its user info are present.
				AnchorDto room_info = roomInfoDto != null ? roomInfoDto.getRoom_info() : null;
				UserInfo user_info = room_info != null ? room_info.getUser_info() : null;
				if(room_info != null && user_info != null)
				ActivityUtil.startShareActivity(mContext,
						room_info.getUser_id(), room_info
								.getGame_name(), room_info.getSnapshot(), user_info
								.getNick());
			}
		});
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_details_fragment;
	}

	/**
	 * Confirming logs a statistics event and opens the login screen; cancelling only closes the
	 * dialog.
	 */
	private void showLoginDialog() {
		mNormalDialog = new NormalDialog(mContext, new NormalDialog.onCompleteListener() {

			@Override
			public void comfirm() {
				StatisticsIncident.getInstance().analysisLoginViews(getContext());
				ActivityUtil.startLoginActivity(mContext);
			}

			@Override
			public void cancel() {

			}
		}, "确定", "取消", "是否跳转到登陆页面？");
		mNormalDialog.show();
	}

	protected static final int WHAT_UPDATE = 0;
	/**
	 * The no-argument Handler posts to the Looper of the thread that creates the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 is WHAT_UPDATE; once the fragment is gone (a reply came after onDestroy), the poll ends.
			if (msg.what == 0 && isAdded()) {
				Update();
			}
		};
	};

	/**
	 * Starts one round of the audience poll; the next round is queued by the reply callbacks, not
	 * here.
	 */
	public void Update() {

		mAudiousPresenter.getAudiousData(anchor_id,
				new IAccountPresenterCallBack() {
					@Override
					public void onErrer(int code, String msg) {
						Log.e("TAG", "onErrer");
						// On an error the poll is still rescheduled, so a failed request is
						// retried ten seconds later.
						handler.sendEmptyMessageDelayed(WHAT_UPDATE, 10000);
					}

					@Override
					public boolean callbackResult(Object obj) {
						// A reply that is not an AudiousDto does not reschedule, and the poll then
						// stops.
						if (obj != null && obj instanceof AudiousDto) {
							AudiousDto dto = (AudiousDto) obj;
							mAudience.setText(dto.getCount());
							Log.e("TAG", "dto==" + dto.toString());
							handler.sendEmptyMessageDelayed(WHAT_UPDATE, 10000);

						}
						return false;
					}

					@Override
					public void callBackStats(int status) {
						// Status replies are only logged and have no effect on the poll.
						if (status == 200) {
							Log.e("TAG", "status==" + status);
						}
						Log.e("TAG", "callBackStats");
					}
				});
	}
}
