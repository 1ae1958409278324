/*
 * Base for ORMLite rows that adds shared timestamp, status and reserved columns and a generated
 * long id, with equality and hashing based on the id alone.
 */
package com.tormedor.coolphone.database.vo;

import com.j256.ormlite.field.DatabaseField;

public abstract class TableInfo {

	@DatabaseField
	public long createAt;
	@DatabaseField
	public long updateAt;
	@DatabaseField
	public int status;// 状态，用于标记数据的状态。
	@DatabaseField
	public String reserved;// 保留字段
	@DatabaseField
	public int reservedInt;
	@DatabaseField(generatedId = true)
	public long id;// 自增主键

    /**
     * Because only ids are compared, two rows not yet inserted both have id 0 and compare equal.
     */
    @Override
	public boolean equals(Object o) {
		TableInfo tableInfo = (TableInfo) o;
		return id == tableInfo.id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}


}
