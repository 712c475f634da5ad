/*
 * Shows the eye care centre screen, which has two tab buttons, guide and additional info, that
 * swap a fragment in the newWearerContent container. onCreate sets up the toolbar, binds the
 * buttons, then shows the guide tab and highlights it. Each button click calls loadViews and then
 * setButtonsBackground with the same tab string, so the content and the button styling change
 * together. When a fragment asks to open another screen through LoadActivityListener, the request
 * is forwarded to showNextActivity.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.WearerGuideFragment;
import com.draledor.myacuvue.consumer.fragments.WearerInfoFragment;
import com.draledor.myacuvue.consumer.interfaces.LoadActivityListener;

public class NewWearerActivity extends BaseActivity implements View.OnClickListener,LoadActivityListener {
    /**
     * Fragment tags, one for each tab, passed to showFragment.
     */
    private static final String INFO_FRAGMENT="info_fragment";
    private static final String GUIDE_FRAGMENT="guide_fragment";
    /**
     * Assigned in setViews; setButtonsBackground dereferences both, so setViews must run before
     * any styling call, as the onCreate order ensures.
     */
    private Button btnGuide,btnAdditionalInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wearer);
        setupToolbar();
        setViews();
        // The guide tab is the initial selection.
        loadViews("guide");
       setButtonsBackground("guide");
    }

    private void setViews() {
        btnGuide= (Button) findViewById(R.id.btn_guide);
        btnAdditionalInfo= (Button) findViewById(R.id.btn_additional_info);
        btnGuide.setOnClickListener(this);
        btnAdditionalInfo.setOnClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        titleTextView.setText(R.string.eye_care_centre);


        // The close icon calls plain finish(), not finishActivityWithAnimation as the back key
        // does.
        final ImageView closeButton = (ImageView) toolbar.findViewById(R.id.iv_closeRight);
        closeButton.setBackgroundResource(R.drawable.close_icon_selector);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is disabled, which leaves the close icon as the only toolbar exit.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_guide:
                loadViews("guide");
                setButtonsBackground("guide");
                break;
            case R.id.btn_additional_info:
                loadViews("additionalInfo");
                setButtonsBackground("additionalInfo");
                break;
            // Any other view id falls back to the guide tab.
            default:
                loadViews("guide");
                setButtonsBackground("guide");
                break;
        }
    }
    /**
     * The match is case-insensitive: "Guide" loads the guide fragment, while every other value,
     * such as "additionalInfo" or "xyz", loads WearerInfoFragment. A new fragment instance is
     * built on each call, including when the same tab is tapped again.
     */
    public void loadViews(String selectedTab){
        if("guide".equalsIgnoreCase(selectedTab)){
            showFragment(R.id.newWearerContent,new WearerGuideFragment(),GUIDE_FRAGMENT,null,false,true);
        }else {
            showFragment(R.id.newWearerContent,new WearerInfoFragment(),INFO_FRAGMENT,null,false,true);
        }
    }


    /**
     * Unlike loadViews, this string switch is case-sensitive, and any unmatched value gets the
     * guide styling. Each case sets both buttons, one selected and one unselected, so exactly one
     * button is highlighted.
     */
    private void setButtonsBackground(String state){
        switch (state){
            case "guide":
                btnAdditionalInfo.setBackgroundResource(R.drawable.button_wearer_guide_unselected);
                btnAdditionalInfo.setTextColor(ContextCompat.getColor(this,R.color.wearer_button_text_color));
                btnGuide.setBackgroundResource(R.drawable.button_wearer_guide_selected);
                btnGuide.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
            case "additionalInfo":
                btnGuide.setBackgroundResource(R.drawable.button_wearer_guide_unselected);
                btnGuide.setTextColor(ContextCompat.getColor(this,R.color.wearer_button_text_color));
                btnAdditionalInfo.setBackgroundResource(R.drawable.button_wearer_guide_selected);
                btnAdditionalInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
            default:
                btnAdditionalInfo.setBackgroundResource(R.drawable.button_wearer_guide_unselected);
                btnAdditionalInfo.setTextColor(ContextCompat.getColor(this,R.color.wearer_button_text_color));
                btnGuide.setBackgroundResource(R.drawable.button_wearer_guide_selected);
                btnGuide.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both the superclass back handling and the animated finish run, in that order.
        super.onBackPressed();
        finishActivityWithAnimation();
    }

    @Override
    public void onLoadActivityRequested(Activity currentActivity, Bundle bundle) {
        // The false flag and the bundle are passed straight through to showNextActivity.
        showNextActivity(currentActivity,false,bundle);
    }
}
