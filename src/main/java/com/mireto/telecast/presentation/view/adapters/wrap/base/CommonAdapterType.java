/*
 * List adapter whose rows come in kinds. Each item's getItemType picks the BaseViewObtion
 * registered for that type, which builds the row once and binds it on every getView. The order in
 * which types are registered gives each type its view-type index, so recycled rows only go to rows
 * of the same kind. Adding or clearing items does not call notifyDataSetChanged, so callers must
 * call it.
 */
package com.mireto.telecast.presentation.view.adapters.wrap.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come in kinds: each item's itemType picks the BaseViewObtion added for
 * that type, which builds the row once and binds it on every getView.
 */
public class CommonAdapterType<T extends BaseItemDto> extends BaseAdapter {

	private Activity mActivity;

	private List<T> mList = new ArrayList<T>();

	/**
	 * Maps an item type to its builder. The SparseArray keeps keys in ascending order.
	 */
	private SparseArray<BaseViewObtion> mObtions = new SparseArray<BaseViewObtion>();

	/**
	 * Types in the order they were first added. A type's index here is its view-type number.
	 */
	private List<Integer> mTypes = new ArrayList<Integer>();

	public CommonAdapterType(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Adding a type again replaces its builder but keeps its original view-type index.
	 */
	public void addViewObtains(int type, BaseViewObtion obtion) {
		obtion.setActivity(mActivity);
		mObtions.put(type, obtion);
		if (!mTypes.contains(type)) {
			mTypes.add(type);
		}
	}

	public void addBean(T bean) {
		mList.add(bean);
	}

	public void addList(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void clear() {
		mList.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// At least 1, since a list adapter must report a positive count even before any type is
		// added.
		return Math.max(1, mTypes.size());
	}

	@Override
	public int getItemViewType(int position) {
		// For example, with types added as 5 then 9, an item of type 9 gets view type 1. An
		// unregistered type falls back to 0.
		int index = mTypes.indexOf(getItem(position).getItemType());
		return index < 0 ? 0 : index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		BaseViewObtion obtion = mObtions.get(data.getItemType());
		if (obtion == null) {
			// An unregistered type uses the builder with the smallest type key. With no builders
			// added at all, valueAt(0) cannot supply one.
			obtion = mObtions.valueAt(0);
		}
		if (convertView == null) {
			// createView runs only for a new row. A recycled row, already of the same view type,
			// just gets updateView.
			convertView = obtion.createView(data, position, convertView, parent);
		}
		obtion.updateView(data, position, convertView);
		return convertView;
	}
}
