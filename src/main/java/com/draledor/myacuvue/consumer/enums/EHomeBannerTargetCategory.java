/*
 * Pairs each home-banner target with a label and turns a label back into its constant. The
 * getTargetType method with no argument reads the label, while the static overload with a String
 * argument searches for it.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 * Enum holds the target category names
 */

public enum EHomeBannerTargetCategory {

    TARGET_WALLET("Coupon Wallet"),
    TARGET_CATALOG("Coupon catalogue"),
    TARGET_REFERRAL("Referral banner"),
    TARGET_MEMBERSHIP("Membership banner"),
    TARGET_LIFESTYLE("Lifestyle Reward"),
    TARGET_LANDO("Lando"),
    TARGET_SOLACE("Solace"),
    TARGET_STORE("My Store"),
    TARGET_ABOUT("About"),
    TARGET_ABOUT_MYACUVUE("About MyAcuvue");

    private String targetType;

    EHomeBannerTargetCategory(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Scans the constants in declaration order, ignoring case: "my store" gives TARGET_STORE, an
     * unknown label gives null, and a null label throws NullPointerException.
     */
    public static EHomeBannerTargetCategory getTargetType(String targetType) {
        for (EHomeBannerTargetCategory eTargetType : EHomeBannerTargetCategory.values()) {
            if (targetType.equalsIgnoreCase(eTargetType.getTargetType())) {
                return eTargetType;
            }
        }
        return null;
    }
}
