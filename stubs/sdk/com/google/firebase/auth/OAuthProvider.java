/*
 * Stand-in for Firebase Authentication's OAuth provider (firebase-auth is not served here):
 * built as the callers build it, from a provider id.
 */
package com.google.firebase.auth;

public class OAuthProvider {

    private OAuthProvider() {
    }

    public static Builder newBuilder(String providerId) {
        return new Builder();
    }

    public static class Builder {

        Builder() {
        }

        public OAuthProvider build() {
            return new OAuthProvider();
        }
    }
}
