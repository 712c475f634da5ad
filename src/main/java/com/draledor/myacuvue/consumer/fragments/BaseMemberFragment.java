/*
 * Inflates the fragment_base_member layout as the whole page; nothing in it is bound or read here,
 * so the page is static.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draledor.myacuvue.consumer.R;

/**
 * Base-tier page of VipBaseMembershipActivity. Built on the framework android.app.Fragment, like
 * VipMemberFragment, because the activity shows it through the platform FragmentManager.
 */
public class BaseMemberFragment extends Fragment {
	/**
	 * Holds the inflated root once onCreateView has run and is null before then; it is protected
	 * so subclasses can reach it.
	 */
	protected View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_base_member, container, false);
		return view;

	}

}
