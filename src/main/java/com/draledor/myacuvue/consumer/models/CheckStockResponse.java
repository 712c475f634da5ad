package com.draledor.myacuvue.consumer.models;

/**
 * Reply of lifestyle_coupon/checkStock. Only the inherited error message is read.
 */
public class CheckStockResponse extends ServerResponseDataModel {
}
