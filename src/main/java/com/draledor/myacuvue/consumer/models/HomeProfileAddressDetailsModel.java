package com.draledor.myacuvue.consumer.models;

/**
 * Profile address kept in preferences. No member of it is read anywhere, so it declares no
 * fields.
 */
public class HomeProfileAddressDetailsModel {
}
