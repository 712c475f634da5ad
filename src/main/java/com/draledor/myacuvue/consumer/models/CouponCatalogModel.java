/*
 * Gson fills both the inherited wallet fields and the priority from one catalogue entry, so the
 * database can put prioritised rows first.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One catalogue coupon. It has the wallet coupon's fields (count, code, dates, discount, images),
 * so it extends CouponWalletModel and adds only the display priority.
 */
public class CouponCatalogModel extends CouponWalletModel {

    /**
     * Null when the key is missing; the database then stores -1.
     */
    @SerializedName("priority")
    private Integer priority;

    public Integer getPriority() {
        return priority;
    }

    /**
     * Lets code assign a priority after parsing, including null.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
