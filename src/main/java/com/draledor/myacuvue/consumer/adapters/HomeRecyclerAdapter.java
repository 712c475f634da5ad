/*
 * Feeds the home screen list. Each HomePanelDataModel's panel type becomes an integer view type in
 * getItemViewType, and onCreateViewHolder turns that integer back into a layout and one of the
 * private holder classes. onBindViewHolder fills the data-driven panels (personal message,
 * appointments, barcode, points, promo code) from the model, the encrypted preferences and a
 * country code read once in the constructor. Panel buttons report back to the hosting activity
 * through onPanelButtonClick, passing the panel type and, for the message and promo panels, a text
 * value. The personal message panel passes its truncation state through the adapter-wide
 * isPersonalMsgTruncated flag, which a layout listener sets and a posted runnable reads.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.interfaces.IHomePanelButtonClickListener;
import com.draledor.myacuvue.consumer.models.HomePanelDataModel;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "HomeRecyclerAdapter";
    /**
     * Stored as the caller passed it, not copied, so size and position lookups always reflect the
     * caller's current list contents.
     */
    private List<HomePanelDataModel> homeModelList;

    /**
     * Same object as context: the constructor assigns the one activity to both fields, so clicks
     * and resource lookups go to the same screen.
     */
    private IHomePanelButtonClickListener panelClickListener;

    /**
     * Read once at construction, so the country-specific texts chosen during binding follow the
     * value stored when the adapter was built, not any later change.
     */
    private String countryCode;

    /**
     * Shared by every personal message bind: getLineCount's layout listener sets it to true, and
     * the runnable posted in onBindViewHolder reads it to decide whether the read-more link shows.
     * Nothing shown here sets it back to false.
     */
    private boolean isPersonalMsgTruncated=false;

    private HomeActivityConsumerTab context;

    /**
     * Instantiates a new Home recycler adapter.
     *
     * @param homeModelList the home model list
     * @param clickListener the click listener
     */
    public HomeRecyclerAdapter(List<HomePanelDataModel> homeModelList, HomeActivityConsumerTab clickListener) {
        this.homeModelList = homeModelList;
        this.panelClickListener = clickListener;
        this.context = clickListener;
        // Every country check in this class compares against this cached value. In the no-points
        // and SG/TW points panels it is dereferenced directly, so those binds assume it is
        // non-null.
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
    }

    @Override
    public int getItemCount() {
        return homeModelList.size();
    }

    @Override
    public int getItemViewType(int position) {

        HomePanelDataModel model = homeModelList.get(position);
        EHomePanelViewType type = model.getPanelType();
        switch (type) {
            case TYPE_PERSONAL_MESSAGE:
                return EHomePanelViewType.TYPE_PERSONAL_MESSAGE.getID();
            case TYPE_NO_STORE:
                return EHomePanelViewType.TYPE_NO_STORE.getID();
            case TYPE_NO_APPOINTMENT:
                return EHomePanelViewType.TYPE_NO_APPOINTMENT.getID();
            case TYPE_APPOINTMENT:
                return EHomePanelViewType.TYPE_APPOINTMENT.getID();
            case TYPE_NO_POINTS:
                return EHomePanelViewType.TYPE_NO_POINTS.getID();
            case TYPE_POINTS_HK:
                return EHomePanelViewType.TYPE_POINTS_HK.getID();
            case TYPE_POINTS_SG_TW:
                return EHomePanelViewType.TYPE_POINTS_SG_TW.getID();
            case TYPE_NEW_REWARD:
                return EHomePanelViewType.TYPE_NEW_REWARD.getID();
            case TYPE_REWARDS_EXPIRE:
                return EHomePanelViewType.TYPE_REWARDS_EXPIRE.getID();
            case TYPE_REFERRAL_VIEW:
                return EHomePanelViewType.TYPE_REFERRAL_VIEW.getID();
            case TYPE_PROMO_CODE:
                return EHomePanelViewType.TYPE_PROMO_CODE.getID();
            case TYPE_GAME:
                return EHomePanelViewType.TYPE_GAME.getID();
            case TYPE_LANDO:
                return EHomePanelViewType.TYPE_LANDO.getID();
            case TYPE_SELF_SCAN:
                return EHomePanelViewType.TYPE_SELF_SCAN.getID();
            default:
                return EHomePanelViewType.TYPE_PERSONAL_MESSAGE.getID();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        EHomePanelViewType type = EHomePanelViewType.getNameById(viewType);
        View view;
        if (type != null) {
            switch (type) {
                case TYPE_PERSONAL_MESSAGE:
                    view = inflater.inflate(R.layout.home_personal_message, parent, false);
                    return new PersonalMessageHolder(view);
                case TYPE_NO_STORE:
                    view = inflater.inflate(R.layout.home_appointment_add_store, parent, false);
                    return new AppointmentNoStoreHolder(view);
                case TYPE_NO_APPOINTMENT:
                    view = inflater.inflate(R.layout.home_appointment_schedule, parent, false);
                    return new AppointmentScheduleHolder(view);
                case TYPE_APPOINTMENT:
                    view = inflater.inflate(R.layout.home_appointment_details, parent, false);
                    return new AppointmentDisplayHolder(view);
                case TYPE_NO_POINTS:
                    view = inflater.inflate(R.layout.home_membership_panel, parent, false);
                    return new PointsZeroPointsHolder(view);
                case TYPE_POINTS_HK:
                    view = inflater.inflate(R.layout.home_loyalty_points_hk, parent, false);
                    return new PointsHKHolder(view);
                case TYPE_POINTS_SG_TW:
                    view = inflater.inflate(R.layout.home_loyalty_points_sg_tw, parent, false);
                    return new PointsSGTWHolder(view);
                case TYPE_NEW_REWARD:
                    view = inflater.inflate(R.layout.home_rewards_new, parent, false);
                    return new RewardsNewHolder(view);
                case TYPE_REWARDS_EXPIRE:
                    view = inflater.inflate(R.layout.home_rewards_expiring, parent, false);
                    return new RewardsExpiringHolder(view);
                case TYPE_REFERRAL_VIEW:
                    view = inflater.inflate(R.layout.home_referral_panel, parent, false);
                    return new ReferralViewHolder(view);
                case TYPE_PROMO_CODE:
                    view = inflater.inflate(R.layout.home_promo_code_panel, parent, false);
                    return new PromoCodeHolder(view);
                case TYPE_GAME:
                    view = inflater.inflate(R.layout.home_game_panel, parent, false);
                    return new GameViewHolder(view);
                case TYPE_LANDO:
                    view = inflater.inflate(R.layout.home_lando_panel, parent, false);
                    return new LandoViewHolder(view);

                case TYPE_SELF_SCAN:
                    view = inflater.inflate(R.layout.home_self_scan_panel, parent, false);
                    return new SelfScanHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final EHomePanelViewType type = EHomePanelViewType.getNameById(holder.getItemViewType());
        HomePanelDataModel model = homeModelList.get(position);
        if (type != null) {
            Spanned convertedMsg;
            switch (type) {
                case TYPE_PERSONAL_MESSAGE:
                    final PersonalMessageHolder personalHolder = (PersonalMessageHolder) holder;
                    TextView tvPersonalMessage = personalHolder.getTvPersonalMessage();
                    // Only this case guards against a null model. The other cases call the model
                    // directly.
                    String personalMsg = (model != null) ? model.getPersonalMessage() :
                            "";
                    if (personalMsg != null) {
                        // Trimmed before HTML parsing, so leading or trailing whitespace in the
                        // stored message does not affect the rendered text or its line count.
                        convertedMsg = fromHtml(personalMsg.trim());
                        tvPersonalMessage.setText(convertedMsg);
                        // Registers a layout listener that may set the shared truncation flag once
                        // the TextView has laid out the new text and reports ellipsized characters
                        // on its last line.
                        getLineCount(tvPersonalMessage);
                        // The check is posted to the view's message queue instead of running
                        // during the bind, so the layout listener gets a chance to run first and
                        // set the flag.
                        tvPersonalMessage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isPersonalMsgTruncated) {
                                    TextView tvReadMore = personalHolder.getTvReadMore();
                                    tvReadMore
                                            .setText(
                                                    fromHtml(context.getResources().getString
                                                            (R.string.home_read_more)));
                                    personalHolder.getTvReadMore().setVisibility(View.VISIBLE);
                                } else {
                                    personalHolder.getTvReadMore().setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    break;
                case TYPE_NO_APPOINTMENT:
                    AppointmentScheduleHolder scheduleHolder = (AppointmentScheduleHolder) holder;
                    String storeName = model.getStoreNameInAppointments();
                    // If no store name is available, the layout's default store name and
                    // no-appointment text stay unchanged.
                    if (storeName != null && !TextUtils.isEmpty(storeName)) {
                        scheduleHolder.getTvHomeStoreName().setText(storeName);

                        // Singapore, Malaysia and Indonesia share one message text, and Australia
                        // and New Zealand share another. The first group is compared without
                        // regard to case, the second only in exact upper case. Any other country
                        // keeps the layout's text.
                        if ("SGP".equalsIgnoreCase(countryCode) || "MYS".equalsIgnoreCase(countryCode)
                                || "IDN".equalsIgnoreCase(countryCode)) {
                            scheduleHolder.tvNoAppointment.setText(context.getString(R.string
                                    .home_no_upcoming_appointments_sgp));
                        } else if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                            scheduleHolder.tvNoAppointment.setText(context.getString(R.string
                                    .home_no_upcoming_appointments_aus));
                        }

                    }
                    // Re-reads store details on every bind because holders are recycled. The
                    // constructor's isSelfScan snapshot can be stale by the time a holder is
                    // reused. Self-scan stores hide the schedule button, and null details leave
                    // its visibility as it was.
                    StoreZoneDetailsModel storeDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
                    if (storeDetails != null) {
                        if (storeDetails.isSelfscan()) {
                            scheduleHolder.btnScheduleAppointment.setVisibility(View.GONE);
                        } else {
                            scheduleHolder.btnScheduleAppointment.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                case TYPE_APPOINTMENT:
                    AppointmentDisplayHolder displayHolder = (AppointmentDisplayHolder) holder;
                    String appointmentStore = model.getStoreNameInAppointments();
                    if (appointmentStore != null && !TextUtils.isEmpty(appointmentStore)) {
                        displayHolder.getTvHomeStoreName().setText(appointmentStore);
                    }

                    String appointmentTime = model.getAppointmentTime();
                    String appointmentDate = model.getAppointmentDate();
                    String appointmentDateTime = "";

                    // Both parts must be non-empty. Otherwise the time view keeps whatever text it
                    // already had, including text from an earlier bind of a recycled holder.
                    if (appointmentTime != null && !TextUtils.isEmpty(appointmentTime) &&
                            appointmentDate != null && !TextUtils.isEmpty(appointmentDate)) {
                        // The result is the time, two spaces, then the date. The date is parsed
                        // from the day-month-year pattern and reformatted for the country.
                        appointmentDateTime = appointmentTime + "" + "  "
                                + AppUtils.parseDateForCountrySpecificFormat(context, "dd-MM-yyyy", appointmentDate);
                        displayHolder.getTvAppointmentTime().setText(appointmentDateTime);
                    }
                    break;
                case TYPE_NO_POINTS:
                    PointsZeroPointsHolder zeroHolder = (PointsZeroPointsHolder) holder;

                    Bitmap myBitmap = null;
                    try {
                        // Encodes the member's unique ID as a CODE_128 barcode bitmap of 800 by
                        // 180 pixels.
                        myBitmap = AppUtils.generateBarcodeImage(MyAcuvueEncryptedPreferences.getUniqueId(),
                                BarcodeFormat.CODE_128, 800, 180);
                    } catch (WriterException e) {
                        MyAcuvueLogger.e(TAG, "Error: " + e);
                    }

                    // These five countries swap in a shared membership header. Like the
                    // appointment check, SGP, MYS and IDN ignore case while AUS and NZL must match
                    // exactly.
                    if (countryCode.equalsIgnoreCase("SGP") || countryCode.equalsIgnoreCase("MYS")
                            || countryCode.equals("AUS") || countryCode.equals("NZL") || countryCode
                            .equalsIgnoreCase("IDN")) {
                        zeroHolder.tvMembershipHeader.setText(context.getString(R.string
                                .home_membership_card_text_sgp));
                    }

                    // The ID text is tied to barcode success, so the ID is never shown next to an
                    // empty barcode image.
                    if (myBitmap != null) {
                        zeroHolder.getIvBarcode().setImageBitmap(myBitmap);
                        zeroHolder.tvMembershipId
                                .setText(MyAcuvueEncryptedPreferences.getUniqueId());
                    }
                    break;
                case TYPE_POINTS_HK:
                    PointsHKHolder hkHolder = (PointsHKHolder) holder;
                    String hkTotalPoints = model.getTotalPoints();
                    // A null or empty total leaves the layout's default count in place. A
                    // non-empty value is passed through the shared loyalty formatter before
                    // display.
                    if (hkTotalPoints != null && !TextUtils.isEmpty(hkTotalPoints)) {
                        hkTotalPoints = AppUtils.loyaltyPointsFormatter(hkTotalPoints);
                        hkHolder.getTvTotalPoints().setText(hkTotalPoints);
                    }
                    break;
                case TYPE_POINTS_SG_TW:
                    PointsSGTWHolder sgtwHolder = (PointsSGTWHolder) holder;
                    // Everything in this panel sits inside one try. A malformed number in any of
                    // the three inputs jumps to the catch, leaving later views as they were before
                    // this bind.
                    try {
                        String sgtwTotalPoints = model.getTotalPoints();
                        // Missing values default to "0", so a member with no recorded total shows
                        // 0 instead of failing to parse.
                        sgtwTotalPoints = sgtwTotalPoints != null && !TextUtils.isEmpty(sgtwTotalPoints)
                                ? sgtwTotalPoints : "0";
                        Double points = Double.parseDouble(sgtwTotalPoints);
                        // "#.##" keeps at most two decimals and drops trailing zeros: 1234.567 ->
                        // "1234.57", 1234.0 -> "1234". US symbols keep '.' as the decimal
                        // separator, which loyaltyPointsFormatter parses.
                        DecimalFormat precision = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        sgtwTotalPoints =
                                AppUtils.loyaltyPointsFormatter(precision.format(points));
                        // Strips a literal ".00" in case the formatter's output contains one.
                        sgtwHolder.getTvTotalPoints().setText(sgtwTotalPoints.replace(".00", ""));

                        // Ladder points are the member's progress toward VIP, parsed as a float so
                        // fractional values survive until they are rounded for the seek bars.
                        String pointsToVIP = model.getLadderPoints();
                        pointsToVIP = pointsToVIP != null && !TextUtils.isEmpty(pointsToVIP)
                                ? pointsToVIP : "0";
                        float pointsR = Float.parseFloat(pointsToVIP);

                        // parse the string for the amount
                        String VIPAmount = MyAcuvueEncryptedPreferences.getPointsToReachVIP();
                        VIPAmount = VIPAmount != null && !TextUtils.isEmpty(VIPAmount) ? VIPAmount : "0";
                        // Parsed with Integer.parseInt, so a stored threshold with a decimal part
                        // throws and lands in the catch.
                        int totalpointstovip = Integer.parseInt(VIPAmount);
                        SeekBar sbLadderPoints = sgtwHolder.getSbLadderPoints();
                        // Example: a threshold of 1000 with ladder points of 250.6 gives a maximum
                        // of 1000 and progress round(250.6) = 251.
                        sbLadderPoints.setMax(totalpointstovip);
                        sbLadderPoints.setProgress(Math.round(pointsR)); // int value of Points
                        // Disabled so the bar only displays progress and the user cannot drag it.
                        sbLadderPoints.setEnabled(false);

                        // A second bar carries the same maximum and progress. Both must be updated
                        // together or they show different positions.
                        SeekBar sbLadderPointslabel = sgtwHolder.getSbLadderPointsLabel();
                        sbLadderPointslabel.setMax(totalpointstovip);
                        sbLadderPointslabel.setProgress(Math.round(pointsR)); // int value of
                        // points
                        sbLadderPointslabel.setEnabled(false);

                        TextView tvPriorityText = sgtwHolder.getTvPriorityText();

                        // Points still needed for VIP. With the example above, 1000 - 250.6 gives
                        // about 749.4, which "#.##" formats as "749.4".
                        double pointsTo = (double) totalpointstovip - pointsR;

                        // A positive remainder shows the points-to-go message. Zero or negative
                        // means the member has reached the threshold and sees the VIP text
                        // instead.
                        if (pointsTo > 0) {
                            String msgText = "";
                            // Countries outside Singapore, Malaysia, Australia, New Zealand and
                            // Indonesia use the general priority string. Those five use the shared
                            // alternative. Both strings take the formatted remainder as their
                            // single format argument.
                            if (!(countryCode.equalsIgnoreCase("SGP") || countryCode.equalsIgnoreCase
                                    ("MYS")) && !(countryCode.equals("AUS")) &&
                                    !countryCode.equals("NZL") && !countryCode.equalsIgnoreCase(
                                    "IDN")) {
                                msgText = String.format(context.getResources()
                                        .getString(R.string.home_points_priority), String.valueOf
                                        (precision.format(pointsTo).replace(".00", "")));
                            } else {
                                msgText = String.format(context.getResources()
                                        .getString(R.string.home_points_priority_sgp), String
                                        .valueOf(precision.format(pointsTo).replace(".00", "")));
                            }
                            tvPriorityText.setVisibility(View.VISIBLE);
                            // Parsed as HTML because the formatted string resource may carry
                            // markup around the number.
                            tvPriorityText.setText(fromHtml(msgText));
                        } else {
                            tvPriorityText.setVisibility(View.VISIBLE);
                            tvPriorityText.setText(context.getResources().getString(R.string
                                    .vip_member));
                        }
                    } catch (Exception e) {
                        MyAcuvueLogger.e(TAG, "Exception in converting number: " + e);
                    }
                    break;
                case TYPE_PROMO_CODE:
                    // Clears the field on every bind so a recycled promo panel never shows code
                    // typed into a different position.
                    PromoCodeHolder promoCodeHolder = (PromoCodeHolder) holder;
                    EditText etPromoCode = promoCodeHolder.getEtPromoCode();
                    etPromoCode.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On API 24 and above this uses the flagged overload with legacy mode. Older versions only
     * offer the single-argument form, which parses the same way.
     */
    private Spanned fromHtml(String text) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml
                (text, Html
                        .FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
    }

    /**
     * Add Read More text to TextView if text has more than 3 lines and sets up onClick
     *
     * @param tvPersonalMessage
     */
    private void setReadMoreText(final TextView tvPersonalMessage) {
        // The first call saves the full text in the tag before truncation. The read-more click
        // later sends this tag, so the listener receives the untruncated message.
        if (tvPersonalMessage.getTag() == null) {
            tvPersonalMessage.setTag(tvPersonalMessage.getText());
        }
        final String readMoreText = context.getResources().getString(R.string.home_read_more);
        tvPersonalMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the truncation runs once per call and does not
                // re-truncate text it has already shortened.
                tvPersonalMessage.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (tvPersonalMessage.getLineCount() > 3) {// Hard coded Max line value to 3
                    // Index just past the last character of the third line (lines count from 0).
                    int lineEllipseIndex = tvPersonalMessage.getLayout()
                            .getLineEnd(2);//starting line is 0 so 2 means the 3rd line

                    // Cuts enough characters before that index to make room for "..." and the
                    // label. Example: the third line ends at 150 and the label is 9 characters, so
                    // the text keeps 150 - 12 = 138 characters, then "..." and the label, ending
                    // at 150 again.
                    String text = tvPersonalMessage.getText().subSequence
                            (0, (lineEllipseIndex - (readMoreText.length()
                                    + 3))) + "..." + readMoreText;
                    tvPersonalMessage.setText(text);
                    tvPersonalMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    // The truncated plain string is parsed as HTML again before the click span is
                    // added. The movement method set just before is what lets the span receive
                    // touches.
                    tvPersonalMessage.setText(
                            addClickToReadMore(Html.fromHtml(tvPersonalMessage.getText().toString
                                            ()), tvPersonalMessage, readMoreText),
                            TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    /**
     * Makes the first occurrence of readMoreText clickable. When the label is absent, the text
     * comes back with no span added. The click forwards the full message saved in the tag, not the
     * visible truncated text.
     */
    private SpannableStringBuilder addClickToReadMore(final Spanned spannedText,
                                                      final TextView tv
            , String readMoreText) {

        String text = spannedText.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannedText);
        if (text.contains(readMoreText)) {
            ssb.setSpan(
                    new MySpannable() {

                        @Override
                        public void onClick(View widget) {
                            // Re-applies the current layout params, which requests a new layout of
                            // the view, before the click is forwarded.
                            tv.setLayoutParams(tv.getLayoutParams
                                    ());
                            panelClickListener.onPanelButtonClick
                                    (EHomePanelViewType.TYPE_PERSONAL_MESSAGE, tv
                                            .getTag().toString());
                            tv.invalidate();
                        }
                    }, text.indexOf(readMoreText), text.indexOf(readMoreText) + readMoreText
                            .length(), 0
            );

        }
        return ssb;
    }

    /**
     * Despite its name, this returns nothing. It attaches a listener that stays registered, and on
     * each layout pass it sets the shared truncation flag when the last laid-out line has
     * ellipsized characters. A null layout or zero lines leave the flag unchanged.
     */
    private void getLineCount(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = textView.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0)
                                if (layout.getEllipsisCount(lines - 1) > 0)
                                    isPersonalMsgTruncated = true;
                        }
                    }
                });
    }

    /**
     * Holder for the personal message panel. Its read-more view forwards the message to the
     * activity.
     */
    private class PersonalMessageHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        private TextView tvPersonalMessage;
        private TextView tvReadMore;

        PersonalMessageHolder(View itemView) {
            super(itemView);
            tvPersonalMessage = (TextView) itemView.findViewById(R.id.tv_personalMessages);
            tvReadMore = (TextView) itemView.findViewById(R.id.tv_readMore);
            tvReadMore.setOnClickListener(this);
        }

        TextView getTvPersonalMessage() {
            return tvPersonalMessage;
        }

        TextView getTvReadMore() {
            return tvReadMore;
        }

        @Override
        public void onClick(View v) {
            // Sends whatever the message view currently displays, HTML already rendered to plain
            // text.
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_PERSONAL_MESSAGE,
                    tvPersonalMessage.getText().toString());
        }
    }

    private class AppointmentNoStoreHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        private Button btnAddOpticalStore;
        private TextView tvAddOpticalStore;

        AppointmentNoStoreHolder(View itemView) {
            super(itemView);
            btnAddOpticalStore = (Button) itemView.findViewById(R.id.btn_addOpticalStore);
            btnAddOpticalStore.setOnClickListener(this);

            // Only Australia gets a different prompt, and the prompt view is looked up only in
            // that case. For other countries the field stays null.
            if ("AUS".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                tvAddOpticalStore = (TextView) itemView.findViewById(R.id.tv_addOpticalStore);
                tvAddOpticalStore.setText(R.string.aus_add_store_text);
            }
        }

        @Override
        public void onClick(View v) {
            // This panel and the ones below send an empty string, since only the panel type
            // matters to the listener.
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_NO_STORE, "");
        }
    }

    private class SelfScanHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        private Button btnSelfScan;

        SelfScanHolder(View itemView) {
            super(itemView);
            btnSelfScan = (Button) itemView.findViewById(R.id.btn_selfScan);
            btnSelfScan.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_SELF_SCAN, "");
        }
    }

    private class AppointmentScheduleHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        private Button btnScheduleAppointment;
        /**
         * A snapshot from construction time. onBindViewHolder re-reads store details and can
         * override the button visibility set from it.
         */
        boolean isSelfScan;
        private TextView tvHomeStoreName;
        private TextView tvNoAppointment;

        AppointmentScheduleHolder(View itemView) {
            super(itemView);
            tvHomeStoreName = (TextView) itemView.findViewById(R.id.tv_homeStoreName);
            tvNoAppointment = (TextView) itemView.findViewById(R.id.tv_no_appointment_text);
            StoreZoneDetailsModel storeDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeDetails != null) {
                isSelfScan = storeDetails.isSelfscan();
            }

            btnScheduleAppointment = (Button) itemView.findViewById(R.id.btn_scheduleAppointment);
            // When store details are null, isSelfScan keeps its default of false and the schedule
            // button is shown.
            if (isSelfScan) {
                btnScheduleAppointment.setVisibility(View.GONE);
            } else {
                btnScheduleAppointment.setVisibility(View.VISIBLE);
            }
            btnScheduleAppointment.setOnClickListener(this);
        }

        TextView getTvHomeStoreName() {
            return tvHomeStoreName;
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_NO_APPOINTMENT, "");
        }
    }

    private class AppointmentDisplayHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the store and time views that onBindViewHolder fills for an existing appointment.
         * The panel has no click handling of its own.
         */
        private TextView tvHomeStoreName, tvAppointmentTime;

        AppointmentDisplayHolder(View itemView) {
            super(itemView);
            tvHomeStoreName = (TextView) itemView.findViewById(R.id.tv_homeStoreName);
            tvAppointmentTime = (TextView) itemView.findViewById(R.id.tv_homeAppointmentTime);
        }

        TextView getTvHomeStoreName() {
            return tvHomeStoreName;
        }

        TextView getTvAppointmentTime() {
            return tvAppointmentTime;
        }
    }

    /**
     * Holds the barcode panel's views. The header and ID are read directly by onBindViewHolder,
     * and only the barcode image has a getter.
     */
    private class PointsZeroPointsHolder extends RecyclerView.ViewHolder {
        private ImageView ivBarcode;
        private TextView tvMembershipId;
        private TextView tvMembershipHeader;

        PointsZeroPointsHolder(View itemView) {
            super(itemView);
            ivBarcode = (ImageView) itemView.findViewById(R.id.iv_homeBarcodePanel);
            tvMembershipId = (TextView) itemView.findViewById(R.id.membership_id);
            tvMembershipHeader = (TextView)itemView.findViewById(R.id.tv_membership_header);
        }

        ImageView getIvBarcode() {
            return ivBarcode;
        }
    }

    /**
     * The points count is bound per item. The button only reports the panel type.
     */
    private class PointsHKHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button btnViewPointsHK;
        private TextView tvTotalPoints;

        PointsHKHolder(View itemView) {
            super(itemView);
            tvTotalPoints = (TextView) itemView.findViewById(R.id.tv_pointsCount);
            btnViewPointsHK = (Button) itemView.findViewById(R.id.btn_viewPointsHK);
            btnViewPointsHK.setOnClickListener(this);
        }

        TextView getTvTotalPoints() {
            return tvTotalPoints;
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_POINTS_HK, "");
        }
    }

    private class PointsSGTWHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button btnViewPointsSGTW;
        private TextView tvPriorityText;
        private TextView tvTotalPoints;
        /**
         * Two read-only bars that onBindViewHolder always sets to the same maximum and progress.
         */
        private SeekBar sbLadderPoints, sbLadderPointsLabel;

        PointsSGTWHolder(View itemView) {
            super(itemView);
            tvTotalPoints = (TextView) itemView.findViewById(R.id.tv_totalPointsCount);
            tvPriorityText = (TextView) itemView.findViewById(R.id.tv_homePriority);
            btnViewPointsSGTW = (Button) itemView.findViewById(R.id.btn_viewPointsSGTW);
            sbLadderPoints = (SeekBar) itemView.findViewById(R.id.sb_ladderPoints);
            sbLadderPointsLabel = (SeekBar) itemView.findViewById(R.id.sb_ladderPointsLabel);
            btnViewPointsSGTW.setOnClickListener(this);
        }

        TextView getTvTotalPoints() {
            return tvTotalPoints;
        }

        TextView getTvPriorityText() {
            return tvPriorityText;
        }

        SeekBar getSbLadderPoints() {
            return sbLadderPoints;
        }

        SeekBar getSbLadderPointsLabel() {
            return sbLadderPointsLabel;
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_POINTS_SG_TW, "");
        }
    }

    private class RewardsNewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button btnShowCatalogCoupons;

        RewardsNewHolder(View itemView) {
            super(itemView);
            btnShowCatalogCoupons = (Button) itemView.findViewById(R.id.btn_showCatalogCoupons);
            btnShowCatalogCoupons.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clears the stored start date for the new-rewards panel before notifying the
            // activity. Any display logic driven by that preference sees the reset first.
            MyAcuvueEncryptedPreferences.setRewardsNewPanelDisplayStartDate("");
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_NEW_REWARD, "");
        }
    }

    private class RewardsExpiringHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button btnShowWalletCoupons;

        RewardsExpiringHolder(View itemView) {
            super(itemView);
            btnShowWalletCoupons = (Button) itemView.findViewById(R.id.btn_showWalletCoupons);
            btnShowWalletCoupons.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_REWARDS_EXPIRE, "");
        }
    }

    private class ReferralViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button btnShowReferralScreen;

        ReferralViewHolder(View itemView) {
            super(itemView);
            btnShowReferralScreen = (Button) itemView.findViewById(R.id.btn_showReferralScreen);
            btnShowReferralScreen.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Logs an analytics event with an empty parameter map, then forwards the click. The
            // event is sent whether or not the activity acts on it.
            AppsFlyerEventLogger.pushDataToAppsflyer("refer_and_earn_homepage",
                    new HashMap<>());

            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_REFERRAL_VIEW, "");
        }
    }

    private class PromoCodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private EditText etPromoCode;
        private Button btnApplyCode;
        /**
         * Holds the last trimmed code read by onClick. It is reassigned on every click, even when
         * empty.
         */
        private String promoCode = "";

        PromoCodeHolder(View itemView) {
            super(itemView);
            etPromoCode = (EditText) itemView.findViewById(R.id.et_promoCode);
            // Requests a Done action key and sets the raw input type to plain text.
            etPromoCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etPromoCode.setRawInputType(InputType.TYPE_CLASS_TEXT);
            etPromoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only IME_ACTION_NONE and IME_NULL (the code a hardware Enter key produces)
                    // hide the keyboard and consume the event. Other action codes return false,
                    // leaving them to the framework's default handling.
                    if (i == EditorInfo.IME_ACTION_NONE || i == EditorInfo.IME_NULL) {
                        if (etPromoCode != null) {
                            InputMethodManager inputManager = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(etPromoCode.getWindowToken(), 0);
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Hides the keyboard when the field loses focus, for example when the user scrolls to
            // another panel and focuses elsewhere.
            etPromoCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (v != null) {
                            InputMethodManager inputManager = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            });

            btnApplyCode = (Button) itemView.findViewById(R.id.btn_applyCode);
            btnApplyCode.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //Hide keypad
            if (v != null) {
                // Hides the keyboard using the clicked button's window token, which belongs to the
                // same window as the field.
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            promoCode = etPromoCode.getText().toString().trim();
            // Empty or whitespace-only input does nothing: no alert, no callback, and the field
            // keeps its text.
            if (promoCode != null && !TextUtils.isEmpty(promoCode)) {
                // A stored user profile is required before a code is sent. Without one the user
                // gets an alert instead. In both cases the field is cleared afterwards.
                if (MyAcuvueEncryptedPreferences.getUserProfile() != null) {
                    panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_PROMO_CODE, promoCode);
                    etPromoCode.setText("");
                } else {
                    context.showAlert(context.getResources().getString(R.string.profile_not_filled), false, false, false);
                    etPromoCode.setText("");
                }
            }
        }

        public String getPromoCode() {
            return promoCode;
        }

        public Button getBtnApplyCode() {
            return btnApplyCode;
        }

        public EditText getEtPromoCode() {
            return etPromoCode;
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button btnPlayGame;
        private TextView tvCampaignPeriod;

        GameViewHolder(View itemView) {
            super(itemView);
            btnPlayGame = (Button) itemView.findViewById(R.id.btn_play_game);
            tvCampaignPeriod = (TextView) itemView.findViewById(R.id.tv_campaign_date);
            // Campaign text is read from preferences once, when the holder is created. Recycled
            // holders keep that value and do not refresh it on rebind.
            tvCampaignPeriod.setText(MyAcuvueEncryptedPreferences.getGameCampaignPeriod());
            btnPlayGame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_GAME, "");
        }
    }

    private class LandoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button btnOrderNow;

        LandoViewHolder(View itemView) {
            super(itemView);
            // Looks up the view with the same ID as the game panel's button, inside the lando
            // layout.
            btnOrderNow = (Button) itemView.findViewById(R.id.btn_play_game);
            btnOrderNow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_LANDO, "");
        }
    }

    /**
     * Base for the read-more link: underlined text in a fixed color. The click behaviour comes
     * from the anonymous subclass in addClickToReadMore, so this class's own onClick does nothing.
     */
    private class MySpannable extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#00A3E0"));
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
