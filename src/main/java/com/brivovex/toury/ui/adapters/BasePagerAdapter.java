/*
 * Pager adapter that builds one page per Trui from a single layout, showing its amount and picking
 * the shirt image by drawable level. The page View itself is the key returned by instantiateItem,
 * so isViewFromObject compares identity and destroyItem removes that view. Each page takes a third
 * of the pager width, so about three show at once.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.Trui;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends PagerAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int mLayout;
	private List<Trui> mData = new ArrayList<Trui>();

	/**
	 * Leaves the inflater null and the data empty, so getCount reports zero pages.
	 */
	public BasePagerAdapter() {
	}

	public BasePagerAdapter(Context context, int layout, LayoutInflater inflater, List<Trui> data) {
		mContext = context;
		mInflater = inflater;
		mLayout = layout;
		mData = data;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = mInflater.inflate(mLayout, container, false);
		TextView tv = (TextView) layout.findViewById(R.id.tv1);
		// Only layouts that contain the shirt image get filled, and tv1 is read only there; a Trui
		// id of 3 selects drawable level 2.
		if (layout.findViewById(R.id.ivShirts) != null) {
			Trui value = mData.get(position);
			((ImageView) layout.findViewById(R.id.ivShirts)).setImageLevel(value.getId() - 1);
            toString();
			tv.setText(value.getAmount() + "");
		}
		container.addView(layout);
		return layout;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		return 0.33f;
	}

}
