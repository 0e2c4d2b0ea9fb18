package com.brivovex.toury.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovex.toury.R;
import com.brivovex.toury.model.RideStatistics;

/**
 * The player's statistics on the Me tab, one line each: average and top speed, cycling time,
 * distance, calories, and the money and CO2 saved.
 */
public class MyStatisticsView extends LinearLayout {

	public MyStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setStatistics(RideStatistics statistics) {
		removeAllViews();
		if (statistics == null) {
			return;
		}
		int minutes = statistics.getTotalCycleTime() / 60;
		addLine(R.string.statistics_average_speed, statistics.getAverageSpeedKM());
		addLine(R.string.statistics_top_speed, statistics.getTopSpeedKM());
		addLine(R.string.statistics_cycle_time, minutes / 60, minutes % 60);
		addLine(R.string.statistics_distance, statistics.getTotalDistance());
		addLine(R.string.statistics_calories, statistics.getTotalCalories());
		addLine(R.string.statistics_euro_saved, statistics.getEuroSaved());
		addLine(R.string.statistics_co2_saved, statistics.getCo2Saved());
	}

	private void addLine(int format, Object... values) {
		TextView line = new TextView(getContext());
		line.setTextColor(getResources().getColor(R.color.white));
		line.setText(getContext().getString(format, values));
		addView(line);
	}
}
