/*
 * Single callback reporting a reward panel click, identified by a type string.
 */
package com.draledor.myacuvue.consumer.interfaces;

public interface CouponListener {
    void onRewardPanelClick(String type);
}
