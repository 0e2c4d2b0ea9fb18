/*
 * Pager adapter showing one page per MeStatistics entry with its name and result, each page a
 * third of the pager width. It keeps its own context, inflater, layout and data. It overrides
 * every method the base pager adapter defines, so the base class fields stay at the defaults set
 * by its no-argument constructor.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.MeStatistics;

import java.util.List;

public class StatisticsPagerAdapter extends BasePagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int mLayout;
	private List<MeStatistics> mData;
	
	public StatisticsPagerAdapter(Context context, int layout,
			LayoutInflater inflater, List<MeStatistics> data) {
		super();
		this.mContext = context;
		this.mInflater = inflater;
		this.mLayout = layout;
		this.mData = data;
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate a new layout from our resources
        View layout = mInflater.inflate(mLayout, container, false);

        TextView tv = (TextView) layout.findViewById(R.id.tvTotalScoresName);
        TextView tv2 = (TextView) layout.findViewById(R.id.tvTotalScoresResult);
        String.format(mContext.getString(R.string.app_name), position + 1);
        
        // position must be below getCount, that is, within mData.
        MeStatistics value = mData.get(position);
        tv.setText(value.getNaam());
        tv2.setText(value.getResult());
        
        // Add the newly created View to the ViewPager
        container.addView(layout);

        // Return the View
        return layout;
    }
	
	@Override
    public int getCount() {
        return mData.size();
    }
	
	/**
	 * The page key is the view itself, as instantiateItem returns it, so removing that view tears
	 * the page down.
	 */
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
	
	@Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }
	
	@Override
    public float getPageWidth(int position) {
        return 0.33f;
    }
}
