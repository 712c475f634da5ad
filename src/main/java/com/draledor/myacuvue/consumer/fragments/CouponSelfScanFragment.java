/*
 * Shows a vertical list of coupons for self-scan redemption and sends a tap either to completing
 * the transaction or to a coupon detail screen. The host passes coupons into
 * updateFragmentWithImages, which appends one extra no-redeem entry, keeps the list in mResources
 * and binds it to the RecyclerView. The adapter reports taps back through onCouponClick with an
 * index into that same list. The host activity must be a RewardsActivity, and the list can only be
 * supplied after onCreateView has created the views.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.RewardsActivity;
import com.draledor.myacuvue.consumer.adapters.SelfScanRewardsAdapter;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.interfaces.RewardsCouponListener;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;

import java.util.ArrayList;
import java.util.List;

public class CouponSelfScanFragment extends Fragment implements RewardsCouponListener {

    private String TAG = "CouponSelfScanFragment";
    private View view;
    private RecyclerView couponListView;
    private List<String> walletTextList;
    /**
     * Same list the adapter displays, including the trailing no-redeem entry; stays null until a
     * non-empty list is supplied, which onCouponClick checks before indexing.
     */
    private List<CouponWalletModel> mResources;
    private List<String> couponExpiryDateList;

    public CouponSelfScanFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon_self_scan, container, false);
        setView();
        return view;
    }

    private void setView() {
        couponListView = view.findViewById(R.id.recycler_view_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        couponListView.setLayoutManager(llm);
        couponListView.setItemAnimator(new DefaultItemAnimator());

        Button btnBack = view.findViewById(R.id.btn_back);
        // Back closes the whole host activity, not just this fragment.
        btnBack.setOnClickListener(view -> getActivity().finish());
    }

    /**
     * An empty input leaves the adapter unset and mResources empty. The caller's list itself is
     * extended and kept, so three coupons become four entries with the no-redeem item at index 3.
     */
    public void updateFragmentWithImages(List<CouponWalletModel> images) {
        walletTextList = new ArrayList<>();
        mResources = new ArrayList<>();
        couponExpiryDateList = new ArrayList<>();

        if (!images.isEmpty()) {
            walletTextList.clear();
            couponExpiryDateList.clear();

            if (!images.isEmpty()) {
                // Trailing entry that lets the user continue without redeeming a coupon
                CouponWalletModel wallet = new CouponWalletModel();
                wallet.setWalletId(getString(R.string.no_redeem));
                images.add(wallet);
                mResources = images;

                MyAcuvueLogger.i(TAG, "Updating Coupon Catalog Adapter...");
                SelfScanRewardsAdapter couponAdapter = new SelfScanRewardsAdapter(mResources, this, getContext());
                couponListView.setAdapter(couponAdapter);
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCouponClick(int position) {
        if (mResources == null || mResources.size() == 0) return;


        // The trailing entry is recognised by its wallet id equalling the no_redeem string, so it
        // finishes the transaction directly; any other position passes the coupon as JSON, plus
        // the host's product list, to the next screen.
        if (mResources.get(position).getWalletId().equals(getString(R.string.no_redeem))) {
            ((RewardsActivity) getActivity()).performTransaction();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SelectedCoupon", new Gson().toJson(mResources.get(position)));
            bundle.putSerializable("ProductList", ((RewardsActivity) getActivity()).getProductList());
            ((RewardsActivity) getActivity()).goToRewardsMoreActivity(bundle);
        }
    }
}
