package com.draledor.myacuvue.consumer.models;

/**
 * Reply of coupon/add: only a "msg" text to show, the same reply as
 * NotificationEnableDisableResponse, whose getMsg() it inherits.
 */
public class CatalogueToWalletResponse extends NotificationEnableDisableResponse {
}
