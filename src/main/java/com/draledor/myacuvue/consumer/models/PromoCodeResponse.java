package com.draledor.myacuvue.consumer.models;

/**
 * Reply to a promo code: success is an empty error message, nothing else is read.
 */
public class PromoCodeResponse extends ServerResponseDataModel {
}
