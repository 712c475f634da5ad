/*
 * Builds a four-row screen in which each row opens TermsOfUseActivity with one boolean extra that
 * names the page, and a toolbar whose close button finishes it. onCreate sets the layout, then the
 * toolbar, then the rows. Only the about row's title depends on the country code read from the
 * encrypted preferences.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

/**
 * The side menu's "About" page: one row per content page of TermsOfUseActivity (about the app,
 * terms of use, privacy policy, contact us). Each row opens that screen with its flag.
 */
public class AboutAndHelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_and_help);
        setupToolbar();
        setViews();
    }

    /**
     * Sets each row's text and makes this activity the click listener of all four rows, so onClick
     * tells them apart by view id.
     */
    private void setViews() {
        TextView tvAboutApp = findViewById(R.id.tv_about_app);
        // New Zealand and Indonesia use their own title, as in TermsOfUseActivity.
        if ("NZL".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "IDN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            tvAboutApp.setText(R.string.about_myacuvue_nzl);
        } else {
            tvAboutApp.setText(R.string.about_myacuvue);
        }
        TextView tvTermsOfUse = findViewById(R.id.tv_terms_of_use);
        tvTermsOfUse.setText(R.string.terms_of_use);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvPrivacyPolicy.setText(R.string.privacy_policy);
        TextView tvContactUs = findViewById(R.id.tv_contact_us);
        tvContactUs.setText(R.string.contact_us);
        tvAboutApp.setOnClickListener(this);
        tvTermsOfUse.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar, but its built-in title and up arrow are
        // switched off below, so only the custom header and the right-hand close icon show.
        setSupportActionBar(toolbar);
        ImageView ivClose = toolbar.findViewById(R.id.iv_closeRight);
        ivClose.setBackgroundResource(R.drawable.close_icon_selector);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to whatever screen opened this one.
                finish();
            }
        });
        ImageView ivIconRight = toolbar.findViewById(R.id.iv_iconRight);
        // The second right-hand icon has no use on this page.
        ivIconRight.setVisibility(View.GONE);
        // Same title as the side menu item that opens this page.
        TextView tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        // Takes index 2 of the new-wearer menu array; if that array is reordered, the header shows
        // a different item's title.
        tvHeader.setText(getResources().getStringArray(R.array.navigation_drawer_items_array_new_wearer)[2]);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, hence the check.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The extra names are the flags TermsOfUseActivity reads.
        Bundle bundle = new Bundle();
        // An id that matches no row leaves the bundle empty, and TermsOfUseActivity is still
        // opened with no flag set.
        int id = view.getId();
        if (id == R.id.tv_about_app) {
            bundle.putBoolean("IsAboutMyAcuvue", true);
        } else if (id == R.id.tv_terms_of_use) {
            bundle.putBoolean("IsTermsOfUse", true);
        } else if (id == R.id.tv_privacy_policy) {
            bundle.putBoolean("IsPrivacyPolicy", true);
        } else if (id == R.id.tv_contact_us) {
            bundle.putBoolean("IsContactUs", true);
        }
        // False is passed as closeParent, the same value the home screen passes for the screens it
        // opens.
        showNextActivity(new TermsOfUseActivity(), false, bundle);
    }
}
