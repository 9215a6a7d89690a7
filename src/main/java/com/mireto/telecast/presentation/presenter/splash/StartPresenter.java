/*
 * Sets up the splash-screen presenter: it makes sure one shared SQLite database provider exists,
 * then creates StartBiz with itself as the callback that receives results and errors.
 */
package com.mireto.telecast.presentation.presenter.splash;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.mireto.telecast.module.database.DatabasePath;
import com.mireto.telecast.module.database.QikeDatabaseProvider;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.splash.StartBiz;

import java.util.List;

public class StartPresenter implements BaseCallbackBiz {

	private static QikeDatabaseProvider mDatabase = null;
	private StartBiz mBiz;
	private Context mContext;
	private List<PackageInfo> mGameList;

	/**
	 * 获得SQLite3的实例,保证在同一时刻只有一个实例被访问
	 */
	public static synchronized QikeDatabaseProvider getInstanceSQLite3(Context context) {
		// Only the first call creates the provider, under the download save path plus a fixed
		// subfolder. The context passed on later calls is not used, and synchronized keeps two
		// first calls running at once from each creating one.
		if (mDatabase == null) {
			mDatabase = new QikeDatabaseProvider(context, DatabasePath.getDownloadSavePath() + "7k7kPlay/database/", "qike_play_database.db");
		}

		return mDatabase;
	}

	public StartPresenter(Context context) {
		mContext = context;
		// Called only so that the shared provider exists before StartBiz is built; the returned
		// instance is not kept here.
		getInstanceSQLite3(mContext);
		mBiz = new StartBiz(mContext, this);
	}

	@Override
	public void dataResult(Object obj) {

	}

	@Override
	public void errerResult(int state, String errorMsg) {

	}

}
