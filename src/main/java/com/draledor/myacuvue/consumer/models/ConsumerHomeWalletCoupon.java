package com.draledor.myacuvue.consumer.models;

/**
 * Object under "Wallet Coupon Count" in ConsumerHomeResponse. No member of it is read, so it
 * declares no fields.
 */
public class ConsumerHomeWalletCoupon {
}
