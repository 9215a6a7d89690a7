/*
 * Backs a list of wealth-ranking entries set through setDate, turning entries 0 to 2 into one
 * podium row and each later entry into its own row below it. getItemViewType splits rows by
 * position, and getView inflates or reuses a matching holder, then maps row position to list index
 * (row 0 reads indexes 0, 1 and 2; row p reads index p+2). Every filled slot gets a click listener
 * that goes through operateClickRoom, which logs a statistics event and opens the media player for
 * the entry's user id. The adapter keeps the caller's list reference, so clearData empties that
 * same list.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import java.util.List;

/**
 * Item layouts are inflated with a null parent, which this lint suppression covers; the root
 * layout params in the item XML are therefore not applied by a parent.
 */
@SuppressLint("InflateParams")
public class RankWealthAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	
	private List<BankingTypesDto> mRankingList;
	/**
	 * View type values must stay within 0 to getViewTypeCount()-1, here 0 and 1, or the list's
	 * recycler can index out of range.
	 */
	public int TYPE_1 = 0;
	public int TYPE_2 = 1;
	/**
	 * Compared with the user's identity_auth value; only an exact match shows the iv_real badge.
	 */
	private int IV_REAL_ONE = 1;
	
	public RankWealthAdapter(Context context) {
		super();
		 this.inflater = LayoutInflater.from(context);
		 mContext = context;
		 
	}

	public Context mContext;
	
	// The first row shows the top three entries, so the list has two fewer rows than entries
	@Override
	public int getCount() {
		// Fewer than three entries give no rows, because row 0 reads indexes 0, 1 and 2 unchecked.
		// setDate must be called first or this throws.
		return Math.max(mRankingList.size()-2, 0);
	}

	/**
	 * Returns the entry at the raw position, without the +2 offset that getView applies to rows
	 * after the first.
	 */
	@Override
	public Object getItem(int arg0) {
		return mRankingList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Because setDate keeps the caller's list rather than a copy, this also empties the caller's
	 * list; a null list is ignored.
	 */
	public void clearData(){
		if(mRankingList!=null){
			mRankingList.clear();
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle podium and ranking rows separately, so the getTag casts
		// in getView always find the matching holder class.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		 if (position == 0) {
             return TYPE_1;
        } else {
             return TYPE_2;
        }
	}

	/**
	 * Stores the reference only and does not notify the list; callers must call
	 * notifyDataSetChanged themselves for the rows to refresh.
	 */
	public void setDate(List<BankingTypesDto> mRankingList) {
		this.mRankingList = mRankingList;
	}
	   
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolder = null;
		ViewHolderBottom viewHolderBottom = null;
		// Position 0 yields TYPE_1 and any other position yields TYPE_2, and that single value
		// chooses both the layout and the binding branch below.
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == TYPE_1) {
				convertView = inflater.inflate(R.layout.item_rank_top, null);
				viewHolder = new ViewHolderTop(convertView);
				convertView.setTag(viewHolder);
			} 
			else{
				convertView = inflater.inflate(R.layout.item_bank_wealth, null);
				viewHolderBottom = new ViewHolderBottom(convertView);
				convertView.setTag(viewHolderBottom);
			}
			
		} else {
			// A recycled view keeps the holder set on it when it was inflated, so the cast matches
			// the current type as long as the view types stay separate.
			if (type == TYPE_1) {
				viewHolder = (ViewHolderTop) convertView.getTag();
			}
			else {
				viewHolderBottom = (ViewHolderBottom) convertView.getTag();
			}
			
		}
		
		   // The whole row is left unbound when the entry at this raw position is null.
		   if(mRankingList.get(position) != null) {
	            if(type == TYPE_1) {
	            	 // All three podium slots start invisible, and each is shown only when its
	            	 // entry and user_info are non-null, so a reused row never shows stale slots.
	            	 hideTop(viewHolder);
	            	   if(mRankingList.get(0) != null){
	            		    if( mRankingList.get(0).getUser_info()!=null){
	            		    	viewHolder.rankLayoutone.setVisibility(View.VISIBLE);
	            		    	viewHolder.textnameone.setText(mRankingList.get(0).getUser_info().getNick());
	            			    // Prop_0 is concatenated onto an empty string to turn the number
	            			    // into text; getTop_info is not null-checked.
	            			    viewHolder.textsumone.setText(""+mRankingList.get(0).getTop_info().getProp_0());
	            			    viewHolder.hot_received_one.setText(mRankingList.get(0).getTop_info().getDesc());
	            			    ImageLoaderUtils.realLoadImage(viewHolder.Imagpiceone,
	            						R.drawable.drawable_default_color, mRankingList
	            								.get(0).getUser_info().getAvatar());
	            				viewHolder.rankLayoutone.setOnClickListener(new View.OnClickListener() {
	        						@Override
	        						public void onClick(View arg0) {
	        							// Opening a room needs both room_info and its user_id;
	        							// otherwise a short toast is shown instead.
	        							if(mRankingList.get(0).getRoom_info()!=null&&mRankingList.get(0).getRoom_info().getUser_id()!=null){
	        								// The user id, not a room id field, is passed as the
	        								// room_id argument.
	        								operateClickRoom(mRankingList.get(0).getUser_info().getId(),mRankingList.get(0).getUser_info().getNick());
	        				            }else{
	        				                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
	        				            }
	        							
	        						}
	        					});
	            		}
	            }
	            	
	            	   if(mRankingList.get(1 ) != null){
           		    if(mRankingList.get(1).getUser_info()!=null){
           		    	viewHolder.rankLayouttwo.setVisibility(View.VISIBLE);
           		    	viewHolder.textnametwo.setText(mRankingList.get(1).getUser_info().getNick());
           			    viewHolder.textsumtwo.setText(""+mRankingList.get(1).getTop_info().getProp_0());
           			    viewHolder.hot_received_two.setText(mRankingList.get(1).getTop_info().getDesc());
           			    ImageLoaderUtils.realLoadImage(viewHolder.Imagpicetwo,
           						R.drawable.drawable_default_color, mRankingList
           								.get(1).getUser_info().getAvatar());
           				viewHolder.rankLayouttwo.setOnClickListener(new View.OnClickListener() {
       						@Override
       						public void onClick(View arg0) {
       							if(mRankingList.get(1).getRoom_info()!=null&&mRankingList.get(1).getRoom_info().getUser_id()!=null){
    								operateClickRoom(mRankingList.get(1).getUser_info().getId(),mRankingList.get(1).getUser_info().getNick());
    				            }else{
    				                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
    				            }
       							
       						}
       					});
           		}
            }
	            	   if(mRankingList.get(2 ) != null){
	           		    if(mRankingList.get(2).getUser_info()!=null){
	           		    	   viewHolder.rankLayoutthree.setVisibility(View.VISIBLE);
	           		    	viewHolder.textnamethree.setText(mRankingList.get(2).getUser_info().getNick());
	           			    viewHolder.textsumthree.setText(""+ mRankingList.get(2).getTop_info().getProp_0());
	           			    viewHolder.hot_received_three.setText(mRankingList.get(2).getTop_info().getDesc());
	           			    ImageLoaderUtils.realLoadImage(viewHolder.Imagpicethree,
	           						R.drawable.drawable_default_color, mRankingList
	           								.get(2).getUser_info().getAvatar());
	           				viewHolder.rankLayoutthree.setOnClickListener(new View.OnClickListener() {
	       						@Override
	       						public void onClick(View arg0) {
	       							if(mRankingList.get(2).getRoom_info()!=null&&mRankingList.get(2).getRoom_info().getUser_id()!=null){
    								operateClickRoom(mRankingList.get(2).getUser_info().getId(),mRankingList.get(2).getUser_info().getNick());
    				            }else{
    				                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
    				            }
	       							
	       						}
	       					});
	           		}
	            }
	            	
	            }else{
	            	 // Rows after the first skip the three podium entries: with five entries,
	            	 // getCount is 3, row 1 reads index 3 and row 2 reads index 4.
	            	 final BankingTypesDto dto = mRankingList.get(position + 2);
	            	 if(dto!= null){
	 					if(dto.getUser_info()!=null){
	 						
	 						// The rank label is position+3, so row 1 shows "3+1" = 4 and row 2
	 						// shows 5, matching index+1.
	 						viewHolderBottom.topsTV.setText((position+3)+"");
	 						 ImageLoaderUtils.realLoadImage(viewHolderBottom.picImage,
						 							R.drawable.drawable_default_color, dto.getUser_info().getAvatar());
	 						  viewHolderBottom.Textname.setText(dto.getUser_info().getNick());
		 					 viewHolderBottom.sum_propone.setText(dto.getTop_info().getProp_0()+"");
		 					 viewHolderBottom.aircraftSum.setText(dto.getTop_info().getProp_1()+"");
		 					 viewHolderBottom.sixSum.setText(dto.getTop_info().getProp_2()+"");
		 					 
		 					 viewHolderBottom.text_id_pronone.setVisibility(View.GONE);
 		        			 viewHolderBottom.text_id_pronone.setText(dto.getTop_info().getDesc());
 		        			 
 		        			 if(dto.getTop_info().getProp_0()>0&&dto.getTop_info().getProp_1()>0&&dto.getTop_info().getProp_2()>0){
 		        				viewHolderBottom.prop_view_one.setVisibility(View.VISIBLE);
 		        				viewHolderBottom.prop_view_two.setVisibility(View.VISIBLE);
 		        				viewHolderBottom.prop_view_three.setVisibility(View.GONE);
 		        				viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
 		        			 }else{
 		        				// All three prop views are hidden first, then each is shown only
 		        				// if its count is positive, and the description text shows if any
 		        				// count is positive; with every count at zero or below, nothing
 		        				// shows.
 		        				viewHolderBottom.prop_view_one.setVisibility(View.GONE);
 		        			    viewHolderBottom.prop_view_two.setVisibility(View.GONE);
 		        			    viewHolderBottom.prop_view_three.setVisibility(View.GONE);
 		        			   if(dto.getTop_info().getProp_0()>0){
 		        				  viewHolderBottom.prop_view_one.setVisibility(View.VISIBLE);
 		        				  viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
 		        				 }
 		        				   if(dto.getTop_info().getProp_1()>0){
 		        				  viewHolderBottom.prop_view_two.setVisibility(View.VISIBLE);
 		        				  viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
 		        				 }
 		        				 if(dto.getTop_info().getProp_2()>0){
 		        				  viewHolderBottom.prop_view_three.setVisibility(View.VISIBLE);
 		        				  viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
 		        				 }
 		        			 }
		 					 
		 					 if(dto.getRoom_info()!=null){	
			    	          	    // The indicator shows only when the status string is exactly
			    	          	    // "2"; a null status, an empty status or a missing room_info
			    	          	    // gives INVISIBLE, which keeps its layout space.
			    	          	    if (null!=dto.getRoom_info().getStatus()&&!dto.getRoom_info().getStatus().isEmpty()&&"2".equals(dto.getRoom_info().getStatus())) {
			    	          	    	viewHolderBottom.TvSowing.setVisibility(View.VISIBLE);
			    				    }else {
			    				    	viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
			    				    }
		    					}else{     
		    						viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
		    					}
		    					// Any gender other than exactly "man", including null, gets the
		    					// woman icon.
		    					if("man".equals(dto.getUser_info().getGender())){
		    						viewHolderBottom.genderIm.setImageResource(R.drawable.ic_man_blue);
		    			        }else{
		    			        	viewHolderBottom.genderIm.setImageResource(R.drawable.ic_woman_red);
		    			        }
		    					
		    					if(IV_REAL_ONE==dto.getUser_info().getIdentity_auth()){
		    						viewHolderBottom.iv_real.setVisibility(View.VISIBLE);
		    			        }else{
		    			        	viewHolderBottom.iv_real.setVisibility(View.GONE);
		    			        }
		    					
		    					// Each bind replaces the listener on the row's root view, so a
		    					// reused row opens the entry now bound to it; dto is captured when
		    					// the row is bound.
		    					convertView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if(dto.getRoom_info()!=null&&dto.getRoom_info().getUser_id()!=null){
	    		            				operateClickRoom(dto.getUser_info().getId(),dto.getUser_info().getNick());
	    						    	}else{
	    						    		Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
	    						    	}
									}
								});
	 		        			}
	            }
	            	
	            }
	            	 
	            	
	    	    }
    return convertView;
	}
	
	/**
	 * Logs the click through StatisticsIncident first, then starts the player activity with the
	 * given id and empty extras.
	 */
	protected void operateClickRoom(String room_id,String anchorName) {
		 StatisticsIncident.getInstance().analysisLiveStudioClick(mContext,room_id,anchorName);
		 ActivityUtil.startMediaPlayerActivity(mContext, room_id, null,"");
		
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the three slot positions in the podium layout stay fixed
	 * even when some are empty.
	 */
	public void hideTop(ViewHolderTop viewHolder) {
        viewHolder.rankLayoutone.setVisibility(View.INVISIBLE);
        viewHolder.rankLayouttwo.setVisibility(View.INVISIBLE);
        viewHolder.rankLayoutthree.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * Caches the podium row's views once per inflated view, so rebinding skips repeated
	 * findViewById lookups; slots one to three map to list indexes 0 to 2.
	 */
	public class ViewHolderTop {
		// 榜单上前三个
		ImageView Imagpiceone;
		TextView textnameone;
		TextView textsumone;
		TextView hot_received_one;
		
		ImageView Imagpicetwo;
		TextView textnametwo;
		TextView textsumtwo;
		TextView hot_received_two;
		
		ImageView Imagpicethree;
		TextView textnamethree;
		TextView textsumthree;
		TextView hot_received_three;
		
		RelativeLayout rankLayoutone;
		RelativeLayout rankLayouttwo;
		RelativeLayout rankLayoutthree;

		public ViewHolderTop(View convertView) {
			this.Imagpiceone = (ImageView) convertView.findViewById(R.id.bank_pic_one);
			this.textnameone = (TextView) convertView.findViewById(R.id.bank_name_one);
			this.textsumone = (TextView) convertView.findViewById(R.id.prop1_sum_one);
			this.hot_received_one = (TextView) convertView.findViewById(R.id.hot_received_one); 
			
			this.Imagpicetwo = (ImageView) convertView.findViewById(R.id.bank_pic_two);
			this.textnametwo = (TextView) convertView.findViewById(R.id.bank_name_two);
			this.textsumtwo = (TextView) convertView.findViewById(R.id.prop1_sum_two);
			this.hot_received_two = (TextView) convertView.findViewById(R.id.hot_received_two); 
			               
			this.Imagpicethree = (ImageView) convertView.findViewById(R.id.bank_pic_three);
			this.textnamethree = (TextView) convertView.findViewById(R.id.bank_name_three);
			this.textsumthree = (TextView) convertView.findViewById(R.id.prop1_sum_three);
			this.hot_received_three = (TextView) convertView.findViewById(R.id.hot_received_three); 
			
			this.rankLayoutone = (RelativeLayout) convertView.findViewById(R.id.layout_rank_one);
			this.rankLayouttwo = (RelativeLayout) convertView.findViewById(R.id.layout_rank_two);
			this.rankLayoutthree = (RelativeLayout) convertView.findViewById(R.id.layout_rank_three);
			
		}
	}
	/**
	 * Caches the views of one ranking row below the podium, looked up once when the row is
	 * inflated and reused through the view tag.
	 */
	public class ViewHolderBottom {
		// 后底部的出的条目，名次排名
		TextView topsTV;
		ImageView picImage;
		TextView Textname;
		TextView aircraftSum;
		TextView sixSum;
		ImageView TvSowing;
		ImageView genderIm;
		ImageView iv_real;
		TextView sum_propone;
		LinearLayout prop_view_one,prop_view_two,prop_view_three;
		TextView text_id_pronone;
		
		public ViewHolderBottom(View convertView) {
			topsTV= (TextView) convertView.findViewById(R.id.top_s);
			picImage = (ImageView) convertView.findViewById(R.id.pic_top_bank);
			Textname = (TextView) convertView.findViewById(R.id.name_anchor);
			aircraftSum = (TextView) convertView.findViewById(R.id.sum_aircraft);
			sixSum = (TextView) convertView.findViewById(R.id.sum_pic_six);
			TvSowing=(ImageView) convertView.findViewById(R.id.isSowing);
			genderIm=(ImageView) convertView.findViewById(R.id.gender_id);
			iv_real= (ImageView) convertView.findViewById(R.id.iv_real);
			sum_propone=(TextView) convertView.findViewById(R.id.sum_propone);
			prop_view_one= (LinearLayout) convertView.findViewById(R.id.prop_view_one);
			prop_view_two=(LinearLayout) convertView.findViewById(R.id.prop_view_two);
			prop_view_three=(LinearLayout) convertView.findViewById(R.id.prop_view_three);
			
			text_id_pronone=(TextView)convertView.findViewById(R.id.text_id_pronone);
			
		}
	}
}
