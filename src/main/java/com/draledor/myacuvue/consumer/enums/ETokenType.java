package com.draledor.myacuvue.consumer.enums;

/**
 * Holds the type of tokens available
 */

public enum ETokenType {
    /**
     * These are plain constants. ordinal() follows this order, so CANVAS_TYPE_TOKEN is 0.
     */
    CANVAS_TYPE_TOKEN,
    CANVAS_TYPE_TOKEN_DTP,
    RR_TYPE_TOKEN
}
