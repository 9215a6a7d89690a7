/*
 * Opens the SQLite file once in the constructor and wraps it in an ORMLite connection source.
 * getDao caches one Dao per row class, and every public method goes through it and catches any
 * Throwable.
 */
package com.mireto.telecast.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An SQLite database file in a folder of the caller's choice. Rows are objects of ORMLite table
 * classes; each class's table is made on its first use. Like the library's DatabaseProviderImpl,
 * a failed operation is printed and gives null (query), an empty list (queryForEq) or nothing.
 */
public class QikeDatabaseProvider {

	private ConnectionSource mConnectionSource;
	/**
	 * Keyed by row class; guarded by getDao's lock.
	 */
	private final Map<Class<?>, Dao<?, ?>> mDaos = new HashMap<Class<?>, Dao<?, ?>>();

	public QikeDatabaseProvider(Context context, String folder, String name) {
		File dir = new File(folder);
		if (!dir.exists()) {
			// The folder is created first because openOrCreateDatabase can create the file but not
			// missing parent folders.
			dir.mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
		mConnectionSource = new AndroidConnectionSource(db);
	}

	@SuppressWarnings("unchecked")
	private synchronized <T, ID> Dao<T, ID> getDao(Class<T> c) throws SQLException {
		Dao<T, ID> dao = (Dao<T, ID>) mDaos.get(c);
		if (dao == null) {
			dao = DaoManager.createDao(mConnectionSource, c);
			// Runs once per class per provider, before the Dao is cached. An existing table is
			// left as it is, so column changes are not applied to it.
			TableUtils.createTableIfNotExists(mConnectionSource, c);
			mDaos.put(c, dao);
		}
		return dao;
	}

	@SuppressWarnings("unchecked")
	public <T, ID> void delete(T obj) {
		if (obj != null) {
			try {
				// The Dao is chosen by the object's runtime class, so a subclass instance gets its
				// own Dao.
				Dao<T, ID> dao = getDao((Class<T>) obj.getClass());
				dao.delete(obj);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T, ID> void update(T obj) {
		if (obj != null) {
			try {
				Dao<T, ID> dao = getDao((Class<T>) obj.getClass());
				dao.update(obj);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public <T, ID> T query(Class<T> c, ID id) {
		T obj = null;
		try {
			Dao<T, ID> dao = getDao(c);
			// queryForId gives null when no row has that id, the same as on a failure.
			obj = dao.queryForId(id);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return obj;
	}

	public <T, ID> List<T> queryForEq(Class<T> c, String fieldName, Object fieldValue) {
		List<T> list = new ArrayList<T>();
		try {
			Dao<T, ID> dao = getDao(c);
			list = dao.queryForEq(fieldName, fieldValue);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return list;
	}

	public <T, ID> List<T> queryAll(Class<T> c) {
		List<T> list = null;
		try {
			Dao<T, ID> dao = getDao(c);
			// Unlike queryForEq, a failure here returns null, so callers must check for it.
			list = dao.queryForAll();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return list;
	}
}
