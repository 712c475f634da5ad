/*
 * Shows the catalogue coupon list. onCreateView inflates the layout and prepares the list with the
 * empty view showing; the list stays empty until updateFragmentWithImages fills it from the
 * database. mResources holds the shown image names in adapter order, so onItemClick can map a
 * tapped position back to a name and open the coupon details through the home activity.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.CouponWalletViewMoreActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.CouponCatalogueAdapter;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Catalogue" tab of CouponsFragment: lists the catalogue coupon banners stored in the
 * database. A tap opens the coupon's details, from where it can be moved to the wallet.
 */
public class CouponCatalogueFragment extends BaseFragment {

    private static final String TAG = "com.draledor.myacuvue.consumer.fragments.CouponCatalogueFragment";
    protected View view;
    private RecyclerView catalogueList;
    private TextView emptyView;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    /**
     * Starts empty and is replaced, not cleared, on each update. The adapter receives this very
     * list, so the positions passed to onItemClick index into it.
     */
    private List<String> mResources = new ArrayList<>();

    public CouponCatalogueFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon_catalogue, container, false);
        // setViews reads the view field, so view must be assigned before this call.
        setViews();
        // Opening the catalogue retires the home "Rewards New" panel.
        MyAcuvueEncryptedPreferences.setHasNavigatedToCatalogue(true);
        return view;
    }

    /**
     * This Method will set All Initialization related to View
     **/
    private void setViews() {
        // The host must be a HomeActivityConsumerTab.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        emptyView = view.findViewById(R.id.emptyView);
        // Stays visible until updateFragmentWithImages finds at least one name, so a tab that is
        // never refreshed shows the empty state.
        emptyView.setVisibility(View.VISIBLE);
        catalogueList = view.findViewById(R.id.rv_catalogue);
        catalogueList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Reads the banner image names from the database, prioritised coupons first. With no rows the
     * empty view stays.
     */
    public void updateFragmentWithImages() {
        MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
        List<String> catalogImageNames = dbHelper.getCatalogImageNames();
        // A new list is built on each call, so the adapter set earlier keeps its own list until it
        // is replaced below.
        mResources = new ArrayList<>();
        for (String imageName : catalogImageNames) {
            // Null and empty names are dropped. For example, rows "a.png", null and "" leave only
            // "a.png", so one row is shown.
            if (imageName != null && imageName.length() > 0) {
                mResources.add(imageName);
            }
        }
        if (!mResources.isEmpty()) {
            MyAcuvueLogger.i(TAG, "Updating Coupon Catalog Adapter...");
            catalogueList.setAdapter(new CouponCatalogueAdapter(mResources, this, getActivity()));
            emptyView.setVisibility(View.GONE);
        } else {
            // Removing the adapter clears the rows of an earlier update when the database now has
            // none.
            catalogueList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by CouponCatalogueAdapter with the tapped row. CouponWalletViewMoreActivity finds the
     * coupon again by its banner image name.
     */
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CatalogueCoupon", true);
        // The position is looked up in the list from the last update, the same list that update's
        // adapter was built with.
        bundle.putString("SelectedBannerImageName", mResources.get(position));
        homeActivityConsumerTab.showNextActivity(new CouponWalletViewMoreActivity(), false, bundle);
    }
}
