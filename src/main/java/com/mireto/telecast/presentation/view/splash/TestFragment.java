/*
 * One page of a guide pager. Each page shows a background drawable and a foreground image given by
 * resource ids, and on the page at position 2 a tap on the image goes to the home screen.
 * newInstance stores the ids and position in fields, onSaveInstanceState writes them to the bundle
 * and onCreate reads them back, so they survive when the system recreates the fragment through the
 * default constructor.
 */
package com.mireto.telecast.presentation.view.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.PreferencesUtils;

public final class TestFragment extends Fragment {

	private static final String KEY_CONTENT = "TestFragment:Content";
	private int mContent, mImg, position;

	/**
	 * The values are kept in fields and carried across recreation in saved state.
	 */
	public static TestFragment newInstance(int content, int img, int position) {
		TestFragment fragment = new TestFragment();
		fragment.mContent = content;
		fragment.mImg = img;
		fragment.position = position;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the content key is checked, because onSaveInstanceState always writes all three
		// keys together.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getInt(KEY_CONTENT);
			mImg = savedInstanceState.getInt("TestFragment:Img");
			position = savedInstanceState.getInt("TestFragment:Position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.guide_background_layout, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.guide_back_layout);
		ImageView img = (ImageView) view.findViewById(R.id.guide_back_img);
		// mImg and mContent must be valid drawable resource ids, set by newInstance or restored in
		// onCreate.
		img.setImageDrawable(getResources().getDrawable(mImg));
		layout.setBackgroundDrawable(getResources().getDrawable(mContent));
		// 最后一页点击图片进入首页
		if (position == 2) {
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// site_id is saved as 1 first, then the home activity starts and this activity
					// finishes, so Back does not return to the guide.
					PreferencesUtils.savePrefInt(getActivity(), "site_id", 1);
					ActivityUtil.startHomeActivity(getActivity());
					getActivity().finish();
				}
			});
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT, mContent);
		outState.putInt("TestFragment:Img", mImg);
		outState.putInt("TestFragment:Position", position);
	}
}
