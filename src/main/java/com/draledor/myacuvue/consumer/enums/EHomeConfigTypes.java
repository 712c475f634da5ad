/*
 * Lists the home-screen configuration attributes by the exact label text each one carries, and
 * turns a label read at run time into its constant. The constructor stores the label and getValue
 * returns it. getNameByValue walks values() in declaration order and compares ignoring case, so
 * the case may differ but the spelling and spacing must match. Several settings come as an enable
 * flag plus separate English and Chinese content entries.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 * This Enum holds the config attribute name keywords
 *
 * e.g. For the keyword "Calender Days Enable", the entry is
 *      CONFIG_CALENDAR_DAYS_ENABLE("Calender Days Enable")
 */

public enum EHomeConfigTypes {

    /**
     * This label spells Calender while the next one spells Calendar, so looking up "Calendar Days
     * Enable" returns null rather than this constant.
     */
    CONFIG_CALENDAR_DAYS_ENABLE("Calender Days Enable"),
    CONFIG_CALENDAR_DAYS_ENABLE_FROM("Calendar Days Enable From"),
    CONFIG_COPYRIGHT_TEXT("Copyright Text"),
    CONFIG_PERSONALIZED_MESSAGE("Personalized Message"),
    CONFIG_BANNER_IMAGE("Banner Image"),
    CONFIG_BANNER_ROLLING_TIME("Banner Rolling Time"),
    CONFIG_LOCK_STORE_MSG_ENGLISH("Lock Store Message English"),
    CONFIG_LOCK_STORE_MSG_CHINESE("Lock Store Message Chinese"),
    CONFIG_POINTS_TO_REACH_VIP("Points for VIP Tier"),
    CONFIG_HIDE_LADDER("Hide Ladder"),
    CONFIG_NEW_REWARD_DISPLAY_PERIOD("New Reward Display Period"),
    CONFIG_HOME_PAGE_SETTINGS("Home Page Settings"),
    CONFIG_WALLET_EXPIRY_DURATION("Wallet Expiry Duration"),
    CONFIG_NEW_WEARER_CONTENT_AVAILABLE("New Wearer Content button"),
    CONFIG_NEW_WEARER_CONTENT("New Wearer Content"),
    DYNAMIC_CONTENT_ENGLISH("Dynamic Menu Consumer English"),
    DYNAMIC_CONTENT_CHINESE("Dynamic Menu Consumer Chinese"),
    REVIEW_CONTENT_AVAILABLE("ECP Rating Enable Consumer"),
    REVIEW_CONTENT_ENGLISH("ECP Rating Text English Consumer"),
    REVIEW_CONTENT_CHINESE("ECP Rating Text Chinese Consumer"),
    REFERRER_CONTENT_AVAILABLE("Referrer Menu Enable Consumer"),
    REFERRER_CONTENT_ENGLISH("Referrer Menu English Content"),
    REFERRER_CONTENT_CHINESE("Referrer Menu Chinese Content"),
    LIFESTYLE_CONTENT_AVAILABLE("Lifestyle Menu Enable Consumer"),
    LIFESTYLE_CONTENT_ENGLISH("Lifestyle Menu English Content"),
    LIFESTYLE_CONTENT_CHINESE("Lifestyle Menu Chinese Content"),
    LANDO_AVAILABLE("Lando Enable Consumer"),
    LANDO_CONTENT_ENGLISH("Lando Menu English"),
    LANDO_CONTENT_CHINESE("Lando Menu Chinese"),
    MEMBERSHIP_CONTENT_AVAILABLE("Membership Menu Enable Consumer"),
    MEMBERSHIP_CONTENT_ENGLISH("Membership Menu English Content"),
    MEMBERSHIP_CONTENT_CHINESE("Membership Menu Chinese Content"),
    GAMIFICTION_CONTENT_AVAILABLE("Gamification Campaign Enablement"),
    FRIEND_REFERRAL_IMAGE("Friend Referral Image"),
    ALLOWED_COUNTRY_CODES("Allowed Country Code");


    /**
     * This field is package-private and set only in the constructor. It holds the label text that
     * getNameByValue compares against.
     */
    String configTypeValue;

    EHomeConfigTypes(String configTypeValue) {
        this.configTypeValue = configTypeValue;
    }

    public String getValue() {
        return configTypeValue;
    }

    /**
     * Returns the first constant whose label equals the argument, ignoring case, or null if none
     * does. A null argument throws NullPointerException because the comparison is called on it.
     */
    public static EHomeConfigTypes getNameByValue(String value) {
        for (EHomeConfigTypes config : EHomeConfigTypes.values()) {
            if (value.equalsIgnoreCase(config.getValue())) {
                return config;
            }
        }
        return null;
    }
}
