/*
 * Base activity that runs Google and Twitter sign-ins to link a secondary login, and passes the
 * account id it gets to saveSecondaryLogin. That method is empty here and overridden by subclasses
 * such as SettingsActivity. A GoogleApiClient built in onCreate drives the Google flow, and its
 * result comes back through onActivityResult, gated by the isGooglePlus flag. The Twitter flow
 * goes through FirebaseAuth and first finishes any pending sign-in result. When either flow fails,
 * it shows an alert and calls refreshSettingsAPI, another empty hook for subclasses.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

public class SocialMediaActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = SocialMediaActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Social Media Screen";
    /**
     * True only from the launch of a Google sign-in intent until the next onActivityResult, which
     * clears it. Only that result is parsed as a sign-in result.
     */
    protected boolean isGooglePlus;
    protected boolean isTwitter;
    protected boolean isFacebook;
    private GoogleApiClient mGoogleApiClient;
    String twitterUserId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the account id is requested, since the id alone is what gets saved.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .build();


        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports unresolved connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * Invokes the Google+ login activity
     */
    protected void invokeGooglePlusLogin() {
        final boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            isGooglePlus = true;
            // Clears access tokens from authentication cache
            if (mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient);
                mGoogleApiClient.clearDefaultAccountAndReconnect();
            } else
                mGoogleApiClient.connect();
            final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // onActivityResult does not check this request code; it relies on isGooglePlus
            // instead.
            startActivityForResult(signInIntent, 7);
        } else {
            // Cleared when there is no network, so no later activity result is taken as a Google
            // sign-in.
            isGooglePlus = false;
            showSnackBar(getString(R.string.network_error));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Used for Twitter login
     */
    protected void invokeTwitterLogin() {
        final boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            isTwitter = true;
            final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            final OAuthProvider.Builder provider = OAuthProvider.newBuilder("twitter.com");
            // Non-null when a provider sign-in started earlier is still in progress. Its result is
            // used if it succeeds; if it fails, a new sign-in starts.
            final Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
            if (pendingResultTask != null) {
                // There's something already here! Finish the sign-in for your user.
                pendingResultTask.addOnSuccessListener(
                        authResult -> {
                            // The Twitter id is read from the "id_str" profile field.
                            // String.valueOf turns a missing value into the text "null".
                            twitterUserId = String.valueOf(authResult.getAdditionalUserInfo().getProfile().get("id_str"));
                            saveSecondaryLogin(twitterUserId);
                            MyAcuvueLogger.i(TAG, "Twitter User Id: " + twitterUserId);

                        })
                        .addOnFailureListener(
                                e -> invokeTwitterSignInNew(firebaseAuth, provider));
            } else {
                invokeTwitterSignInNew(firebaseAuth, provider);
            }
        } else {
            showSnackBar(getString(R.string.network_error));
        }
    }

    /**
     * Used for Twitter login from Firebase
     *
     * @param firebaseAuth instance of FirebaseAuth
     * @param provider     instance of Provider
     */
    private void invokeTwitterSignInNew(FirebaseAuth firebaseAuth, OAuthProvider.Builder provider) {
        firebaseAuth.startActivityForSignInWithProvider(this, provider.build())
                .addOnSuccessListener(
                        new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                twitterUserId = String.valueOf(authResult.getAdditionalUserInfo().getProfile().get("id_str"));
                                saveSecondaryLogin(twitterUserId);
                                MyAcuvueLogger.i(TAG, "Twitter User Id: " + twitterUserId);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Failure clears the Twitter flag, shows an error alert and lets
                                // the subclass reload its data.
                                isTwitter = false;
                                showAlert(getString(R.string.twitter_login_error), false, false, false);
                                refreshSettingsAPI();
                            }
                        });
    }

    /**
     * Handles the signin result data
     *
     * @param googleSignInResult GoogleSignInResult instance
     */
    private void handleSignInResult(GoogleSignInResult googleSignInResult) {
        // Only a successful result with a non-null account saves an id. Both failure cases show
        // the same alert and then refresh.
        if (googleSignInResult.isSuccess()) {
            GoogleSignInAccount acct = googleSignInResult.getSignInAccount();
            if (acct != null) {
                saveSecondaryLogin(acct.getId());

            } else {
                showAlert(getString(R.string.googleplus_login_error), false, false, false);
                refreshSettingsAPI();
            }

        } else {
            showAlert(getString(R.string.googleplus_login_error), false, false, false);
            refreshSettingsAPI();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isGooglePlus) {
            // Cleared before parsing, so a second result cannot be handled as a sign-in.
            isGooglePlus = false;
            // Result returned from launching the
            // Intent from GoogleSignInApi.getSignInIntent(...);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    /**
     * used to invoke an api once an add or remove for google,facebook,twitter,email fails.
     * This should be overiden.
     */
    protected void refreshSettingsAPI() {
    }

    /**
     * Empty hook; subclasses override it to send the linked account id, for example
     * SettingsActivity pairs it with the chosen login type.
     */
    protected void saveSecondaryLogin(final String secondaryId) {
    }

}
