/*
 * Inflates a static layout into a platform Fragment and implements ViewPager's page-change
 * callbacks with empty bodies, so page events have no effect.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.R;

public class VipMemberFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private static final String TAG = VipMemberFragment.class
			.getCanonicalName();
	/**
	 * Holds the inflated layout and is protected, so subclasses can reach it.
	 */
	protected View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_vip_member, container, false);
		return view;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

	}

}
