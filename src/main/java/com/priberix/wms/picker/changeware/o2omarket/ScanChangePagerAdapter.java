/*
 * Pager adapter for the scan-change screen. The tab count and titles come from a string array
 * resource, and each fragment is created lazily and cached in the array that getFragments returns.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rta.wms.picker.R;

public class ScanChangePagerAdapter extends FragmentPagerAdapter {
	private final String[] titles;
	/**
	 * The array has two slots, so the titles resource must not hold more than two entries or
	 * getItem would index past the end.
	 */
	private BaseScanFragment[] fragments = new BaseScanFragment[2];

	public ScanChangePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		titles = context.getResources().getStringArray(R.array.scanChangeTab);
	}

	@Override
	public int getCount() {
		return titles.length;
	}
	
	public BaseScanFragment[] getFragments() {
		return fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		if (fragments[position] == null) {
			// Position 0 builds the source tab and 1 builds the add tab; any other position falls
			// back to a source fragment.
			switch (position) {
			case 0:
				fragments[position] = new SourceWareFragment();
				break;
			case 1:
				fragments[position] = new AddWareFragment();
				break;
			default:
				fragments[position] = new SourceWareFragment();
				break;
			}
		}
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
