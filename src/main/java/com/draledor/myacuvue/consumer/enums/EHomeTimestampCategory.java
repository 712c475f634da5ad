package com.draledor.myacuvue.consumer.enums;

/**
 * This class provides the available Time stamp category
 */

public enum EHomeTimestampCategory {
    /**
     * There are no explicit values, so ordinal() follows declaration order and
     * TIMESTAMP_APPOINTMENT is 0.
     */
    TIMESTAMP_APPOINTMENT,
    TIMESTAMP_PROFILE,
    TIMESTAMP_REWARDS,
    TIMESTAMP_TRANSACTIONS
}
