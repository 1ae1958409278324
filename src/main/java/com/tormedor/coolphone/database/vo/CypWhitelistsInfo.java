/*
 * ORMLite row for the cyp_whitelists table, storing an app's name, package name, icon and version
 * alongside the bookkeeping columns and id inherited from TableInfo.
 */
package com.tormedor.coolphone.database.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cyp_whitelists")
public class CypWhitelistsInfo extends TableInfo {

    @DatabaseField
    public String name;
    @DatabaseField
    public String packageName;
    @DatabaseField
    public String icon;// 应用图标信息
    @DatabaseField
    public int version;// 应用的版本号

    /**
     * Builds "label:value" pairs joined by ", " for every column except the inherited status; null
     * strings print as "null", e.g. "id:3, name:null, ...".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id:");
        sb.append(id);
        sb.append(", ");

        sb.append("name:");
        sb.append(name);
        sb.append(", ");

        sb.append("packageName:");
        sb.append(packageName);
        sb.append(", ");

        sb.append("icon:");
        sb.append(icon);
        sb.append(", ");

        sb.append("version:");
        sb.append(version);
        sb.append(", ");

        sb.append("createAt:");
        sb.append(createAt);
        sb.append(", ");

        sb.append("updateAt:");
        sb.append(updateAt);
        sb.append(", ");

        sb.append("reserved:");
        sb.append(reserved);
        sb.append(", ");

        sb.append("reservedInt:");
        sb.append(reservedInt);

        return sb.toString();
    }

}
