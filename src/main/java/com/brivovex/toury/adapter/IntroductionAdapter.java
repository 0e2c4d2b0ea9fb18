/*
 * Supplies the introduction pager by pairing the image and text resources found at the same index
 * in two parallel arrays. Each page is built through IntroductionFragment.newInstance.
 */
package com.brivovex.toury.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.fragments.IntroductionFragment;

public class IntroductionAdapter extends FragmentPagerAdapter {

  private int[] mDrawables = {R.drawable.bg_intro_slide1, R.drawable.bg_intro_slide2,
      R.drawable.bg_intro_slide2};

  private int[] mInfos = {R.string.introduction_one, R.string.introduction_two,
      R.string.introduction_three};

  public IntroductionAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int pos) {
    // Indexes both arrays with the same position, so mInfos must have at least as many entries as
    // mDrawables, which sets the count.
    return IntroductionFragment.newInstance(mDrawables[pos], mInfos[pos]);
  }

  @Override
  public int getCount() {
    return mDrawables.length;
  }
}
