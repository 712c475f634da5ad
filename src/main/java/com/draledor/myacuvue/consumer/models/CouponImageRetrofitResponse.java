package com.draledor.myacuvue.consumer.models;

/**
 * Result of POST coupon/image, which answers with raw image bytes rather than JSON; its callback
 * reads nothing of it.
 */
public class CouponImageRetrofitResponse extends ServerResponseDataModel {
}
