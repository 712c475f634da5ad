/*
 * Top-level Gson reply that pairs a profile wrapper with a wallet coupon count object, alongside
 * what the base response class carries.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class ConsumerHomeResponse extends ServerResponseDataModel {

    @SerializedName("Consumer Profile")
    private ConsumerHomeProfileModel consumerProfile;

    @SerializedName("Wallet Coupon Count")
    private ConsumerHomeWalletCoupon walletCoupon;

    public ConsumerHomeResponse() {
    }

    public ConsumerHomeProfileModel getConsumerProfile() {
        return consumerProfile;
    }

    public void setConsumerProfile(ConsumerHomeProfileModel consumerProfile) {
        this.consumerProfile = consumerProfile;
    }

    public ConsumerHomeWalletCoupon getWalletCoupon() {
        return walletCoupon;
    }

    public void setWalletCoupon(ConsumerHomeWalletCoupon walletCoupon) {
        this.walletCoupon = walletCoupon;
    }

    @Override
    public String toString() {
        // Appends the error message taken from the superclass getter.
        return "ConsumerHomeResponse{" +
                "Consumer Profile=" + consumerProfile +
                ", Wallet Coupon Count=" + walletCoupon +
                ", errorMsg='" + getErrorMessage() +
                "'}";
    }
}
