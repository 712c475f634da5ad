/*
 * Dialog for choosing one of eight sort orders, coded 1 to 8 in SELECTED_SORT: points, partner,
 * category and date, each ascending then descending. The starting code comes from the
 * "selectedSort" argument and is highlighted when the views are built. Tapping an option updates
 * the code and moves the highlight. Done reports the current code to the parent fragment, while
 * Clear resets the highlights and reports 1; both then dismiss. Partner options are hidden for the
 * HKG and TWN country codes.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

import java.util.ArrayList;

public class SortDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Assigned in setViews by casting the parent fragment, so the dialog must be shown as a child
	 * of a LifeStyleFragment.
	 */
	SortDialogFragmentEvent listener;

	public interface SortDialogFragmentEvent {
		void onSortSelected(int selectedSort);
	}

	/**
	 * 1/2 points asc/desc, 3/4 partner, 5/6 category, 7/8 date; stays 0 when no argument supplies
	 * it.
	 */
	public int SELECTED_SORT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sort_dialog, container, false);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key gives 0. setSavedSelection highlights points ascending for 0, but the
			// stored code stays 0 until an option is tapped.
			SELECTED_SORT = bundle.getInt("selectedSort", 0);
		}
		setViews(rootView);

		return rootView;
	}

	private ArrayList<TextView> pointsSortTvs;
	private ArrayList<TextView> partnerSortTvs;
	private ArrayList<TextView> categorySortTvs;
	private ArrayList<TextView> dateSortTvs;
	private ArrayList<TextView> sortTvs;

	TextView tvPointsAsc, tvPointsDesc, tvPartnerAsc, tvPartnerDesc, tvCategoryAsc, tvCategoryDesc, tvDateAsc, tvDateDesc;

	Button btnClear, btnDone;

	private void setViews(View rootView) {

		tvPointsAsc = (TextView) rootView.findViewById(R.id.tv_asc);
		tvPointsDesc = (TextView) rootView.findViewById(R.id.tv_desc);
		tvPartnerAsc = (TextView) rootView.findViewById(R.id.tv_partner_a_z);
		tvPartnerDesc = (TextView) rootView.findViewById(R.id.tv_partner_z_a);
		tvCategoryAsc = (TextView) rootView.findViewById(R.id.tv_category_a_z);
		tvCategoryDesc = (TextView) rootView.findViewById(R.id.tv_category_z_a);
		tvDateAsc = (TextView) rootView.findViewById(R.id.tv_soonest_to_latest);
		tvDateDesc = (TextView) rootView.findViewById(R.id.tv_latest_to_soonest);

		// Both partner rows are hidden for HKG or TWN and shown for any other code, including
		// null.
		if ("HKG".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
			rootView.findViewById(R.id.partner_layout).setVisibility(View.GONE);
			rootView.findViewById(R.id.partner_layout_two).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.partner_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.partner_layout_two).setVisibility(View.VISIBLE);
		}
		tvPointsAsc.setOnClickListener(this);
		tvPointsDesc.setOnClickListener(this);
		tvPartnerDesc.setOnClickListener(this);
		tvPartnerAsc.setOnClickListener(this);
		tvCategoryDesc.setOnClickListener(this);
		tvCategoryAsc.setOnClickListener(this);
		tvDateDesc.setOnClickListener(this);
		tvDateAsc.setOnClickListener(this);

		btnDone = (Button) rootView.findViewById(R.id.btn_sort_done);
		btnClear = (Button) rootView.findViewById(R.id.btn_sort_clear);

		btnDone.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		// sortTvs gathers all eight option views so that a single call can reset every highlight.
		sortTvs = new ArrayList<>();
		pointsSortTvs = new ArrayList<>();
		pointsSortTvs.add(tvPointsAsc);
		pointsSortTvs.add(tvPointsDesc);
		sortTvs.addAll(pointsSortTvs);

		partnerSortTvs = new ArrayList<>();
		partnerSortTvs.add(tvPartnerAsc);
		partnerSortTvs.add(tvPartnerDesc);
		sortTvs.addAll(partnerSortTvs);

		categorySortTvs = new ArrayList<>();
		categorySortTvs.add(tvCategoryAsc);
		categorySortTvs.add(tvCategoryDesc);
		sortTvs.addAll(categorySortTvs);

		dateSortTvs = new ArrayList<>();
		dateSortTvs.add(tvDateAsc);
		dateSortTvs.add(tvDateDesc);
		sortTvs.addAll(dateSortTvs);

		// The assignment compiles only because LifeStyleFragment implements
		// SortDialogFragmentEvent; a different parent throws ClassCastException.
		listener = (LifeStyleFragment) getParentFragment();
		setSavedSelection();
	}

	/**
	 * Maps the stored code to its view, e.g. 6 highlights category descending; 0 and any value
	 * outside 1 to 8 fall to points ascending.
	 */
	private void setSavedSelection() {
		switch (SELECTED_SORT) {
			case 1:
				highLightSelected(sortTvs, tvPointsAsc);
				break;
			case 2:
				highLightSelected(sortTvs, tvPointsDesc);
				break;
			case 3:
				highLightSelected(sortTvs, tvPartnerAsc);
				break;
			case 4:
				highLightSelected(sortTvs, tvPartnerDesc);
				break;
			case 5:
				highLightSelected(sortTvs, tvCategoryAsc);
				break;
			case 6:
				highLightSelected(sortTvs, tvCategoryDesc);
				break;
			case 7:
				highLightSelected(sortTvs, tvDateAsc);
				break;
			case 8:
				highLightSelected(sortTvs, tvDateDesc);
				break;
			default:
				highLightSelected(sortTvs, tvPointsAsc);
				break;
		}
	}

	/**
	 * Resets every view first and then marks the chosen one. The chosen view is also in the list,
	 * so reversing these steps would erase the new highlight.
	 */
	private void highLightSelected(ArrayList<TextView> sortedTvs, TextView sortTv) {
		for (TextView tv : sortedTvs) {

			tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_unselected_background));
			tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
		}
		sortTv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_selected_background));
		sortTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
	}

	/**
	 * Same reset as in highLightSelected but with no view marked, so Clear leaves nothing
	 * highlighted.
	 */
	private void clearSelection(ArrayList<TextView> sortedTvs) {
		for (TextView tv : sortedTvs) {
			tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_unselected_background));
			tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
		}

	}

	/**
	 * Option taps use the same code-to-view mapping as setSavedSelection and keep the dialog open;
	 * only Done and Clear notify the listener and dismiss.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_asc:
				SELECTED_SORT = 1;
				highLightSelected(sortTvs, tvPointsAsc);
				break;
			case R.id.tv_desc:
				SELECTED_SORT = 2;
				highLightSelected(sortTvs, tvPointsDesc);
				break;
			case R.id.tv_partner_a_z:
				SELECTED_SORT = 3;
				highLightSelected(sortTvs, tvPartnerAsc);
				break;
			case R.id.tv_partner_z_a:
				SELECTED_SORT = 4;
				highLightSelected(sortTvs, tvPartnerDesc);
				break;
			case R.id.tv_category_a_z:
				SELECTED_SORT = 5;
				highLightSelected(sortTvs, tvCategoryAsc);
				break;
			case R.id.tv_category_z_a:
				SELECTED_SORT = 6;
				highLightSelected(sortTvs, tvCategoryDesc);
				break;
			case R.id.tv_soonest_to_latest:
				SELECTED_SORT = 7;
				highLightSelected(sortTvs, tvDateAsc);
				break;
			case R.id.tv_latest_to_soonest:
				SELECTED_SORT = 8;
				highLightSelected(sortTvs, tvDateDesc);
				break;
			case R.id.btn_sort_done:
				listener.onSortSelected(SELECTED_SORT);
				dismiss();
				break;
			case R.id.btn_sort_clear:
				clearSelection(sortTvs);
				// Reports 1 (points ascending) whatever SELECTED_SORT holds, and leaves
				// SELECTED_SORT unchanged.
				listener.onSortSelected(1);
				dismiss();
				break;
		}
	}
}
