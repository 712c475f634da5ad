/*
 * Shows scanned products as a vertical list and hands them on to the hosting ProductScanActivity.
 * Each call to displayProductDetails turns a ProductDetails and a lot number into a row model,
 * appends it to newProductDataModelsList and binds a fresh RecyclerNewProductAdapter over that
 * list. The continue button stays disabled until the first product arrives. onProductRemoved
 * disables it again once the list is empty, and a tap on it passes the list object to the
 * activity. parentActivity is assigned in setViews, so the focus and click callbacks depend on
 * onCreateView having run.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.ProductScanActivity;
import com.draledor.myacuvue.consumer.adapters.RecyclerNewProductAdapter;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.models.BarCode;
import com.draledor.myacuvue.consumer.models.LotNumberDataModel;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;
import com.draledor.myacuvue.consumer.models.ProductDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OperationsProductDetailsFragment extends Fragment implements View.OnClickListener {

	private String partnershipCouponEntered;

	private RecyclerView productListView;

	private Button continueButton;

	private RecyclerNewProductAdapter newProductAdapter;

	private TextView emptyView;

	private RelativeLayout relativeLayoutPartnershipCoupon;

	private ProductScanActivity parentActivity;
	private Button verifyCouponButton;

	private EditText etEnterPartnershipCoupon;

	private boolean isFromScanPartnershipCoupon;

	private View rootView;
	/**
	 * Pattern keeps at most two fraction digits and drops trailing zeros, so 3.456 formats as
	 * "3.46" and 12.50 as "12.5".
	 */
	private DecimalFormat df = new DecimalFormat("#.##");

	/**
	 * Accumulates one row per displayProductDetails call; the same list object is passed to every
	 * new adapter, to goToRewardsActivity, and is checked by onProductRemoved.
	 */
	private ArrayList<NewProductDataModel> newProductDataModelsList = new ArrayList<>();

	private Paint paint = new Paint();

	private Double totalAmount = 0.0;
	private static final String NOT_APPLICABLE = "na";

	public OperationsProductDetailsFragment() {
		// Required empty public constructor
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_operations_product_details, container, false);

		// setViews must run before setDismissKeypadListener, because it assigns
		// etEnterPartnershipCoupon and parentActivity, both of which the listener needs.
		setViews();
		setDismissKeypadListener(etEnterPartnershipCoupon);
		return rootView;
	}

	/**
	 * Hides the soft keyboard whenever the given field loses focus, using the window token of the
	 * view that lost it; parentActivity must already be set.
	 */
	protected void setDismissKeypadListener(EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void setViews() {

		productListView = (RecyclerView) rootView.findViewById(R.id.recycler_view_scan);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		productListView.setLayoutManager(mLayoutManager);
		productListView.setItemAnimator(new DefaultItemAnimator());
		emptyView = (TextView) rootView.findViewById(R.id.emptyView);

		continueButton = (Button) rootView.findViewById(R.id.btn_operations_continue);
		// Disabled until displayProductDetails adds a product, so an empty list cannot be
		// continued.
		continueButton.setEnabled(false);
		continueButton.setOnClickListener(this);

		etEnterPartnershipCoupon = (EditText) rootView.findViewById(R.id.et_enter_partnership_code);
		etEnterPartnershipCoupon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Treats the NONE and UNSPECIFIED actions as "done": it hides the keyboard and
				// consumes the event by returning true. Any other action returns false so default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

					if (etEnterPartnershipCoupon != null) {

						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etEnterPartnershipCoupon.getWindowToken(), 0);
					}
					return true;
				}
				return false;
			}
		});

		verifyCouponButton = (Button) rootView.findViewById(R.id.btn_verifyCoupon);
		verifyCouponButton.setOnClickListener(this);
		// The cast requires the host to be a ProductScanActivity; any other host throws
		// ClassCastException here.
		parentActivity = (ProductScanActivity) getActivity();
		relativeLayoutPartnershipCoupon = (RelativeLayout) rootView.findViewById(R.id.rl_enter_partnership_coupon);

	}

	/**
	 * Builds the row with quantity 1 and re-enables continue. When supplyPrice is present, both
	 * the unit price and the total are parsed from it, e.g. "25.5" gives unitPrice 25.5 and total
	 * 25.5. A null price leaves both unset, and non-numeric text makes parseDouble throw
	 * NumberFormatException.
	 */
	public void displayProductDetails(ProductDetails productDetails, String lotNumber) {
		continueButton.setEnabled(true);
		emptyView.setVisibility(View.GONE);
		productListView.setVisibility(View.VISIBLE);

		NewProductDataModel newProductDataModel = new NewProductDataModel();
		newProductDataModel.setProductName(productDetails.getProductName());
		newProductDataModel.setBase(productDetails.getBase());
		newProductDataModel.setPower(productDetails.getSph());
		newProductDataModel.setUnit(productDetails.getUnit());
		if (productDetails.getSupplyPrice() != null) {
			newProductDataModel.setUnitPrice(Double.parseDouble(productDetails.getSupplyPrice()));
		}
		newProductDataModel.setProductId(productDetails.getUpcCode());
		newProductDataModel.setProduct(true);
		newProductDataModel.setBrandCode(productDetails.getBrandCode());
		newProductDataModel.setQuantity(1);
		if (productDetails.getSupplyPrice() != null) {
			newProductDataModel.setTotal(Double.parseDouble(productDetails.getSupplyPrice()));
		}

		ArrayList<LotNumberDataModel> lotNumberDataModels = new ArrayList<>();
		// The row carries a single lot entry, keyed by the product's UPC code with its flag set to
		// false.
		lotNumberDataModels.add(new LotNumberDataModel(productDetails.getUpcCode(), lotNumber, false));
		newProductDataModel.setLotNumbers(lotNumberDataModels);

		// Appends the row without any lookup, then rebinds a new adapter over the whole list
		// rather than notifying only the inserted position.
		newProductDataModelsList.add(newProductDataModel);
		newProductAdapter = new RecyclerNewProductAdapter(newProductDataModelsList, getActivity(), this);
		productListView.setAdapter(newProductAdapter);
		newProductAdapter.notifyDataSetChanged();

	}


	/**
	 * Linear scan returning the index of the first row whose product id equals the argument's, or
	 * -1 if none does; with ids [A, B], a query for B returns 1. The argument's id must be
	 * non-null, since equals is called on it.
	 */
	private int isProductExistsId(NewProductDataModel newProductDataModel) {
		int isExists = -1;
		for (int i = 0; i < newProductDataModelsList.size(); i++) {
			NewProductDataModel pr = newProductDataModelsList.get(i);
			if (newProductDataModel.getProductId().equals(pr.getProductId())) {
				isExists = i;
				break;
			}
		}

		return isExists;
	}

	@Override
	public void onClick(View v) {
		// Logs the completion event with no attributes, then passes the current list to the
		// activity.
		if (v.getId() == R.id.btn_operations_continue) {
			AppsFlyerEventLogger.pushDataToAppsflyer("self_scan_complete",  new HashMap<>());
			parentActivity.goToRewardsActivity(newProductDataModelsList);
		}
	}


	/**
	 * Hides both the list and the empty message, leaving neither visible.
	 */
	public void emptyProduct() {
		emptyView.setVisibility(View.GONE);
		productListView.setVisibility(View.GONE);
	}


	public void removeBarcode(BarCode barCode) {
		// Forwards the barcode unchanged to the activity's ChecklistUpdate.
		parentActivity.ChecklistUpdate(barCode);
	}

	/**
	 * Expected to run after a row has been removed from the shared list; it only disables
	 * continue, and never re-enables it.
	 */
	public void onProductRemoved() {
		if (newProductDataModelsList.isEmpty()) {
			continueButton.setEnabled(false);
		}
	}
}
