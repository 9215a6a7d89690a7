/*
 * Shows the signed-in user's earnings. After the views are bound, initData reads the current user
 * from AccountManager and asks MineYuECostPresenter for the earnings list. The callback feeds the
 * two returned lists into a MyShouYiAdapter on the ResultsListView. When the result is missing, of
 * the wrong type, empty in both lists, or an error, the list is hidden and the no-record view is
 * shown instead. The back bar only finishes the activity.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.MineShouYiDto;
import com.mireto.telecast.presentation.model.dto.earning.ShouYiDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.MineYuECostPresenter;
import com.mireto.telecast.presentation.view.adapters.earning.MyShouYiAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 *
 */
public class MyShouyiActivity extends LiveBaseActivity {
	private User user;
	private TextView mTitleText;
	private ImageView mBackImage;
	private String user_id,user_verify;
	private  MineYuECostPresenter mineYuECostPresenter;
	private LinearLayout mBackLayout;
	private MineShouYiDto mineShouYiDto;
	private ResultsListView mListView;
	/**
	 * Both lists start empty in initView and are then replaced wholesale by the DTO's getData_1
	 * and getData_2, which may be null; the adapter receives them exactly as returned.
	 */
	private List<ShouYiDto> mList1;
	private List<ShouYiDto> mList2;
	private DialogManager mDialog;
	private View noRecordView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_shouyi;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText(R.string.main_earing);
		mBackImage = (ImageView) findViewById(R.id.back_btn);
		// The presenter is created here, so initView must run before initData, which calls it.
		mineYuECostPresenter = new MineYuECostPresenter(this);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
		mListView = (ResultsListView) findViewById(R.id.shouyi_listview);
		noRecordView = findViewById(R.id.tv_norecode);
		
		mList1 = new ArrayList<ShouYiDto>();
		mList2 = new ArrayList<ShouYiDto>();
	}

	@Override
	public void initData() {
		mDialog = new DialogManager(getContext());
		user = AccountManager.getInstance(this).getUser();
		// With no signed-in user no request is made, and the list stays as laid out without the
		// empty-state view.
		if (user != null) {
			user_id = user.getUser_id();
			user_verify = user.getUser_verify();
			mineYuECostPresenter.getList(user_id, user_verify, new IAccountPresenterCallBack() {
				
				@Override
				public void onErrer(int code, String result) {
					mDialog.dismissDialog();
					mListView.setVisibility(View.GONE);
					noRecordView.setVisibility(View.VISIBLE);
					ErrorCodeOperate.newOperateCode(getContext(), code, result);
				}
				
				@Override
				public boolean callbackResult(Object result) {
					try {
						if (result != null && result instanceof MineShouYiDto) {
							mineShouYiDto = (MineShouYiDto) result;
							mList1 = mineShouYiDto.getData_1();
							mList2 = mineShouYiDto.getData_2();
							mListView.setAdapter(new MyShouYiAdapter(getContext(),mList1, mList2));
							// The empty state needs both lists null or empty; for example, one
							// empty list and one list holding a single item keeps the list
							// visible.
							if ((mList1 == null || mList1.size()<=0) && (mList2 == null || mList2.size() <= 0)) {
								mListView.setVisibility(View.GONE);
								noRecordView.setVisibility(View.VISIBLE);
							}
						}else {
							mListView.setVisibility(View.GONE);
							noRecordView.setVisibility(View.VISIBLE);
						}
						mDialog.dismissDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
				
				@Override
				public void callBackStats(int status) {}
			});
		}
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void loadData() {
		
	}
}
