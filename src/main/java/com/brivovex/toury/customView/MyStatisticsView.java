/*
 * Turns a RideStatistics into a list of name and result pairs and hands it to a
 * StatisticsPagerAdapter, which fills the pager. Each call builds a fresh list and a fresh
 * adapter, so setting new statistics replaces all pages at once.
 */
package com.brivovex.toury.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.brivovex.toury.R;
import com.brivovex.toury.model.MeStatistics;
import com.brivovex.toury.model.RideStatistics;
import com.brivovex.toury.ui.adapters.StatisticsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's statistics on the Me tab, pages of a name and a result, three side by side: average
 * and top speed, cycling time, distance, calories, and the money and CO2 saved.
 */
public class MyStatisticsView extends ViewPager {

	public MyStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStatistics(RideStatistics statistics) {
		List<MeStatistics> data = new ArrayList<MeStatistics>();
		// With null statistics the list stays empty, but an adapter is still set, so the pager
		// shows no pages.
		if (statistics != null) {
			// Integer division drops any remainder: a total of 7500 gives 125, later shown as 125
			// / 60 = 2 and 125 % 60 = 5.
			int minutes = statistics.getTotalCycleTime() / 60;
			add(data, R.string.statistics_average_speed, R.string.statistics_speed_result, statistics.getAverageSpeedKM());
			add(data, R.string.statistics_top_speed, R.string.statistics_speed_result, statistics.getTopSpeedKM());
			add(data, R.string.statistics_cycle_time, R.string.statistics_cycle_time_result, minutes / 60, minutes % 60);
			add(data, R.string.statistics_distance, R.string.statistics_distance_result, statistics.getTotalDistance());
			add(data, R.string.statistics_calories, R.string.statistics_calories_result, statistics.getTotalCalories());
			add(data, R.string.statistics_euro_saved, R.string.statistics_euro_saved_result, statistics.getEuroSaved());
			add(data, R.string.statistics_co2_saved, R.string.statistics_co2_saved_result, statistics.getCo2Saved());
		}
		setAdapter(new StatisticsPagerAdapter(getContext(), R.layout.item_statistic, LayoutInflater.from(getContext()), data));
	}

	/**
	 * The values are format arguments for the result string, so their count and order must match
	 * its placeholders; the order of add calls is the page order.
	 */
	private void add(List<MeStatistics> data, int name, int result, Object... values) {
		MeStatistics statistic = new MeStatistics();
		statistic.setNaam(getContext().getString(name));
		statistic.setResult(getContext().getString(result, values));
		data.add(statistic);
	}
}
