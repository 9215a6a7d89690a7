/*
 * Opens, or creates, one SQLite file per uid in the db folder under the global base path, and
 * wraps it in an ORMLite connection source. getDao caches one DAO per entity class and creates its
 * table the first time that class is asked for. release empties the cache and closes the source.
 * The Configuration must already be built, because the constructor reads the path.
 */
package com.mireto.library.telecast.libs.core.databases;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mireto.library.telecast.libs.core.config.Configuration;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One user's SQLite database, {global base path}/db/{uid}.db, over ORMLite. A table class gets its
 * table on its first use.
 */
public class DatabaseOpenHelper {

    private final ConnectionSource mConnectionSource;
    private final Map<Class<?>, Dao<?, ?>> mDaos = new HashMap<Class<?>, Dao<?, ?>>();

    public DatabaseOpenHelper(String uid) {
        File dir = new File(Configuration.getConfiguration().getGlobalBasePath(), "db");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, uid + ".db"), null);
        mConnectionSource = new AndroidConnectionSource(db);
    }

    /**
     * getDao is synchronized so two threads asking for the same class don't both build a DAO and
     * both run the table creation.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, ID> Dao<T, ID> getDao(Class<T> c) throws SQLException {
        Dao<T, ID> dao = (Dao<T, ID>) mDaos.get(c);
        if (dao == null) {
            dao = DaoManager.createDao(mConnectionSource, c);
            // The table exists before the DAO is cached, so later calls for the same class skip
            // both the DAO build and the table check.
            TableUtils.createTableIfNotExists(mConnectionSource, c);
            mDaos.put(c, dao);
        }
        return dao;
    }

    public synchronized void release() throws Exception {
        mDaos.clear();
        mConnectionSource.close();
    }
}
