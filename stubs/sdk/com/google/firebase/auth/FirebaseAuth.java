/*
 * Stand-in for Firebase Authentication's entry point (firebase-auth is not served here). Sign-in
 * is not rebuilt: there is never a pending result, and a provider sign-in always fails.
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** No sign-in is ever in flight. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** A failed task: sign-in is not available. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(new UnsupportedOperationException("Sign-in is not available"));
    }
}
