/*
 * Stores ChartEntity records and returns them as a raw list.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.bean.ChartEntity;

import java.util.List;

public interface ChartStore {

	void addChart(ChartEntity newChart);

	List getCharts();
}
