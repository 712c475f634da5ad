/*
 * Collects a star rating and optional text feedback, either for a store visit or for a 90-day
 * journey push, and sends it through the review calls the activity inherits. onCreate reads the
 * transaction, store and origin flags from the intent extras. setViews then picks the prompt and
 * hint texts and wires the rating bar, whose listener keeps ratingValue and the submit button in
 * step. onClick sends either submitReview or submitReview90DJourney, and the matching response
 * callback uses isSubmitted and the returned message to decide between an alert and finish. Back
 * is disabled, so leaving goes through the close icon or a review call.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;

import java.util.HashMap;
import java.util.Map;

public class RateReviewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RateReviewActivity.class.getSimpleName();
    private TextView tvRating, tvRatingComment, tvTnc, tvTncLink;
    private RatingBar ratingBar;
    private Button btnSubmit;
    /**
     * Whole-star rating from 1 to 5, or 0 when nothing valid is selected; sent with the submit
     * button.
     */
    private int ratingValue;
    private EditText etFeedback;
    private static final String SCREEN_NAME = "Rate Review screen";
    /**
     * Set when the submit button is used; the response callbacks show an alert when it is true and
     * just finish when it is false, as after the close icon.
     */
    private boolean isSubmitted = false;
    private String storeName = "";
    private String proUserId = "";
    private boolean isFrom90DPushNotification = false;
    private boolean isFromLando = false;
    /**
     * Message code from the 90-day journey response; onAlertClicked reads it to decide where the
     * alert leads.
     */
    private String msgCodeApigee = "";
    /**
     * Read once, when the activity object is created, and used only to show the terms links.
     */
    private String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
    long transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_review);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the extra is missing; it is sent with each review and saved after
            // a successful one.
            transactionId = bundle.getLong("TransactionId", 0);
            storeName = bundle.getString("storeName", "");
            proUserId = bundle.getString("proUserId", "");
            isFrom90DPushNotification = bundle.getBoolean("IsFromPushNotification90DJourney", false);
            isFromLando = bundle.getBoolean("isFromLando");
            MyAcuvueLogger.i(TAG, "transactionId :" + transactionId);
            MyAcuvueLogger.i(TAG, "storeName :" + storeName);
            MyAcuvueLogger.i(TAG, "proUserId :" + proUserId);
        }
        setupToolbar();
        setViews();
    }

    @Override
    public void onStart () {
        super.onStart();
        AppUtils.pushOpenScreenEvent(RateReviewActivity.this, SCREEN_NAME);
    }
    private void setViews() {
        tvRating = (TextView) findViewById(R.id.tv_rating);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvTncLink = (TextView) findViewById(R.id.tv_tnc_link);
        tvTnc = (TextView) findViewById(R.id.tv_tnc);
        tvTncLink.setOnClickListener(this);
        // Layer 0 of the rating bar drawable is tinted as the empty-star background and layer 2 as
        // the filled stars, each drawn with SRC_ATOP over the original shape.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorControlNormal), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorStar), PorterDuff.Mode.SRC_ATOP);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etFeedback = (EditText) findViewById(R.id.et_ratingFeedback);
        etFeedback.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A plain text input class is set after the Done action, so the keyboard offers Done for
        // this feedback field.
        etFeedback.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Input that would add emoji is rejected, and the total feedback is limited to 1000
        // characters.
        etFeedback.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new InputFilter.LengthFilter(1000)});
        btnSubmit.setOnClickListener(this);
        tvRatingComment = findViewById(R.id.tv_ratingComment);
        String languageCode = MyAcuvueEncryptedPreferences.getAppLanguage();
        String ratingTextValue ;
        String ratingFeedback;
        // Only English uses the English texts from preferences; every other app language uses the
        // Chinese ones.
        if(String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(languageCode)) {
            ratingTextValue = MyAcuvueEncryptedPreferences.getReviewEnglish();
            ratingFeedback = MyAcuvueEncryptedPreferences.getFeedBackEnglish();
        }else{
            ratingTextValue = MyAcuvueEncryptedPreferences.getReviewChinese();
            ratingFeedback = MyAcuvueEncryptedPreferences.getFeedbackChinese();
        }
        // Empty texts from preferences fall back to the bundled string resources.
        if (TextUtils.isEmpty(ratingTextValue) || ratingTextValue == null) {
            ratingTextValue = getResources().getString(R.string.rating_text);
        }
        if(TextUtils.isEmpty(ratingFeedback) || ratingFeedback == null){
            ratingFeedback = getResources().getString(R.string.rating_feedback);
        }
        // Without a store name in the extras, the one saved by the last successful review is used.
        if (TextUtils.isEmpty(storeName) || storeName == null) {
            storeName = MyAcuvueEncryptedPreferences.getStoreNameForReview();
        }
        // Each "<>" in the prompt is replaced by the store name, e.g. "Rate <>" with store "Main
        // St" becomes "Rate Main St".
        ratingTextValue = ratingTextValue.replaceAll("<>", storeName);
        MyAcuvueLogger.i(TAG, "ratingTextValue :" + ratingTextValue);
        MyAcuvueLogger.i(TAG, "ratingFeedback :" + ratingFeedback);
        // The 90-day prompt takes priority, then the Lando prompt (with its own hint and a
        // separate variant for SGP, MYS and IDN), then the configured prompt built above.
        if (isFrom90DPushNotification)
            tvRatingComment.setText(getResources().getString(R.string.rating_text_ninety_day_journey));
        else if(isFromLando){
            if("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "MYS".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "IDN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                tvRatingComment.setText(getResources().getString(R.string.rating_text_lando_sg));
            }else {
                tvRatingComment.setText(getResources().getString(R.string.rating_text_lando));
            }
            ratingFeedback = getResources().getString(R.string.rating_feedback_lando);
        }
        else
            tvRatingComment.setText(ratingTextValue);
        etFeedback.setHint(ratingFeedback);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                btnSubmit.setEnabled(true);
                // The rating is cast to int, so a partial star is truncated, e.g. 3.5 gives 3; 0
                // clears the label and disables submit again.
                switch ((int) ratingBar.getRating()) {
                    case 1:
                        tvRating.setText(R.string.rating_poor);
                        ratingValue = 1;
                        break;
                    case 2:
                        tvRating.setText(R.string.rating_fair);
                        ratingValue = 2;
                        break;
                    case 3:
                        tvRating.setText(R.string.rating_good);
                        ratingValue = 3;
                        break;
                    case 4:
                        tvRating.setText(R.string.ratig_verygood);
                        ratingValue = 4;
                        break;

                    case 5:
                        tvRating.setText(R.string.rating_excellent);
                        ratingValue = 5;
                        break;
                    default:
                        ratingValue = 0;
                        tvRating.setText("");
                        btnSubmit.setEnabled(false);

                }

            }
        });
        // The terms text and link are only made visible for Singapore.
        if (countryCode.equals("SGP")) {
            tvTnc.setVisibility(View.VISIBLE);
            tvTncLink.setVisibility(View.VISIBLE);
        }
    }

    /*
	 * sets up the toolbar title and close button
	 */
    private void setupToolbar() {
        //initiate a Toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        //setting toolbar as your activity's action bar
        setSupportActionBar(mToolbar);
        ImageView ivCloseButton = mToolbar.findViewById(R.id.iv_closeRight);
        ivCloseButton.setBackgroundResource(R.drawable.close_icon_selector);
        ivCloseButton.setVisibility(View.VISIBLE);
        ivCloseButton.setOnClickListener(this);
        TextView tvToolbarHeader = mToolbar.findViewById(R.id.tv_toolbarHeader);
        tvToolbarHeader.setText(R.string.header_rate_review);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_closeRight:
                // Closing a 90-day journey screen sends nothing; otherwise a zero rating is sent
                // with the not-submitted flag, and the response callback then finishes without an
                // alert.
                if(isFrom90DPushNotification) {
                    finish();
                }else {
                    submitReview(0, etFeedback.getText().toString(), false, transactionId, proUserId);
                }
                break;

            case R.id.btn_submit:
                if (isFrom90DPushNotification) {
                    submitReview90DJourney(ratingValue, etFeedback.getText().toString());//ninety day journey push notification API
                }else {
                    submitReview(ratingValue, etFeedback.getText().toString(), true, transactionId, proUserId);//review API
                }
                isSubmitted = true;
                break;
            case R.id.tv_tnc_link:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The link view's displayed text is used as the URI to open.
                browserIntent.setData(Uri.parse(tvTncLink.getText().toString()));
                startActivity(browserIntent);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onAlertClicked() {
        // Only the 90-day journey response sets msgCodeApigee, so a "GoodRating" code there leads
        // to the referral screen in place of the default handling.
        if(msgCodeApigee.equals("GoodRating")) {
            showNextActivity(new ReferralActivity(), true, null);
        }else{
            super.onAlertClicked();
        }
    }

    /**
     * Receives the message from review API and shows a alert
     */
    @Override
    protected void onSubmitReviewResponseReceived(String message, String msgCode) {

        // A missing message code leaves the screen open with a snackbar, so the user can try
        // again.
        if(msgCode == null || msgCode.isEmpty()) {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        } else {
            if (message != null && message.length() > 0) {
                MyAcuvueLogger.i(TAG, "Review submitted Successfully!!");
                // The transaction id and store name are saved only after a non-empty response
                // message, and the result is set to OK.
                MyAcuvueEncryptedPreferences.setTransactionIDForReview(transactionId);
                MyAcuvueEncryptedPreferences.setStoreNameForReview(storeName);
                this.setResult(Activity.RESULT_OK);
                Map<String, Object> eventValue = new HashMap<>();
                // The analytics event carries the chosen rating only for a submitted review; a
                // review sent from the close icon is logged with 0 and the screen finishes.
                if (isSubmitted) {
                    showAlert(message, true, false, true);
                    eventValue
                            .put("rating_value", ratingValue);

                } else {
                    eventValue
                            .put("rating_value", 0);
                    finish();

                }
                AppsFlyerEventLogger.pushDataToAppsflyer("rate_and_review_ecp", eventValue);

            } else {
                finish();

            }
        }
    }

    /**
     * Receives the message from 90 days journey push notification API and shows a alert
     */
    @Override
    protected void onSubmitReviewResponseJourneyReceived(String message, String msgCode) {

        if(msgCode == null || msgCode.isEmpty()) {

            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));

        } else {

            // Kept for onAlertClicked; unlike the store review, this path saves nothing and logs
            // no analytics event.
            this.msgCodeApigee = msgCode;
            if (message != null && message.length() > 0) {
                 MyAcuvueLogger.i(TAG, "Review 90D journey submitted Successfully!!");
                if (isSubmitted) {
                    showAlert(message,true,false,true);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * Checks every character of the incoming text; if any is a surrogate (part of a character
     * outside the basic plane, where most emoji are) or an other-symbol character, the whole
     * insertion is dropped, e.g. pasting "hi" followed by an emoji inserts nothing. Returning null
     * keeps the input unchanged.
     */
    private class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int index = start; index < end; index++) {
                final int type = Character.getType(source.charAt(index));
                if( type == Character.SURROGATE || type == Character.OTHER_SYMBOL){
                    return "";
                }
            }
            return null;

        }
    }
}
