/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.draledor.myacuvue.consumer.models;

public class CouponImageDataModel {
}
