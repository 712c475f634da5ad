/*
 * Builds the screen shown after a transaction completes: the header states the reward points
 * passed in the arguments. When hosted by TransactionActivity, an extra line reflects the selected
 * coupon's type. The continue button routes to whichever host activity type is present.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.RewardsActivity;
import com.draledor.myacuvue.consumer.activities.TransactionActivity;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;

public class TransactionCompleteFragment extends Fragment {

	private View rootView;
	private String rewardPoints;
	private String couponPoints;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			// REWARD_POINTS must be present and numeric, since setViews parses it unconditionally;
			// a null makes parseDouble throw NullPointerException. COUPON_POINTS is optional.
			rewardPoints = bundle.getString("REWARD_POINTS");
			couponPoints = bundle.getString("COUPON_POINTS");
		}
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_transaction_complete, container, false);
		setViews();
		return rootView;
	}

	private void setViews() {
		String str;
		double pointsValue;
		pointsValue = Double.parseDouble(rewardPoints);
		// The int cast truncates, so "150.9" is shown as 150.
		str = String.format(getString(R.string.transaction_hde_txt), String.valueOf((int) pointsValue));
		((TextView) rootView.findViewById(R.id.tv_alertHeader)).setText(str);
		if (getActivity() instanceof TransactionActivity) {
			TextView rewardsText = rootView.findViewById(R.id.text_rewards);
			// The selected coupon and its record type name must be non-null, because equals is
			// called on the name.
			CouponWalletModel selectedCoupon = ((TransactionActivity) getActivity()).getSelectedCoupon();
			if (selectedCoupon.getRecordTypeName().equals("Bonus Multiplier")) {
				// Reset to 0 so that a missing COUPON_POINTS shows 0 instead of reusing the reward
				// value.
				pointsValue = 0;
				if (couponPoints != null) {
					pointsValue = Double.parseDouble(couponPoints);
				}
				String message = String.format(getString(R.string.transaction_bonus_txt), String.valueOf((int) pointsValue));
				rewardsText.setVisibility(View.VISIBLE);
				rewardsText.setText(message);
			} else if (selectedCoupon.getRecordTypeName().equals("Cash Discount")) {
				String message = String.format(getString(R.string.transaction_cashback_txt), selectedCoupon.getCouponDescription());
				rewardsText.setVisibility(View.VISIBLE);
				rewardsText.setText(message);
			}
		}
		((Button) rootView.findViewById(R.id.btn_continue)).setOnClickListener(v -> {
			// The two host checks are independent, and a host that is neither activity type makes
			// the button do nothing.
			if (getActivity() instanceof TransactionActivity) {
				((TransactionActivity) getActivity()).goToRewardsStore();
			}
			if (getActivity() instanceof RewardsActivity) {
				((RewardsActivity) getActivity()).goToRewardsStore();
			}
		});
	}
}
