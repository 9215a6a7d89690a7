/*
 * Lists recharge records from a list passed at construction. Each row shows the time with its
 * year, month and day characters turned into dashes, the record info and the coin amount in
 * parentheses, and only the first row shows its divider line.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.charge.RechargeRecordDto;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
	
	private List<RechargeRecordDto> mRecharListData ;
	private LayoutInflater inflater;
	private Context mContext;
	
	public RechargeRecordAdapter(Context context,List<RechargeRecordDto> mRecharListData){
		this.mRecharListData=mRecharListData;
		inflater=LayoutInflater.from(context);
		this.mContext=context;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, since its size is read directly.
		return mRecharListData.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vHodler;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_recharge_record, null, false);
			vHodler=new ViewHodler(convertView);
			convertView.setTag(vHodler);
		}else{
			vHodler=(ViewHodler) convertView.getTag();
			// A recycled row may come from a later position where the divider was hidden, so it is
			// made visible again before the check below; together the two steps leave the divider
			// only on position 0.
			vHodler.view.setVisibility(View.VISIBLE);
			
		}
		//除第一个外隐藏横线
		if(position > 0){
			vHodler.view.setVisibility(View.GONE);
		}
		
		RechargeRecordDto recordDto=mRecharListData.get(position);
		if(recordDto!=null){
			vHodler.timeTv.setText(setTextTime(recordDto.getTime()));
			vHodler.rechargeTv.setText(recordDto.getInfo());
			// The coin amount is wrapped in parentheses, e.g. 50 shows as (50).
			vHodler.isrechargeTv.setText("("+recordDto.getFeiyuncoin()+")");
		}
		
		return convertView;
	}
	
	public String setTextTime(String timeText){		
		// Turns a "Y年M月D日" string into "Y-M-D" by replacing 年 and 月 with dashes and dropping 日;
		// the input must not be null.
		return timeText.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日","");
	}
	

	 public class ViewHodler{
			TextView timeTv,rechargeTv,isrechargeTv;
			View view;
			public ViewHodler(View view){							
				timeTv=(TextView) view.findViewById(R.id.time_id_name);
				rechargeTv=(TextView) view.findViewById(R.id.recharge_id);
				isrechargeTv=(TextView) view.findViewById(R.id.isrecharge_id);
				this.view=view.findViewById(R.id.view_id);
			}
		}

}
