/*
 * Gives each home-screen view and loading step a fixed integer id, and turns an id back into its
 * constant by comparing it with each constant in turn.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 *
 * This class provides the available panels in the Home Screen
 *
 */

public enum EHomePanelViewType {
    TYPE_PERSONAL_MESSAGE(0),
    TYPE_APPOINTMENT(1),
    TYPE_NO_APPOINTMENT(2),
    TYPE_NO_STORE(3),
    TYPE_NO_POINTS(4),
    TYPE_POINTS_HK(5),
    TYPE_POINTS_SG_TW(6),
    TYPE_NEW_REWARD(7),
    TYPE_REWARDS_EXPIRE(8),
    TYPE_REFERRAL_VIEW(9),
    TYPE_LIFESTYLE_VIEW(10),
    TYPE_MEMBERSHIP_VIEW(11),
    TYPE_PROMO_CODE(12),
    TYPE_SOLACE_VIEW(13),
    TYPE_GAME(14),
    TYPE_LANDO(15),
    TYPE_HOME_DELIVERY_MENU(16),
    TYPE_ORDER_HISTORY_MENU(17),
    TYPE_NOTIFICATION(18),
    TYPE_SELF_SCAN(19),
    TYPE_ABOUT(20),
    TYPE_ABOUT_MYACUVUE(21),
    /**
     * The ids jump from 21 to 101 here, so no constant has an id from 22 through 100.
     */
    TYPE_LOAD_CONFIG(101),
    TYPE_LOAD_APPOINTMENT(102),
    TYPE_LOAD_PROFILE(103),
    TYPE_LOAD_STORE(104),
    TYPE_LOAD_REWARDS(105),
    TYPE_LOAD_TIMESTAMP(106),
    TYPE_LOAD_TRANSACTIONS(107),
    TYPE_STORE(108);

    /**
     * Set once in the constructor and read through getID.
     */
    int viewTypeValue;

    EHomePanelViewType(int viewType) {
        this.viewTypeValue = viewType;
    }

    public int getID() {
        return viewTypeValue;
    }

    /**
     * Returns null for an id that no constant has, such as 50 or -1, while getNameById(8) yields
     * TYPE_REWARDS_EXPIRE.
     */
    public static EHomePanelViewType getNameById(int viewType){
        for (EHomePanelViewType ePanelViewType : EHomePanelViewType.values()) {
            if(viewType == ePanelViewType.getID()){
                return ePanelViewType;
            }
        }
        return null;
    }
}
