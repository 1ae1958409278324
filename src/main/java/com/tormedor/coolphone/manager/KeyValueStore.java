/*
 * Persists lists of objects grouped by record class: replace, append, update, delete by field
 * value, load and count. Each call takes a Context and the class.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import java.util.List;

public interface KeyValueStore {

	void saveAll(Context c, Class cls, List items);

	List loadAll(Context c, Class cls);

	List listAll(Context c, Class cls);

	boolean deleteWhere(Context c, Class cls, String targetField, Object val);

	void appendAll(Context c, Class cls, List items);

	boolean updateAll(Context c, Class cls, List items);

	long countRows(Context c, Class cls);
}
