/*
 * The app's own com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter
 * (written from its callers): the served SmartTabLayout utils-v4 FragmentPagerItemAdapter plus
 * setFragmentPagerItems(items), which the construction and LoRa screens use to swap the pages of an
 * adapter already set on the ViewPager. After a swap every page is rebuilt.
 */
package com.android.third.widget.tabLayout.util.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    private FragmentPagerItems items;
    /** Bumped on every swap so the fragment manager does not hand back a page of the old set. */
    private long generation = 0;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
        super(fm, items);
        this.items = items;
    }

    public void setFragmentPagerItems(FragmentPagerItems items) {
        this.items = items;
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).instantiate(items.getContext(), position);
    }

    @Override
    public long getItemId(int position) {
        return generation * 1000 + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return generation == 0 ? PagerAdapter.POSITION_UNCHANGED : PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return items.get(position).getWidth();
    }

    @Override
    protected FragmentPagerItem getPagerItem(int position) {
        return items.get(position);
    }
}
