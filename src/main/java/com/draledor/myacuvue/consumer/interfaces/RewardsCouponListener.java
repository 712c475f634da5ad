/*
 * Callback for a coupon click, identified by its position index.
 */
package com.draledor.myacuvue.consumer.interfaces;

public interface RewardsCouponListener {
	void onCouponClick(int couponPosition);
}
