/*
 * Stand-in for the reCAPTCHA Android SDK's action names (not served here): only LOGIN is used.
 */
package com.google.android.recaptcha;

public final class RecaptchaAction {

    public static final RecaptchaAction LOGIN = new RecaptchaAction();

    private RecaptchaAction() {
    }
}
