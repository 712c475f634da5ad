/*
 * Maps each secondary login type to its fixed wire string, which getValue returns.
 */
package com.draledor.myacuvue.consumer.enums;

/**
 * Enum of the secondary (account recovery) login types. The value is the login type sent to the
 * server, the same id the settings and secondary-login options carry ("mail", "google+").
 */
public enum ESecondaryLoginType {

    EMAIL_ID("mail"),
    GOOGLE_PLUS("google+");

    String loginType;

    ESecondaryLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getValue() {
        return loginType;
    }
}
