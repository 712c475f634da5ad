/*
 * Builds the reward step in two stages. onCreateView inflates the layout, writes the coupon text
 * from the arguments and wires the submit button. submitEmail then checks the typed address and
 * hands it to the host activity, which owns the alerts and the transaction call.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.TransactionActivity;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;

/**
 * E-mail step of TransactionActivity for coupons other than bonus multipliers: shows the coupon
 * (argument "CASH") and submits the transaction with the e-mail address entered.
 */
public class CashBackRewardFragment extends Fragment {

    private View rootView;
    /**
     * Kept from onCreateView so that submitEmail reads the current text at the moment the button
     * is tapped.
     */
    private EditText etEmail;

    public CashBackRewardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash_back_reward, container, false);
        Bundle bundle = getArguments();
        // With no arguments, the reward label keeps the text the layout gives it.
        if (bundle != null) {
            ((TextView) rootView.findViewById(R.id.tv_cash_reward)).setText(bundle.getString("CASH"));
        }
        etEmail = rootView.findViewById(R.id.et_email);
        ((Button) rootView.findViewById(R.id.btn_submit)).setOnClickListener(v -> submitEmail());
        return rootView;
    }

    /**
     * Checks the address with the same rules as the profile screen, then sends the transaction.
     * The host must be a TransactionActivity.
     */
    private void submitEmail() {
        TransactionActivity transactionActivity = (TransactionActivity) getActivity();
        // The text is trimmed first, so an address of only spaces counts as empty and gets the
        // required-field alert rather than the invalid-format one.
        String email = etEmail.getText().toString().trim();
        if (email.length() == 0) {
            transactionActivity.showAlert(getString(R.string.enter_email_required), false, false, false);
        } else if (!AppUtilsExtended.isValidEmail(email)) {
            transactionActivity.showAlert(getString(R.string.email_invalid), false, false, false);
        } else {
            // Reached only when the address is non-empty and passes isValidEmail; the fragment
            // does nothing more after handing it over.
            transactionActivity.performTransaction(email);
        }
    }
}
