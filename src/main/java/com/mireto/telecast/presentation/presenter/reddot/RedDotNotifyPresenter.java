/*
 * Keeps a process-wide record of which red-dot badges are set and pushes it to registered
 * observers. Badges live in a static map from a group id (ME, EARNING, CHAT) to a list of item
 * positions such as MY_TASK or EARNING_RANK; setRedDot and removeRedDot edit that map and then
 * call notifyChange, which runs doNotify for each registered observer. doNotify picks the group
 * from the observer's concrete class and sends that group's list, or an empty list when the group
 * has none. Observers of any other class receive nothing, and new observers are notified once when
 * they register.
 */
package com.mireto.telecast.presentation.presenter.reddot;

import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.fragment.personal.PersonalFragment;
import com.mireto.telecast.presentation.view.live.earning2.MineEarningActivity2;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含多个红点监听，发生红点变化时建议一次性通知所有红点变化
 */
public class RedDotNotifyPresenter {

	public static final int ME = 101;
	public static final int EARNING = 102;
	public static final int CHAT = 103;
	//我的
	public static final int MY_ONLINE_SERVICE = 1;  //客服中心
	public static final int MY_BE_ANCHOR = 2; //成为矿主
	public static final int MY_TASK = 3; //矿工任务
	public static final int MY_MESSAGE = 4; //我的消息
	
	//直播
	public static final int EARNING_RANK = 5; //收益排行
	public static final int EARNING_FYB = 6; //菲油币
	public static final int EARNING_BALANCE = 7; //余额
	public static final int MY_TOOLS = 8;   //工具台
	public static final int MY_PROFIT = 9;   //矿工收益
	public static final int MY_FEEDBACK = 11;   //我的反馈

	//聊天高清直播
	public static final int CHAT_HD = 10;			//开启高清直播
	
	
	/**
	 * Static, so observers are shared by every caller and held until unRegisterObserver removes
	 * them.
	 */
	private static ArrayList<RedDotNotifyInterface> mInterfaceList = new ArrayList<RedDotNotifyPresenter.RedDotNotifyInterface>();
	/**
	 * Group id to positions; setRedDot(int,int) keeps each list free of duplicates.
	 */
	private static Map<Integer, ArrayList<Integer>> map = new HashMap<Integer, ArrayList<Integer>>();
	private static RedDotNotifyPresenter single = null;
	// 静态工厂方法
	public static synchronized RedDotNotifyPresenter getInstance() {
		if (single == null) {
			single = new RedDotNotifyPresenter();
		}
		return single;
	}
	private RedDotNotifyPresenter(){
		
	}
	
	
	/**
	 * 注册观察者模式
	 * @param observer
	 */
	public void registerObserver(RedDotNotifyInterface observer) {
		mInterfaceList.add(observer);
		// Sends the current badges at once, so a newly registered screen starts in step with the
		// map.
		doNotify(observer);
		Loger.d("mInterfaceList---"+mInterfaceList.toString());
	}
	/**
	 * 移除观察者
	 * @param observer
	 */
	public void unRegisterObserver(RedDotNotifyInterface observer) {
		if (mInterfaceList != null) {
			mInterfaceList.remove(observer);	
		}
	}
	
	
	/**
	 * 设置单个红点
	 */
	public void setRedDot(int beanId,int position) {
		// Setting position 4 in group ME twice leaves the list as [4]; the first call for a group
		// creates its list.
		if (map.containsKey(beanId)) {
			ArrayList<Integer> lists = map.get(beanId);
			if (!lists.contains(position)) {
				lists.add(position);
			}
			map.put(beanId, lists);
		}else {
			ArrayList<Integer> lists = new ArrayList<Integer>();
			lists.add(Integer.valueOf(position));
			map.put(beanId, lists);
		}
		notifyChange();
	}
	
	/**
	 * 仅通知红点变化，不设置红点
	 */
	public void setRedDot(int beanId, int[] ints) {
		// Ignores both arguments and only re-sends the current state to every observer.
		notifyChange();
	}
	
	public void removeRedDot(int position) {

	}
	
	/**
	 * Removes matching entries by index; since setRedDot keeps positions unique, normally at most
	 * one entry matches. Observers are notified even when the group does not exist.
	 */
	public void removeRedDot(int beanId,int position) {
		if (map.containsKey(beanId)) {
			ArrayList<Integer> lists = map.get(beanId);
			for (int i = 0; i < map.get(beanId).size(); i++) {
				if (lists.get(i).intValue()==position) {
					lists.remove(i);
				}
			}
			map.put(beanId, lists);
		}
		notifyChange();
	}
	
	/**
	 * Same removal as removeRedDot but without notifying, so the change reaches observers only on
	 * a later notifyChange.
	 */
	public void removeRed(int beanId,int position) {
		if (map.containsKey(beanId)) {
			ArrayList<Integer> lists = map.get(beanId);
			for (int i = 0; i < map.get(beanId).size(); i++) {
				if (lists.get(i).intValue()==position) {
					lists.remove(i);
				}
			}
			map.put(beanId, lists);
		}
	}
	
	public void notifyChange() {
		for (RedDotNotifyInterface observer : mInterfaceList) {
			doNotify(observer);
		}
	}
	private void doNotify(RedDotNotifyInterface observer) {
		
		//设置主页徽标
		if (observer instanceof HomeActivity) {
			if (map.containsKey(ME)&&map.get(ME).size()>0) {
				// The observer receives the map's own list, not a copy, so later edits to the
				// group are visible through it.
				observer.notifyRedDotChanged(map.get(ME));
			}else{
				observer.notifyRedDotChanged(new ArrayList<Integer>());
			}
		}
		//个人中心徽标
		else if (observer instanceof PersonalFragment){
			if (map.containsKey(ME)&&map.get(ME).size()>0) {
				observer.notifyRedDotChanged(map.get(ME));
			}else{
				observer.notifyRedDotChanged(new ArrayList<Integer>());
			}
		}
		//直播首页徽标
		else if(observer instanceof IndexActivity){
			if (map.containsKey(EARNING)&&map.get(EARNING).size()>0) {
				observer.notifyRedDotChanged(map.get(EARNING));
			}else{
				observer.notifyRedDotChanged(new ArrayList<Integer>());
			}
		}
		//收益获取徽标
		else if(observer instanceof MineEarningActivity2){
			if (map.containsKey(EARNING)&&map.get(EARNING).size()>0) {
				observer.notifyRedDotChanged(map.get(EARNING));
			}else{
				observer.notifyRedDotChanged(new ArrayList<Integer>());
			}
		}
		//个人聊天徽标
		else if(observer instanceof PlayDetailActivity){
			if (map.containsKey(CHAT)&&map.get(CHAT).size()>0) {
				observer.notifyRedDotChanged(map.get(CHAT));
			}else{
				observer.notifyRedDotChanged(new ArrayList<Integer>());
			}
		}
		
	}
	
	public interface RedDotNotifyInterface {
		public void notifyRedDotChanged(List<Integer> bo);
	}
}
