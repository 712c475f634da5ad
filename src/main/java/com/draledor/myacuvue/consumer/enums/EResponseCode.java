package com.draledor.myacuvue.consumer.enums;

/**
 * This Enum provides the list of response code based on the response validation
 */

public enum EResponseCode {
    /**
     * SUCCESS is declared first, so its ordinal() is 0.
     */
    SUCCESS,
    FAILURE,
    UNKNOWN_ERROR,
    SERVER_ERROR
}
