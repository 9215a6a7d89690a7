/*
 * Shows a slide layout with a skip button. A click on that button opens the home activity and
 * finishes the hosting activity, while the other BaseFragment hooks do nothing.
 */
package com.mireto.telecast.presentation.view.fragment.navigtion;

import android.view.View;
import android.widget.Button;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;

public class Slidethree extends BaseFragment implements View.OnClickListener {

	private Button btnSkip;

	@Override
	public int getLayoutId() {
		return R.layout.slidethree_fragment;
	}

	@Override
	public void initView() {
		btnSkip = (Button) findViewById(R.id.onSkip);
		btnSkip.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.onSkip:
			ActivityUtil.startHomeActivity(this.getActivity());
			// Finishing the host after starting home takes it off the back stack, so Back from
			// home does not return to this slide.
			this.getActivity().finish();
			break;

		default:
			break;
		}
	}

}
