/*
 * Names the home-screen panels by the ordering label each one carries, and maps such a label back
 * to its panel with a case-insensitive search.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 *
 * This class provides the available Panels on the screen, keyed by their ordering value.
 *
 */

public enum EHomePanelTypes {

    PERSONAL_MESSAGE("Message"),
    APPOINTMENT("Appointment"),
    SELF_SCAN("Selfscan"),
    POINTS("Points"),
    REWARDS("Rewards"),
    REWARDS_NEW("New Rewards"),
    REWARDS_EXPIRY("Rewards Expiry"),
    REFERRAL("Referral"),
    GAMIFICATION("Gamification"),
    LANDO("Lando"),
    PROMO_CODE("Promo Code");

    String orderValue;

    EHomePanelTypes(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getValue() {
        return orderValue;
    }

    /**
     * Returns null when no label matches: "selfscan" yields SELF_SCAN, while "Self Scan" with a
     * space finds nothing.
     */
    public static EHomePanelTypes getNameByValue(String configValue) {
        for (EHomePanelTypes ePanelType : EHomePanelTypes.values()) {
            if (configValue.equalsIgnoreCase(ePanelType.getValue())) {
                return ePanelType;
            }
        }
        return null;
    }
}
