/*
 * Builds the rows of a report or moderation menu for one user, where type selects which of five
 * fixed string arrays is shown. Row 0 of every array holds the user's nick and renders as a gray
 * header followed by the id. Later rows are options whose text is passed to the listener on click.
 * getCount and getContent pick the array from the same type, and getView indexes that array by
 * position.
 */
package com.mireto.telecast.presentation.view.adapters.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;

public class PlayReportAdapter extends BaseAdapter {
	public static final int TYPE_REPORT_TOURIST = 0;
	public static final int TYPE_REPORT_ROOM = 1;
	public static final int TYPE_REPORT_USER = 2;
	public static final int TYPE_BAN_TALK = 3;
	public static final int TYPE_REPORT_ADMIN = 4;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The arrays are static, so slot 0 holds the nick from the most recently constructed adapter,
	 * across all instances.
	 */
	private static String[] mHotWordsReportTourist = { "", "举报此人 " };
	private static String[] mHotWordsReportAdmin = { "", "举报此人 ", "禁言选项 " };
	private static String[] mHotWordsReportRoom = { "举报", "视频盗播", "垃圾信息骚扰",
			"传播色情/暴动/反动", "垃圾广告", "其他" };
	private static String[] mHotWordsReportUser = { "", "垃圾信息骚扰 ", "传播色情/暴动/反动  ",
			"垃圾广告  ", "其他 " };
	private static String[] mHotWordsBanTalk = { "", "将此人禁言1小时 ", "将此人禁言1天",
			"将此人禁言15天", "取消禁言" };
	private String user_id;
	int type = 0;

	public PlayReportAdapter(Context context, String nick, String id, int type) {
		mContext = context;
		this.type = type;
		user_id = id;
		// Only the room menu prefixes the nick with 举报; the other menus show the nick alone.
		mHotWordsReportRoom[0] = "举报" + nick;
		mHotWordsReportTourist[0] = nick;
		mHotWordsReportAdmin[0] = nick;
		mHotWordsReportUser[0] = nick;
		mHotWordsBanTalk[0] = nick;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Must be called before rows are built, because getView attaches click handlers only while a
	 * listener is set.
	 */
	public void setListener(OnClickReportListener listener) {
		mOnClickReportListener = listener;
	}

	@Override
	public int getCount() {
		// An unknown type falls back to the user array's length, while getContent returns an empty
		// string for it; type 9, for example, gives five blank rows.
		return type == TYPE_REPORT_TOURIST ? mHotWordsReportTourist.length
				: type == TYPE_REPORT_ROOM ? mHotWordsReportRoom.length
						: type == TYPE_REPORT_USER ? mHotWordsReportUser.length
								: type == TYPE_BAN_TALK ? mHotWordsBanTalk.length
										: type == TYPE_REPORT_ADMIN ? mHotWordsReportAdmin.length
												: mHotWordsReportUser.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	OnClickReportListener mOnClickReportListener;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_detail_report, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_content.setText(getContent(position));
		// Colors and id visibility are set in both branches so a recycled row switches cleanly
		// between header and option.
		if (position == 0) {
			holder.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.gray_text_999));
			holder.tv_id.setVisibility(View.VISIBLE);
			holder.tv_id.setTextColor(mContext.getResources().getColor(
					R.color.gray_text_999));
			holder.tv_id.setText("id:" + user_id);
		} else {
			holder.tv_id.setVisibility(View.GONE);
			// Ban-talk options are drawn in blue, and options in every other menu in gray.
			if (type == TYPE_BAN_TALK) {
				holder.tv_content.setTextColor(mContext.getResources().getColor(
						R.color.blue_20abff));
			} else {
				holder.tv_content.setTextColor(mContext.getResources().getColor(
						R.color.gray_text_shield_666));
			}
		}
		if (mOnClickReportListener != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The header row ignores clicks.
					if (position == 0) {
						return;
					}
					if (null != mOnClickReportListener) {
						// The option text goes to the listener as stored in the array, trailing
						// spaces included.
						mOnClickReportListener
								.OnItemClick(getContent(position));
					}
				}
			});
		}
		return convertView;
	}

	private String getContent(int position) {
		String content = "";
		if (type == TYPE_REPORT_TOURIST) {
			content = mHotWordsReportTourist[position];
		} else if (type == TYPE_REPORT_ROOM) {
			content = mHotWordsReportRoom[position];
		} else if (type == TYPE_REPORT_USER) {
			content = mHotWordsReportUser[position];
		} else if (type == TYPE_BAN_TALK) {
			content = mHotWordsBanTalk[position];
		} else if (type == TYPE_REPORT_ADMIN) {
			content = mHotWordsReportAdmin[position];
		}
		return content;
	}

	class ViewHolder {
		TextView tv_content;
		TextView tv_id;
	}

	public interface OnClickReportListener {
		public abstract void OnItemClick(String content);
	}
}
