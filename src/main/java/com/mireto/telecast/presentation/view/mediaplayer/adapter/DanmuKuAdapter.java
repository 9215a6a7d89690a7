/*
 * Renders the chat lines of a live room, where each list entry is a JSON string parsed into a
 * SocketDto on every call. Type 1 messages become a nick-and-content row, and the current user's
 * own messages get a fixed self label. Type 3 messages become a nick with a gift icon chosen by
 * prop id. getItemViewType tells the list which rows may be recycled into each other, and getView
 * reads the message type to pick the layout and the holder in the tag.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.dto.SocketDto;

import java.util.List;

public class DanmuKuAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	/**
	 * getItemViewType returns only 1 or 3. The list requires every returned type to be below this
	 * count, and both values are.
	 */
	final int VIEW_TYPE = 7;// 总类型数目
	final int TYPE_1 = 1;
	final int TYPE_2 = 2;
	final int TYPE_3 = 3;

	public DanmuKuAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	@Override
	public int getItemViewType(int position) {
		// 根据ListView的position的改变，返回不同的类型值，用来判断
		int type = position;
		// The list recycles rows by this value. Messages of type 1 and 3 use their own type, which
		// matches the layout getView chooses; for others, position 0 is type 1 and the rest type 3.
		int msgType = JSON.parseObject(mList.get(position), SocketDto.class)
				.getType();
		if (msgType == TYPE_1 || msgType == TYPE_3) {
			return msgType;
		}
		if (type == 0) {
			return TYPE_1;
		} else {
			return TYPE_3;
		}
	}

	@Override
	public int getViewTypeCount() {
		// 返回的View的类型的总数
		return VIEW_TYPE;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entry is parsed again on each call here and in getItemViewType; no parsed message is
		// kept.
		SocketDto socketDto = JSON.parseObject(mList.get(position),
				SocketDto.class);
		// The signed-in user's id is compared with the sender's id below to label the user's own
		// messages.
		String user_idben = AccountManager.getInstance(mContext).getUser()
				.getUser_id();
		String user_idDto = socketDto.getUser_id();
		int type = socketDto.getType();
		ViewHolder1 holder1 = null;
		ViewHolder3 holder3 = null;

		if (convertView == null) {

			switch (type) {
			case TYPE_1:

				holder1 = new ViewHolder1();
				convertView = View.inflate(mContext, R.layout.item_chat_normal,
						null);
				holder1.mTextNick = (TextView) convertView
						.findViewById(R.id.tv_nick);
				holder1.mTextContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder1);
				break;
			case TYPE_3:
				holder3 = new ViewHolder3();
				convertView = View.inflate(mContext,
						R.layout.item_chat_present, null);
				holder3.mTextMyself = (TextView) convertView
						.findViewById(R.id.tv_nick);
				holder3.mPresentIcon = (ImageView) convertView
						.findViewById(R.id.iv_present_icon);
				convertView.setTag(holder3);
				break;
			}

		} else {
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_3:
				holder3 = (ViewHolder3) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_1:
			// Own messages replace the sender's nick with a fixed self label. The content is set
			// the same way in both branches.
			if (!user_idben.equals(user_idDto)) {
				holder1.mTextNick.setText(socketDto.getUser_nick() + ":");
				holder1.mTextContent.setText(socketDto.getContent());
			} else {
				holder1.mTextNick.setText("我自己:");
				holder1.mTextContent.setText(socketDto.getContent());
			}
			break;
		case TYPE_3:
			holder3.mTextMyself.setText(socketDto.getUser_nick());

			// Prop ids "1" to "4" each pick a gift drawable. Any other id leaves the icon
			// background as a recycled row last had it.
			if (socketDto.getProp_id().equals("1")) {
				holder3.mPresentIcon
						.setBackgroundResource(R.drawable.ballon_zhong);
			} else if (socketDto.getProp_id().equals("2")) {
				holder3.mPresentIcon.setBackgroundResource(R.drawable.kiss_zhong);
			} else if (socketDto.getProp_id().equals("3")) {
				holder3.mPresentIcon.setBackgroundResource(R.drawable.love_zhong);
			} else if (socketDto.getProp_id().equals("4")) {
				holder3.mPresentIcon
						.setBackgroundResource(R.drawable.sugar_zhong);
			}

			break;
		}
		return convertView;
	}

	class ViewHolder1 {
		TextView mTextNick;
		TextView mTextContent;
	}

	class ViewHolder12 {
		TextView mTextMyself;
		TextView mTextContent;
	}

	class ViewHolder3 {
		TextView mTextMyself;
		TextView mTextContent;
		ImageView mPresentIcon;
	}
}
