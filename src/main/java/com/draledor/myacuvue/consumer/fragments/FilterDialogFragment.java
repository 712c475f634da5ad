/*
 * A modal dialog for choosing reward filters: a points range typed into two fields, plus partner,
 * category and item-tag choices shown in one shared RecyclerView. The filter items and the default
 * range come in through the fragment arguments. setViews splits the items by type and seeds the
 * selected-name lists from items already marked applied. Tapping an item goes through applyFilter,
 * which toggles its flag and rebuilds all three name lists. Done validates the range and hands the
 * lists and the raw field text to the parent fragment's listener. Clear unmarks every item and
 * tells the listener.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.FilterListAdapter;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.enums.EFilterTypes;
import com.draledor.myacuvue.consumer.models.FilterItem;

import java.util.ArrayList;

public class FilterDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView tvPoints, tvPartner, tvCategory, tvItemtag;
    RelativeLayout rlFilterList;
    LinearLayout llFilterPoints, llParent;
    RecyclerView rvFilters;
    EditText etMinPoints, etMaxPoints;
    /**
     * filterItemArrayList holds every item passed in. The other three lists split it by type but
     * share the same FilterItem objects, so a flag toggled in one list is seen wherever the object
     * is referenced.
     */
    ArrayList<FilterItem> filterItemArrayList, partnerFilterList, categoryFilterList, itemTagFilterList;
    private ArrayList<TextView> filterTvs;
    FilterListAdapter filterListAdapter;
    FilterDialogFragmentEvent listener;
    Button btnClear, btnDone;
    /**
     * Each list holds the names of applied items in one category. Each is replaced with a new
     * list, not edited in place, whenever it is rebuilt.
     */
    public ArrayList<String> selectedPartnersList, selectedCategoryList, selectedItemTagList;

    /**
     * minPointsValue and maxPointsValue hold the numbers last parsed by validateMinMaxPoints. The
     * bundle values are the fallback range that empty or rejected input returns to.
     */
    int maxPoints, minPoints, maxPointsValue, minPointsValue, bundleMinPoints, bundleMaxPoints;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_dialog, container, false);
        filterItemArrayList = new ArrayList<>();
        Bundle bundle = getArguments();

        if (bundle != null) {
            // If the key is absent this yields null, which setViews checks for before splitting
            // the list.
            filterItemArrayList = (ArrayList<FilterItem>) bundle.getSerializable("filterList");
            // A missing key gives 0, so a dialog opened without a range shows 0 and 0.
            bundleMinPoints = bundle.getInt("minPoints", 0);
            bundleMaxPoints = bundle.getInt("maxPoints", 0);
        }

        setViews(view);

        return view;
    }

    private void setViews(View view) {
        tvPoints = (TextView) view.findViewById(R.id.tv_points_filter);
        tvPartner = (TextView) view.findViewById(R.id.tv_partner_filter);
        tvCategory = (TextView) view.findViewById(R.id.tv_category_filter);
        tvItemtag = (TextView) view.findViewById(R.id.tv_tag_filter);
        etMinPoints = (EditText) view.findViewById(R.id.et_min_points);
        etMaxPoints = (EditText) view.findViewById(R.id.et_max_points);

        // Both fields start with the range passed in, not with any earlier typed value.
        etMaxPoints.setText(String.valueOf(bundleMaxPoints));
        etMinPoints.setText(String.valueOf(bundleMinPoints));

        tvPoints.setOnClickListener(this);
        tvPartner.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        tvItemtag.setOnClickListener(this);

        rlFilterList = (RelativeLayout) view.findViewById(R.id.rl_filter_list);
        rvFilters = (RecyclerView) view.findViewById(R.id.rv_filter);
        llFilterPoints = (LinearLayout) view.findViewById(R.id.ll_filter_points);

        llParent = view.findViewById(R.id.ll_parent);
        btnDone = (Button) view.findViewById(R.id.btn_filter_done);
        btnClear = (Button) view.findViewById(R.id.btn_filter_clear);

        btnDone.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // Every tab view is kept in this list so highLightSelected can reset all four before
        // marking one.
        filterTvs = new ArrayList<>();
        filterTvs.add(tvPoints);
        filterTvs.add(tvPartner);
        filterTvs.add(tvCategory);
        filterTvs.add(tvItemtag);

        // Touching the background hides the keyboard, drops focus from both fields and then checks
        // the range, showing an alert through the host activity if min exceeds max. The cast
        // requires that activity to be a HomeActivityConsumerTab.
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (etMinPoints != null)
                    etMinPoints.clearFocus();
                if (etMaxPoints != null)
                    etMaxPoints.clearFocus();
                if (!validateMinMaxPoints()) {
                    ((HomeActivityConsumerTab) getActivity()).showAlert(getActivity().getResources().getString(R.string.points_alert), false, false, false);
                }
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;
            }
        });

        etMinPoints.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL covers the hardware enter key. Returning true consumes the action so
                // the editor does nothing further with it.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_NONE) {
                    if (null != etMinPoints) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etMinPoints.getWindowToken(), 0);
                        etMinPoints.clearFocus();
                    }

                    return true;
                }
                return false;
            }
        });

        etMaxPoints.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_NONE) {
                    if (null != etMaxPoints) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etMaxPoints.getWindowToken(), 0);
                        etMaxPoints.clearFocus();
                    }

                    return true;
                }
                return false;
            }
        });

        etMinPoints.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When a field loses focus while empty, it is refilled with the bundle value. For
                // example, a cleared min field shows bundleMinPoints again.
                if (hasFocus == false) {
                    if (etMinPoints.getText().toString().equals("")) {
                        etMinPoints.setText(String.valueOf(bundleMinPoints));
                    }
                }
            }
        });

        etMaxPoints.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus == false) {
                    if (etMaxPoints.getText().toString().equals("")) {
                        etMaxPoints.setText(String.valueOf(bundleMaxPoints));
                    }
                }
            }
        });

        partnerFilterList = new ArrayList<>();
        categoryFilterList = new ArrayList<>();
        itemTagFilterList = new ArrayList<>();
        // Items whose type is not PARTNER, CATEGORY or ITEM_TAG are not placed in any list, so
        // they never appear in the dialog.
        if(filterItemArrayList != null && filterItemArrayList.size() != 0) {
            for (FilterItem filterItem : filterItemArrayList) {
                if (filterItem.getFilterType() == EFilterTypes.PARTNER) {
                    partnerFilterList.add(filterItem);
                } else if (filterItem.getFilterType() == EFilterTypes.CATEGORY) {
                    categoryFilterList.add(filterItem);
                } else if (filterItem.getFilterType() == EFilterTypes.ITEM_TAG) {
                    itemTagFilterList.add(filterItem);
                }
            }
        }

        // Seeding from the applied flags means pressing Done without any change reports the
        // selection the dialog was opened with.
        selectedPartnersList = new ArrayList<>();
        selectedCategoryList = new ArrayList<>();
        selectedItemTagList = new ArrayList<>();
        for (FilterItem filterItem : partnerFilterList) {
            if (filterItem.isApplied())
                selectedPartnersList.add(filterItem.getFilterName());
        }

        for (FilterItem filterItem : categoryFilterList) {
            if (filterItem.isApplied())
                selectedCategoryList.add(filterItem.getFilterName());
        }

        for (FilterItem filterItem : itemTagFilterList) {
            if (filterItem.isApplied())
                selectedItemTagList.add(filterItem.getFilterName());
        }

        // The parent fragment must be a LifeStyleFragment. For this assignment to compile, that
        // class must implement FilterDialogFragmentEvent.
        listener = (LifeStyleFragment) getParentFragment();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvFilters.setLayoutManager(mLayoutManager);
        rvFilters.setItemAnimator(new DefaultItemAnimator());

        // The dialog opens on the points tab, with the list hidden.
        highLightSelected(filterTvs, tvPoints);
        llFilterPoints.setVisibility(View.VISIBLE);
        rvFilters.setVisibility(View.GONE);
    }

    /**
     * Every tab is reset to the unselected look first, so exactly one tab shows the selected look
     * afterwards.
     */
    private void highLightSelected(ArrayList<TextView> filterTvs, TextView selectedTextView) {
        for (TextView textView : filterTvs) {
            textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_unselected_background));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }

        selectedTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_selected_background));
        selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    private void clearSelection(ArrayList<TextView> filterTvs) {
        for (TextView textView : filterTvs) {
            textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.filter_unselected_background));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
    }

    @Override
    public void onClick(View view) {
        // Each list tab builds a new adapter over its own list and stores it in filterListAdapter,
        // which applyFilter later notifies. Switching tabs replaces that adapter, so positions
        // always refer to the list currently shown.
        switch (view.getId()) {
            case R.id.tv_points_filter:
                highLightSelected(filterTvs, tvPoints);
                llFilterPoints.setVisibility(View.VISIBLE);
                rvFilters.setVisibility(View.GONE);
                break;

            case R.id.tv_partner_filter:
                highLightSelected(filterTvs, tvPartner);
                llFilterPoints.setVisibility(View.GONE);
                rvFilters.setVisibility(View.VISIBLE);
                filterListAdapter = new FilterListAdapter(this, partnerFilterList);
                rvFilters.setAdapter(filterListAdapter);
                filterListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_category_filter:
                highLightSelected(filterTvs, tvCategory);
                llFilterPoints.setVisibility(View.GONE);
                rvFilters.setVisibility(View.VISIBLE);
                filterListAdapter = new FilterListAdapter(this, categoryFilterList);
                rvFilters.setAdapter(filterListAdapter);
                filterListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_tag_filter:
                highLightSelected(filterTvs, tvItemtag);
                llFilterPoints.setVisibility(View.GONE);
                rvFilters.setVisibility(View.VISIBLE);
                filterListAdapter = new FilterListAdapter(this, itemTagFilterList);
                rvFilters.setAdapter(filterListAdapter);
                filterListAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_filter_done:
                // On success, both encrypted-preference setters receive null before the listener
                // gets the name lists and the field text as typed. Validation may have rewritten
                // empty fields first.
                if (validateMinMaxPoints()) {
                    MyAcuvueEncryptedPreferences.setFilterPoints(null);
                    MyAcuvueEncryptedPreferences.setSavedFilters(null);
                    listener.onFilterSelected(selectedPartnersList, selectedCategoryList, selectedItemTagList, etMinPoints.getText().toString(), etMaxPoints.getText().toString());
                    dismiss();
                } else {
                    ((HomeActivityConsumerTab) getActivity()).showAlert(getActivity().getResources().getString(R.string.points_alert), false, false, false);
                }
                break;

            case R.id.btn_filter_clear:
                // Only the applied flags are reset. The selected-name lists keep their old
                // contents, but the listener is told through onFilterCleared instead.
                for (FilterItem filterItem : partnerFilterList) {
                    filterItem.setApplied(false);
                }

                for (FilterItem filterItem : categoryFilterList) {
                    filterItem.setApplied(false);
                }

                for (FilterItem filterItem : itemTagFilterList) {
                    filterItem.setApplied(false);
                }

                listener.onFilterCleared();
                dismiss();
                break;
        }
    }

    /**
     * Empty fields fall back to the bundle values and are written back into the views. With bundle
     * min 0, min "" and max "500", the min field becomes "0" and the check passes. With min "800"
     * and max "500", both fields are reset to the bundle range and false is returned.
     */
    private boolean validateMinMaxPoints() {
        String strMinPoints = etMinPoints.getText().toString();
        String strMaxPoints = etMaxPoints.getText().toString();

        if (strMinPoints == null || strMaxPoints == null || strMinPoints.equals("") || strMaxPoints.equals("")) {

            if (strMinPoints == null || strMinPoints.equals("")) {
                minPointsValue = bundleMinPoints;
                etMinPoints.setText(String.valueOf(minPointsValue));
            } else {
                minPointsValue = Integer.valueOf(strMinPoints);
            }

            if (strMaxPoints == null || strMaxPoints.equals("")) {
                maxPointsValue = bundleMaxPoints;
                etMaxPoints.setText(String.valueOf(maxPointsValue));
            } else {
                maxPointsValue = Integer.valueOf(strMaxPoints);
            }

        } else {
            minPointsValue = Integer.valueOf(etMinPoints.getText().toString());
            maxPointsValue = Integer.valueOf(etMaxPoints.getText().toString());
        }

        // Equal values pass, so a range of 100 to 100 is accepted.
        if (minPointsValue > maxPointsValue) {
            etMinPoints.setText(String.valueOf(bundleMinPoints));
            etMaxPoints.setText(String.valueOf(bundleMaxPoints));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Toggles the applied flag of the item at position in the list for filterType, then refreshes
     * that row and recomputes the selected names. A filterListAdapter must already exist, which
     * only happens after a list tab has been opened, and position must index the list that adapter
     * shows.
     */
    public void applyFilter(int position, EFilterTypes filterType) {
        FilterItem filterItem;

        if (EFilterTypes.PARTNER == filterType) {
            filterItem = partnerFilterList.get(position);

        } else if (EFilterTypes.CATEGORY == filterType) {
            filterItem = categoryFilterList.get(position);

        } else {
            filterItem = itemTagFilterList.get(position);
        }

        if (filterItem.isApplied()) {
            filterItem.setApplied(false);
        } else {
            filterItem.setApplied(true);
        }
        // Only the changed row is redrawn, which is enough because a toggle touches one item.
        filterListAdapter.notifyItemChanged(position);

        // All three lists are rebuilt from every item's flag, not just the toggled one. For
        // example, after toggling the second partner on with the first already applied,
        // selectedPartnersList holds both names in list order.
        selectedPartnersList = new ArrayList<>();
        selectedCategoryList = new ArrayList<>();
        selectedItemTagList = new ArrayList<>();
        for (FilterItem filterItem1 : partnerFilterList) {
            if (filterItem1.isApplied())
                selectedPartnersList.add(filterItem1.getFilterName());
        }

        for (FilterItem filterItem1 : categoryFilterList) {
            if (filterItem1.isApplied())
                selectedCategoryList.add(filterItem1.getFilterName());
        }

        for (FilterItem filterItem1 : itemTagFilterList) {
            if (filterItem1.isApplied())
                selectedItemTagList.add(filterItem1.getFilterName());
        }
    }

    /**
     * Callbacks the host fragment implements: onFilterSelected receives the chosen names per
     * category and the min and max as text, and onFilterCleared signals a reset. The dialog
     * dismisses itself after calling either.
     */
    public interface FilterDialogFragmentEvent {
        void onFilterSelected(ArrayList<String> selectedPartnerNames, ArrayList<String> selectedCategoryNames, ArrayList<String> selectedItemTagNames, String minPoint, String maxPoints);

        void onFilterCleared();
    }
}
