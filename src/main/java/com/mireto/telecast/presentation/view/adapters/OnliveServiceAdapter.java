/*
 * List adapter that shows the name and qq of each LiveService in the caller's list, using a view
 * holder so that the views are looked up once per row.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.personcenter.OnliveServiceDto;

import java.util.List;

/**
 * Shows the service contacts from the list given at construction, held by reference.
 */
public class OnliveServiceAdapter extends BaseAdapter {

	private List<OnliveServiceDto.LiveService> mServiceData;
	private LayoutInflater inflater;

	public OnliveServiceAdapter(Context context, List<OnliveServiceDto.LiveService> serviceData) {
		this.mServiceData = serviceData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads size directly, so the list passed in must not be null.
		return mServiceData.size();
	}

	@Override
	public Object getItem(int position) {
		return mServiceData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vHodler;
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params from the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.item_onlive_service, null, false);
			vHodler = new ViewHodler(convertView);
			// The holder rides on the row's tag. A recycled row gets its views back from the tag
			// without calling findViewById.
			convertView.setTag(vHodler);
		} else {
			vHodler = (ViewHodler) convertView.getTag();
		}
		OnliveServiceDto.LiveService service = mServiceData.get(position);
		vHodler.name.setText(service.getName());
		vHodler.qq.setText(service.getQq());
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter. It holds the two text views found
	 * once when the row is built.
	 */
	static class ViewHodler {
		TextView name;
		TextView qq;

		ViewHodler(View view) {
			name = (TextView) view.findViewById(R.id.service_name);
			qq = (TextView) view.findViewById(R.id.service_qq);
		}
	}
}
