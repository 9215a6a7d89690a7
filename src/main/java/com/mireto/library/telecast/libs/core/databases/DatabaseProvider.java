/*
 * Generic object persistence contract scoped to a uid: call init first, then save, delete, update
 * and queries, then close.
 */
package com.mireto.library.telecast.libs.core.databases;

import java.util.List;

/**
 * 数据库提供者
 */
public interface DatabaseProvider {

    void init(String uid);

    <T, ID> void save(T obj);

    <T, ID> void delete(T obj);

    <T, ID> void update(T obj);

    <T, ID> List<T> queryAll(Class<T> c);

    <T, ID> T query(Class<T> c, ID id);

    <T, ID> List<T> queryForEq(Class<T> c, String fieldName, Object fieldValue);

    void close();

}
