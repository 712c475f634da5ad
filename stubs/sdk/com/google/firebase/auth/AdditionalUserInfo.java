/*
 * Stand-in for Firebase Authentication's provider profile of a signed-in user (firebase-auth is
 * not served here).
 */
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    Map<String, Object> getProfile();
}
