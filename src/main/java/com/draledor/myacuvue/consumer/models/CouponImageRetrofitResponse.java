package com.draledor.myacuvue.consumer.models;

/**
 * Result of POST coupon/image, which answers with raw image bytes rather than JSON. The image
 * id of the request is kept beside the bytes so the screen can tell which image arrived.
 */
public class CouponImageRetrofitResponse extends ServerResponseDataModel {

    private String couponImageId;

    private byte[] image;

    public String getCouponImageId() {
        return couponImageId;
    }

    public void setCouponImageId(String couponImageId) {
        this.couponImageId = couponImageId;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
