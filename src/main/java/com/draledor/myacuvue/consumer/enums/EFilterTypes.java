/*
 * Maps each filter type to a display label and turns a label back into its constant by a
 * case-insensitive scan, which gives null when no label matches.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 * Enum of the available filter types
 */
@SuppressWarnings("unused")
public enum EFilterTypes {

    PARTNER("Partner"),
    ITEM_TAG("ItemTag"),
    CATEGORY("Category");


    String orderValue;

    EFilterTypes(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getValue() {
        return orderValue;
    }

    /**
     * A null value throws NullPointerException because the comparison is called on it, and
     * "itemtag" yields ITEM_TAG.
     */
    public static EFilterTypes getNameByValue(String value) {
        for (EFilterTypes eOrderTypes : EFilterTypes.values()) {
            if (value.equalsIgnoreCase(eOrderTypes.getValue())) {
                return eOrderTypes;
            }
        }
        return null;
    }
}
