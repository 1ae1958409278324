package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.LabelInfo;

/**
 * Plain holder of scan flags and target apps. Unset fields are false or null.
 */
final class ScanOptions {
    public boolean autoClean;
    public boolean showResult;
    public boolean confirmed;
    public LabelInfo[] apps;
}
