/*
 * AccountKeeper stores account records in two JsonStores, each given an AesStoreSecurity: one
 * entry per account, keyed by the MD5 of the user name, and a single last-login User, keyed by the
 * MD5 of the User class's simple name. Reads also pull records from SupportAccountKeeper's older
 * format and convert them into UserData flagged as old-version. getLastLoginUserData chooses
 * between the new and old last-login user by comparing their store files' modification times.
 * Callers obtain the one shared instance through getInstance.
 */
package com.mireto.library.telecast.libs.function.account;

import android.content.Context;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.core.security.AesStoreSecurity;
import com.mireto.library.telecast.libs.core.security.SecurityUtils;
import com.mireto.library.telecast.libs.core.store.impl.DirectoryManagerV1Impl;
import com.mireto.library.telecast.libs.core.store.impl.JsonStore;
import com.mireto.library.telecast.libs.function.account.domain.User;
import com.mireto.library.telecast.libs.function.account.domain.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountKeeper {

	/**
	 * Created lazily by getInstance under the class lock, so concurrent first calls still build
	 * only one instance.
	 */
	private static AccountKeeper keeper;

	private JsonStore dataStore;

	private JsonStore userStore;

	private AccountKeeper() {
		// The two stores use separate global directories, "userdata" for per-account records and
		// "user" for the last-login record, so their keys never collide.
		dataStore = new JsonStore(DirectoryManagerV1Impl.getInstance().getGlobalDirectory("userdata")
				.getAbsolutePath(), new AesStoreSecurity());

		userStore = new JsonStore(DirectoryManagerV1Impl.getInstance().getGlobalDirectory("user")
				.getAbsolutePath(), new AesStoreSecurity());
	}

	public static  AccountKeeper getInstance() {
		synchronized (AccountKeeper.class) {
			if (keeper == null) {
				keeper = new AccountKeeper();
			}
		}
		return keeper;
	}

	// ---------------------------------------------------userdata
	/**
	 * 保存用户的登录信息
	 * 
	 * @param obj
	 */
	public void saveUserData(UserData obj) {
		String key = obj.getUserName();
		// Keying by the MD5 of the user name means saving the same name again replaces the earlier
		// entry; getUserData and deleteUserData derive the key the same way.
		key = SecurityUtils.getMd5(key);
		dataStore.save(obj, key);
	}

	/**
	 * 获取对应用户的登录信息
	 * 
	 * @param obj
	 * @return
	 */
	public UserData getUserData(User obj) {
		String key = obj.getUsername();
		key = SecurityUtils.getMd5(key);
		UserData data = dataStore.load(UserData.class, key);
		return data;
	}

	/**
	 * 获取最近一次登录用户的用户信息
	 * @param context
	 * @return
	 */
	public UserData getLastLoginUserData(Context context){
		UserData data = null;
		User user = getUser();
		com.mireto.library.telecast.lib.datainterface.domain.User oldUser = SupportAccountKeeper.getInstance().loadUser(context);
		// When neither store has a last-login user, data stays null and null is returned.
		if(user!=null||oldUser!=null){
			if(user!=null&&oldUser==null){//新版本用户
				data = getUserData(user);
			}
			else if(user==null&&oldUser!=null){//旧版本只需要导入旧版本的登录用户即可
				data = getFormatedUserData(context, oldUser);
			}else if(user!=null&&oldUser!=null){
				//新旧都有登录用户则获取最近一次登录用户
				//新用户文件时间
				String key = User.class.getSimpleName();
				key = SecurityUtils.getMd5(key);
				// Same key as getUser, so this is the file the current new-format user was loaded
				// from.
				File userFile = userStore.getStoreFile(key);
				
				//旧用户文件时间
				File oldUserFile = SupportAccountKeeper.getInstance().getUserFile(context);
				
				long userLoginTime = userFile.lastModified();
				long oldUserLoginTime = oldUserFile.lastModified();
				
				// File modification times serve as login times; on a tie the new-format user wins.
				if(userLoginTime >= oldUserLoginTime){//新用户时间较晚,直接加载新用户登录信息
					data = getUserData(user);
				}else{
					//获取对应老用户的登录信息
					data = getFormatedUserData(context, oldUser);
				}
				
			}
		}
		return data;
	}
	
	private UserData getFormatedUserData(Context context,com.mireto.library.telecast.lib.datainterface.domain.User oldUser) {
		UserData data;
		// If the old store has no record for this user, the result is null rather than a converted
		// empty record.
		com.mireto.library.telecast.libs.accounts.UserData oldUserData = SupportAccountKeeper.getInstance().getUserData(context, oldUser);
		if(oldUserData!=null){
			data = formatUserData(context, oldUserData);
		}else{
			data = null;
		}
		return data;
	}
	
	private UserData formatUserData(Context context,com.mireto.library.telecast.libs.accounts.UserData oldUserData){
		UserData userData = new UserData();
		
		String fromId = oldUserData.getFromId();
		File userDataFile = SupportAccountKeeper.getInstance().getUserDataFile(context, oldUserData);
		
		// A null or empty fromId becomes "0" so Integer.valueOf gets a number to parse.
		if(TextUtils.isEmpty(fromId)){
			fromId="0";
		}
		userData.setFromId(Integer.valueOf(fromId));
		userData.setIconpath(oldUserData.getIconpath());
		userData.setOldversion(true);
		userData.setOpenid(oldUserData.getOpenid());
		userData.setPwd(oldUserData.getPwd());
		userData.setUserName(oldUserData.getUserName());
		// With no old data file the time is 0, which places the record last in getUserDatas'
		// newest-first order.
		userData.setTime(userDataFile==null?0:userDataFile.lastModified());
		return userData;
	}
	
	/**
	 * 获取所有用户的登录信息(含旧版本),按时间从新到旧排序
	 * 
	 * @return
	 */
	public List<UserData> getUserDatas(Context context) {
		List<UserData> mList = new ArrayList<UserData>();
		// The empty list above is replaced by whatever loadAll returns, and old records are
		// appended to it.
		mList = dataStore.loadAll(UserData.class);
		List<com.mireto.library.telecast.libs.accounts.UserData> oldUserDatas = SupportAccountKeeper.getInstance().loadUserDatas(context);
		if(oldUserDatas!=null&&!oldUserDatas.isEmpty()){
			for(com.mireto.library.telecast.libs.accounts.UserData oldUserData: oldUserDatas){
				UserData userData = formatUserData(context,oldUserData);
				if(userData!=null){
					mList.add(userData);
				}
			}
		}
		if (!mList.isEmpty()) {
			Collections.sort(mList, new Comparator<UserData>() {
				@Override
				public int compare(UserData lhs, UserData rhs) {
					long lTime = lhs.getTime();
					long rTime = rhs.getTime();
					if(lTime == rTime){
						return 0;
					}
					// Sorts newest first: lTime 200 and rTime 100 gives rTime - lTime = -100, so
					// -1 and lhs comes first.
					return ((rTime - lTime) > 0) ? 1: -1;
				}
			});
		}
		return mList;
	}

	/**
	 * 删除指定账号
	 * 
	 * @param data
	 */
	public void deleteUserData(UserData data) {
		String key = null;
		// The entry is keyed by user name whatever the fromId, as saveUserData stores it.
		if (data.getFromId() <= 0) {
			key = data.getUserName();
		} else {
			key = data.getUserName();
		}
		key = SecurityUtils.getMd5(key);
		dataStore.delete(key);
	}

	public void deleteUserData(User data) {
		String key = null;
		// Both branches use the user name, matching the key saveUserData stores under.
		if (data.getFromid() <= 0) {
			key = data.getUsername();
		} else {
			key = data.getUsername();
		}
		key = SecurityUtils.getMd5(key);
		dataStore.delete(key);
	}

	// ------------------------------------------user相关

	/**
	 * 保存登录的用户信息
	 * 
	 * @param user
	 */
	public void saveUser(User user) {
		// The key depends only on the class name, so every save replaces the single last-login
		// record.
		String key = user.getClass().getSimpleName();
		key = SecurityUtils.getMd5(key);
		userStore.save(user, key);
	}

	/**
	 * 获取最后一次登录的用户信息
	 * 
	 * @return
	 */
	public User getUser() {
		String key = User.class.getSimpleName();
		key = SecurityUtils.getMd5(key);
		return userStore.load(User.class, key);
	}

	/**
	 * 删除保存的用户信息
	 */
	public void deleteUser() {
		String key = User.class.getSimpleName();
		key = SecurityUtils.getMd5(key);
		// Removes only the last-login record; the account's entry in dataStore remains.
		userStore.delete(key);
	}

}
