/*
 * Shows either the VIP or the Base membership fragment in the member_content container, with two
 * toggle buttons and a toolbar title that follow the choice. When the stored hide-ladder flag
 * equals "true" in any case, the ll_vip_btn layout is hidden and the screen opens on Base with a
 * Base title; otherwise it opens on VIP. onCreate runs setupToolbar and setViews first because
 * loadViews, setButtonsBackground and the header updates use the fields those two assign. Each
 * switch calls loadViews, setButtonsBackground and sets the header together so the three stay in
 * step.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.fragments.BaseMemberFragment;
import com.draledor.myacuvue.consumer.fragments.VipMemberFragment;

public class VipBaseMembershipActivity extends BaseActivity implements View.OnClickListener {
    private static final String SCREEN_NAME = "VIP Membership Screen";
    /**
     * Passed as the fragment tag for both fragments, so the tag alone does not tell which one is
     * showing.
     */
    private static final String TAG = VipMemberFragment.class.getName();
    private Button btn_vip, btn_base;
    private LinearLayout vipContent;
    private LinearLayout memberContent;

    /**
     * Hold the most recently created fragment of each kind; loadViews replaces them with a new
     * instance on every switch.
     */
    private BaseMemberFragment baseMemberFragment;
    private VipMemberFragment vipMemberFragment;


    private TextView tvHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_base_membership);

        setupToolbar();

        setViews();

        // A value such as "TRUE" also counts; anything else, null included, opens on VIP.
        if ("true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
            // Load Base fragment
            loadViews("Base");
            setButtonsBackground("Base");
        } else {
            loadViews("Vip");
            setButtonsBackground("Vip");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the screen event is sent again on return
        // from another screen.
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void setViews() {
        btn_vip = findViewById(R.id.btn_vip);
        btn_base = findViewById(R.id.btn_base);
        vipContent = findViewById(R.id.ll_vip_btn);
        // Uses the same flag check as onCreate, so this layout is hidden exactly when the screen
        // opens on Base.
        if ("true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
            vipContent.setVisibility(View.GONE);
        }
        btn_vip.setOnClickListener(this);
        btn_base.setOnClickListener(this);
        memberContent = findViewById(R.id.member_content);
        memberContent.setVisibility(View.VISIBLE);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView iv_closeRight = toolbar.findViewById(R.id.iv_closeRight);
        iv_closeRight.setBackgroundResource(R.drawable.close_icon_selector);
        iv_closeRight.setVisibility(View.VISIBLE);
        iv_closeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        if ("true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
            tvHeader.setText(R.string.base);
        } else {
            tvHeader.setText(R.string.vip);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }


    @Override
    public void onClick(View view) {
        // Any view id other than the two buttons falls back to the VIP view, the same as the
        // btn_vip case.
        switch (view.getId()) {
            case R.id.btn_vip:
                loadViews("Vip");
                setButtonsBackground("Vip");
                tvHeader.setText(R.string.vip);
                break;
            case R.id.btn_base:
                loadViews("Base");
                setButtonsBackground("Base");
                tvHeader.setText(R.string.base);
                break;
            default:
                loadViews("Vip");
                setButtonsBackground("Vip");
                tvHeader.setText(R.string.vip);
                break;
        }
    }

    /**
     * Builds a new fragment on every call, even when that kind is already shown, and swaps it in
     * with showFragment; the name is matched ignoring case, and a name matching neither leaves the
     * container unchanged.
     */
    public void loadViews(String fragment) {
        if ("Base".equalsIgnoreCase(fragment)) {
            baseMemberFragment = new BaseMemberFragment();
            showFragment(R.id.member_content, baseMemberFragment, TAG, null, false, true);

        } else if ("Vip".equalsIgnoreCase(fragment)) {
            vipMemberFragment = new VipMemberFragment();
            showFragment(R.id.member_content, vipMemberFragment, TAG, null, false, true);

        }
    }


    public void setButtonsBackground(String fragment) {
        // Unlike loadViews, this match is case-sensitive: only "Base" highlights the Base button,
        // and any other string, "base" included, styles the buttons as VIP.
        switch (fragment) {
            case "Vip":
                btn_vip.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_vip.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_base.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_base.setTextColor(ContextCompat.getColor(this, R.color.coupon_button_text_color));
                break;
            case "Base":
                btn_vip.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_vip.setTextColor(ContextCompat.getColor(this, R.color.coupon_button_text_color));
                btn_base.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_base.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            default:
                btn_vip.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_vip.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_base.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_base.setTextColor(ContextCompat.getColor(this, R.color.coupon_button_text_color));

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
