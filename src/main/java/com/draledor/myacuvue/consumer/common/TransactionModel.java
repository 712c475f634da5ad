/*
 * Turns a basket of scanned items and an optional chosen coupon into the single-entry request list
 * for a consumer self-scan transaction. The constructor takes the item list, and setSelectedCoupon
 * may attach a coupon. getTransactionDetails then reads device, store, consumer and region from
 * the encrypted preferences and fills in quantity, total, per-lot product lines and coupon lines
 * from the private helpers. Only items whose isProduct() is true count toward quantity, total or
 * product lines. The helpers share the totalAmount field, so the order of calls in
 * getTransactionDetails matters.
 */
package com.draledor.myacuvue.consumer.common;

import com.draledor.myacuvue.consumer.models.CouponWalletModel;
import com.draledor.myacuvue.consumer.models.LotNumberDataModel;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;
import com.draledor.myacuvue.consumer.models.TransactionCouponDetails;
import com.draledor.myacuvue.consumer.models.TransactionDetails;
import com.draledor.myacuvue.consumer.models.TransactionProductDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionModel {
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Holds the caller's list itself rather than a copy, so items added to it after construction
     * are counted when getTransactionDetails runs.
     */
    private ArrayList<NewProductDataModel> operationsProductDetailsArrayList;
    private double totalAmount;
    /**
     * Nothing in this class assigns it after initialisation, so the request built here reports a
     * manual discount of 0.
     */
    private int manualDiscount = 0;
    /**
     * Optional; when it stays null the request carries an empty coupon list.
     */
    private CouponWalletModel selectedCoupon;

    public TransactionModel(ArrayList<NewProductDataModel> operationsProductDetailsArrayList) {
        
        this.operationsProductDetailsArrayList = operationsProductDetailsArrayList;
        
    }

    public void setSelectedCoupon(CouponWalletModel selectedCoupon){
        this.selectedCoupon = selectedCoupon;
    }

    /**
     * The returned list holds exactly one TransactionDetails, and email is passed through
     * unchanged as the self-scan email.
     */
    public List<TransactionDetails> getTransactionDetails(String email) {
        List<TransactionDetails> transactionDetailsList = new ArrayList<>();

        List<TransactionDetails> productDetailsArrayOfTax = new ArrayList<>();

        TransactionDetails transactionDetails = new TransactionDetails();
        transactionDetails.setTransactionBy("CONSUMER");
        transactionDetails.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        transactionDetails.setStoreId(MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId());
        transactionDetails.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        transactionDetails.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        // getTotalQuantity runs first and adds into totalAmount as a side effect. getTotalAmount
        // then resets the field to 0 and sums again, so the reported value counts each product
        // once.
        transactionDetails.setTransactionQty(getTotalQuantity());
        transactionDetails.setFinalTransactionValue(getTotalAmount());
        transactionDetails.setProductDetails(getProductArray());
        transactionDetails.setCouponDetails(getCouponArray());
        // E-trial coupons are skipped by getCouponArray, and this list is always sent empty.
        transactionDetails.setEtrialCouponDetails(new ArrayList<>());
        transactionDetails.setManualDiscount(manualDiscount);
        transactionDetails.setSelfScanEmail(email);
        transactionDetailsList.add(transactionDetails);
        return transactionDetailsList;
    }


    /**
     * Sums getTotal() over product items only. For example, products totalling 40.0 and 25.5 plus
     * a non-product line give 65.5.
     */
    private Double getTotalAmount() {
        totalAmount = 0;
        for (NewProductDataModel operationsProductDetails : operationsProductDetailsArrayList) {
            if(operationsProductDetails.isProduct()) totalAmount = totalAmount + operationsProductDetails.getTotal();
        }

        return totalAmount;
    }

    /**
     * Returns 0 for a null list or one with no product items.
     */
    private int getTotalQuantity() {
        int quantity = 0;

        if (operationsProductDetailsArrayList != null) {

            for (NewProductDataModel operationsProductDetails  : operationsProductDetailsArrayList) {
                if (operationsProductDetails.isProduct()) {

                    totalAmount = totalAmount + operationsProductDetails.getTotal();
                    quantity = quantity + operationsProductDetails.getQuantity();

                }
            }

        }

        return quantity;
    }

    private List<TransactionProductDetails> getProductArray() {
        List<TransactionProductDetails> transactionProductDetailsList = new ArrayList<>();
        if (operationsProductDetailsArrayList != null) {

            for (NewProductDataModel operationsProductDetails  : operationsProductDetailsArrayList) {
                if (operationsProductDetails.isProduct()) {
                    // One entry with quantity 1 per lot number
                    for (LotNumberDataModel entry : operationsProductDetails.getLotNumbers()) {
                        TransactionProductDetails transactionProductDetails = new TransactionProductDetails();
                        // The item's getQuantity is not used here, so the number of lines follows
                        // the lot numbers. A product with three lots at unit price 12.0 yields
                        // three lines, each with qty 1, amount 12.0 and value 12.0.
                        transactionProductDetails.setAmount(operationsProductDetails.getUnitPrice());
                        transactionProductDetails.setProductId(operationsProductDetails.getProductId());
                        transactionProductDetails.setProductQty(1);
                        transactionProductDetails.setProductLotId(entry.getLotNumber());
                        transactionProductDetails.setTransactionVal(operationsProductDetails.getUnitPrice());
                        transactionProductDetailsList.add(transactionProductDetails);
                    }
                }

            }
        }

        return transactionProductDetailsList;
    }

    /**
     * Yields at most one entry, and none when no coupon is set or its record type is Etrial in any
     * letter case. A non-numeric multiplier, points or price string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private List<TransactionCouponDetails> getCouponArray() {
        List<TransactionCouponDetails> transactionCouponDetailsList = new ArrayList<>();

        if (selectedCoupon != null && !selectedCoupon.getRecordTypeName().equalsIgnoreCase("Etrial")) {
            TransactionCouponDetails transactionCouponDetails = new TransactionCouponDetails();
            transactionCouponDetails.setCouponCode(selectedCoupon.getCouponCode());
            // Falls back to the coupon code when the coupon has no wallet id.
            transactionCouponDetails.setWalletId(selectedCoupon.getWalletId() != null ? selectedCoupon.getWalletId() : selectedCoupon.getCouponCode());

            if (selectedCoupon.getRecordTypeName().equalsIgnoreCase("Bonus Multiplier")) {
                transactionCouponDetails.setMultiplier(true);
                // For a multiplier of "2" the value is 2.0 and the points are 0.0. A missing
                // multiplier gives a value of 0.0.
                transactionCouponDetails.setValue(selectedCoupon.getBonusMultiplier() != null ? Double.parseDouble(selectedCoupon.getBonusMultiplier()) : 0.0);
                transactionCouponDetails.setDiscount(0.0);
                // Fixed bonus points apply only when the multiplier string is exactly "1". For
                // example, "1" with fixed points "50" gives a value of 1.0 and 50.0 points.
                if ("1".equalsIgnoreCase(selectedCoupon.getBonusMultiplier())) {
                    transactionCouponDetails.setPoints(selectedCoupon.getFixedBonusPoints() != null ? Double.parseDouble(selectedCoupon.getFixedBonusPoints()) : 0.0);
                } else {
                    transactionCouponDetails.setPoints(0.0);
                }
            } else {
                transactionCouponDetails.setMultiplier(false);
                transactionCouponDetails.setValue(0.0);
                transactionCouponDetails.setPoints(0.0);
                // Every other record type is sent as a plain discount taken from the price. For
                // example, "10" becomes 10.0, and a missing price becomes 0.0.
                transactionCouponDetails.setDiscount(selectedCoupon.getPrice() != null ? Double.parseDouble(selectedCoupon.getPrice()) : 0.0);
            }

            transactionCouponDetails.setRecordTypeName(selectedCoupon.getRecordTypeName());
            transactionCouponDetails.setCouponName(selectedCoupon.getCouponName());
            transactionCouponDetailsList.add(transactionCouponDetails);
        }
        return transactionCouponDetailsList;
    }
}
