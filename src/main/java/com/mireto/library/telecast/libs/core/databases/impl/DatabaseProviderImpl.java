/*
 * Implements DatabaseProvider on ORMLite DAOs taken from a DatabaseOpenHelper built for one uid.
 * Each operation fetches the DAO for a class from the helper and runs one call on it. Any failure
 * is logged rather than thrown, so callers see only the returned value.
 */
package com.mireto.library.telecast.libs.core.databases.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mireto.library.telecast.libs.core.databases.DatabaseOpenHelper;
import com.mireto.library.telecast.libs.core.databases.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

public class DatabaseProviderImpl implements DatabaseProvider {
    private DatabaseOpenHelper helper;

    /**
     * The constructor runs init, so helper is set before any other method is called.
     */
    public DatabaseProviderImpl(String uid) {
        init(uid);
    }

    @Override
    public void init(String uid) {
        helper = new DatabaseOpenHelper(uid);
    }

    @Override
    public <T, ID> void save(T obj) {
        // A null object is silently ignored, here and in delete and update.
        if (obj != null) {
            try {
                // The DAO is chosen by the runtime class, so a subclass instance uses the
                // subclass's DAO.
                Dao<T, ID> dao = helper.getDao((Class<T>) obj.getClass());
                // createOrUpdate inserts when no row has the object's id and updates that row
                // otherwise.
                dao.createOrUpdate(obj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        try {
            helper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void delete(T obj) {
        if (obj != null) {
            try {
                Dao<T, ID> dao = helper.getDao((Class<T>) obj.getClass());
                dao.delete(obj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T, ID> void update(T obj) {
        if (obj != null) {
            try {
                Dao<T, ID> dao = helper.getDao((Class<T>) obj.getClass());
                dao.update(obj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> c) {
        List<T> list = null;
        try {
            Dao<T, ID> dao = (Dao<T, ID>) helper.getDao(c);
            // Returns null, not an empty list, when the lookup or the query fails.
            list = (List<T>) dao.queryForAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public <T, ID> T query(Class<T> c, ID id) {
        T obj = null;
        try {
            Dao<T, ID> dao = helper.getDao(c);
            // Returns null both when no row has this id and when the query fails.
            obj = dao.queryForId(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public <T, ID> List<T> queryForEq(Class<T> c, String fieldName, Object fieldValue) {
        // Starts as an empty list, so a failed query yields an empty list rather than null.
        List<T> list = new ArrayList<T>();
        try {
            Dao<T, ID> dao = helper.getDao(c);
            list = dao.queryForEq(fieldName, fieldValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Not part of the interface: returns a builder for custom queries, or null if the DAO can't be
     * obtained.
     */
    public <T, ID> QueryBuilder<T, ID> queryBuilder(Class<T> c) {
        QueryBuilder<T, ID> builder = null;
        try {
            Dao<T, ID> dao = helper.getDao(c);
            builder = dao.queryBuilder();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return builder;
    }

}
