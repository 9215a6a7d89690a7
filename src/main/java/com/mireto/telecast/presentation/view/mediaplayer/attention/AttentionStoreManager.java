/*
 * Keeps one shared store of user records, kept as strings, in a local database called
 * "video_user_db" under the users path from StorePath. getInstance creates it once, and the
 * constructor opens the provider straight away. The delete, update and query methods all pass
 * through to that one provider.
 */
package com.mireto.telecast.presentation.view.mediaplayer.attention;

import android.content.Context;

import com.mireto.telecast.module.database.QikeDatabaseProvider;
import com.mireto.telecast.presentation.presenter.account.StorePath;

import java.util.List;

public class AttentionStoreManager {
	private static AttentionStoreManager INSTANCE;
	private Context mContext;
	private QikeDatabaseProvider mDbImpl;

	private AttentionStoreManager(Context context) {
		this.mContext = context;
		initStore();
	}

	private void initStore() {

		mDbImpl = new QikeDatabaseProvider(mContext,
				StorePath.getUsersDbStorePath(mContext), "video_user_db");
	}

	/**
	 * The method is synchronized so two threads cannot both see null and build two stores. Only
	 * the Context from the first call is kept, and later arguments are ignored.
	 */
	public static synchronized AttentionStoreManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new AttentionStoreManager(context);
		}
		return INSTANCE;
	}

	public void saveUser(String user) {

	}

	public void deleteUser(String user) {
		mDbImpl.delete(user);
	}

	public void updateUser(String user) {
		mDbImpl.update(user);
	}

	public String queryUser(String userid) {
		return mDbImpl.query(String.class, userid);
	}

	public String queryNewUser() {
		// This selects the rows whose "islast" column equals 1. The first match is returned, and
		// the result is null when the provider returns null or an empty list.
		List<String> users = mDbImpl.queryForEq(String.class, "islast", 1);
		return users == null || users.size() <= 0 ? null : users.get(0);
	}

	public String queryUserById(String userid) {

		return null;
	}

	public List<String> queryUsers() {
		List<String> users = mDbImpl.queryAll(String.class);
		return users;
	}

}
