package com.draledor.myacuvue.consumer.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.SettingsActivity;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.SettingsLanguageOptionModel;
import com.draledor.myacuvue.consumer.models.SettingsOptionsResponseModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * ListView adapter for a mixed list. It holds one language model, option models with on/off
 * switches, and headings (any other object, shown via toString).
 */
public class SettingsAdapter extends BaseAdapter {
    /**
     * These values must stay within 0..getViewTypeCount()-1, as BaseAdapter requires.
     */
    private final int LANGUAGE_OPTION = 0;
    private final int HEADING = 1;
    private final int ITEM = 2;
    /**
     * Matched against the option model's id. The first seven are notification options that always
     * go through a confirmation dialog when switched. FB, TWITTER, GOOGLE and MAIL are social
     * logins.
     */
    private final String MARKETING = "Marketing";
    private final String APPOINTMENTS = "Appointments";
    private final String REMINDER = "Reminders";
    private final String FB = "fb";
    private final String TWITTER = "twitter";
    private final String GOOGLE = "google+";
    private final String MAIL = "mail";
    private final String EMAIL = "Email";
    private final String PUSH = "Push Notification";
    private final String CALL = "Phone call";
    private final String SMS = "SMS/Messenger";

    private final Context mContext;
    private final ArrayList<Object> optionsArrayList;
    private final FeatureSwitch featureSwitch;
    private final String countryCode;
    /**
     * Last language spinner position acted on. It lets the selection callback ignore a
     * re-selection of the current language.
     */
    private int previousPosition;
    private final UpdateNotificationInterface updateNotificationInterface;
    private final InitiateSettingsServiceInterface initiateSettingsServiceInterface;
    private Dialog alertDialog;
    /**
     * Set when a switch change opens the flow and cleared by the dialog buttons, or once a
     * secondary login has been started. While it is set, further switch changes, including the
     * programmatic reverts below, are ignored.
     */
    private boolean isSwitchAlertDisplayed;

    private static final String TAG = "SettingsAdapter";

    /**
     * SettingsAdapter Constructor
     *
     * @param mContext            Activity Context
     * @param arrayList           Contains language/setting options
     */
    public SettingsAdapter(Context mContext, ArrayList<Object> arrayList) {
        this.mContext = mContext;
        // The context must implement both callback interfaces, otherwise these casts throw
        // ClassCastException.
        initiateSettingsServiceInterface = (InitiateSettingsServiceInterface) mContext;
        this.optionsArrayList = arrayList;
        updateNotificationInterface = (UpdateNotificationInterface) mContext;
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        featureSwitch = new FeatureSwitch();
    }

    @Override
    public int getCount() {
        return optionsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsArrayList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a language model nor an option model is treated as a heading.
        if (getItem(position) instanceof SettingsLanguageOptionModel) {
            return LANGUAGE_OPTION;
        } else if (getItem(position) instanceof SettingsOptionsResponseModel) {
            return ITEM;
        } else {
            return HEADING;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final ViewHolder holder = new ViewHolder();
        // Each row is built for its own position: its texts and listeners depend on it, so a
        // recycled convertView is not reused as it is.
        {
            switch (type) {
                case LANGUAGE_OPTION:
                    //Declaring and initializing the layout
                    LayoutInflater inflaterLanguage = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflaterLanguage.inflate(R.layout.layout_settings_language_layout, parent, false);
                    // Always reads index 0, so the language model must be the first list element.
                    final SettingsLanguageOptionModel languageObject = (SettingsLanguageOptionModel) optionsArrayList.get(0);
                    //initializing the widgets
                    holder.tvLanguageTitle = (TextView) convertView.findViewById(R.id.tv_languageTitle);
                    holder.tvLanguageTitle.setText(languageObject.getTitle());
                    holder.spLanguage = (Spinner) convertView.findViewById(R.id.sp_languages);
                    // Get values from response and for the mapping - Identify what to display and what to pass to the webservice
                    SpinnerSettingsLanguageAdapter spinnerSettingsLanguageAdapter = new SpinnerSettingsLanguageAdapter(languageObject.getListOfLanguage());
                    //setting the adapter to spinner
                    holder.spLanguage.setAdapter(spinnerSettingsLanguageAdapter);

                    final int languagePosition = showSelectedLanguageNumber(languageObject.getHashOfLanguage());

                    //displaying the selected number from list of languages
                    holder.spLanguage.setSelection(languagePosition, true);
                    // Recording the initial selection here means the callback fired by
                    // setSelection matches previousPosition and does not change the language.
                    previousPosition = languagePosition;
                    //Disabling spinner if fewer than two languages are available
                    if (languageObject.getHashOfLanguage().size() < 2) {
                        holder.spLanguage.setEnabled(false);
                    }

                    //Item selected listener for language spinner
                    holder.spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // Reacts only to a real change. The selected name is mapped to its
                            // code through the language hash, then the locale changes and the
                            // settings reload.
                            if (position != previousPosition) {
                                MyAcuvueLogger.e("Settings", "position " + position + ",previousPosition" + previousPosition);
                                //change the app language once an option is selected
                                changeAppLanguage((String) languageObject.getHashOfLanguage().get(languageObject.getListOfLanguage().get(position)));
                                previousPosition = position;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
                case HEADING:
                    //Declaring and initializing the header layout
                    LayoutInflater inflaterHeader = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflaterHeader.inflate(R.layout.layout_settings_header, parent, false);
                    //initializing the widgets
                    holder.tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
                    //display title
                    holder.tvHeader.setText(optionsArrayList.get(position).toString());
                    break;
                case ITEM:
                    //Declaring and initializing the item layout
                    LayoutInflater inflaterItem = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflaterItem.inflate(R.layout.layout_settings_item, parent, false);
                    //initializing the widgets
                    holder.tvOptions = (TextView) convertView.findViewById(R.id.tv_option_name);
                    holder.swOptions = (Switch) convertView.findViewById(R.id.sw_onoff);
                    //display the option and set its corresponding  on and off status
                    final SettingsOptionsResponseModel model = (SettingsOptionsResponseModel) getItem(position);
                    holder.tvOptions.setText(model.getName());//display the options
                    holder.swOptions.setChecked(model.getEnable()); //display the on off status for the respective options
                    holder.swOptions.setTag(model.getId()); // to hold the Id

                    // onCheckedChangeListener to on/off all the options in the settings layout
                    holder.swOptions.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // The flag is set before the call, so only the first change opens a dialog
                        // until a button, or the secondary login path, clears it.
                        if (!isSwitchAlertDisplayed) {
                            isSwitchAlertDisplayed = true;
                            enableDisableSettingsOptions(position, isChecked, holder.swOptions);
                        }
                    });
                    break;
                default:
            }
        }
        return convertView;
    }

    /**
     * enableDisableSettingsOptions() shows a confirmation dialog, or starts adding a secondary login
     * when a social option is switched on.
     *
     * @param pos    comes from getview and it depicts the position of the settings options which user selected
     * @param status whether the user wants to turn on or off the option.
     * @param sb     toggle button
     */
    private void enableDisableSettingsOptions(int pos, boolean status, Switch sb) {

        SettingsOptionsResponseModel model = (SettingsOptionsResponseModel) optionsArrayList.get(pos);
        final String id = model.getId();

        // Switching off always asks for confirmation. Switching on confirms only notification
        // options, while social options go straight to adding a secondary login.
        if (!status)
            showAlertDialog(id, false, sb);
        else {
            if (model.getId().equals(MARKETING) || model.getId().equals(APPOINTMENTS) ||
                    model.getId().equals(REMINDER) || model.getId().equals(EMAIL) ||
                    model.getId().equals(SMS) || model.getId().equals(PUSH) || model.getId().equals(CALL)) {
                showAlertDialog(id, true, sb);
            } else {
                initiateSettingsServiceInterface.onAddSecondaryLogin(id);
                isSwitchAlertDisplayed = false;
            }

        }

    }

    /**
     * showAlertDialog() will do as the name implies
     *
     * @param id       it holds the unique id of the option
     * @param onOff    does same as status
     * @param toShow   does toggle button
     */
    private void showAlertDialog(final String id, final boolean onOff, final Switch toShow) {
        try {
            // An already showing dialog is reused. Otherwise a new one is fetched.
            if (alertDialog == null || !alertDialog.isShowing())
                alertDialog = AppUtils.getAlertDialog(mContext);//get the dialog

            // The content view is set on every call, so the buttons and listeners below are
            // rebound for the current option.
            alertDialog.setContentView(R.layout.layout_alert_dialog); //set the dialog layout
            alertDialog.show(); //show the dialog
            RelativeLayout relativeLayout = (RelativeLayout) alertDialog.findViewById(R.id.rl_alertParent);
            TextView alertText = (TextView) alertDialog.findViewById(R.id.tv_alertMessage);
            Button btnOK = (Button) alertDialog.findViewById(R.id.btn_ok);
            Button btnOk = (Button) alertDialog.findViewById(R.id.btn_accept);
            Button btnClose = (Button) alertDialog.findViewById(R.id.btn_close);

            //set the button text
            btnClose.setText(R.string.yes);
            // The accept button is labelled No and undoes the toggle. The close button is labelled
            // Yes and confirms it.
            btnOk.setText(R.string.no);
            //hide the button which are not in use
            btnOK.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            //set the background for the dialog
            relativeLayout.setBackgroundResource(R.drawable.alert_popup);
            //set the text in the dialog
            alertText.setText(getMessageText(onOff, id));

            //on click of the close button
            btnClose.setOnClickListener(view -> {
                // Yes: the change is applied according to the option id.
                alertDialog.dismiss();
                //check the id to identify the option the user toggled
                switch (id) {
                    case FB:
                    case TWITTER:
                    case MAIL:
                    case GOOGLE:
                        // Social options: switching on adds a login, and switching off calls the
                        // service with a null status.
                        isSwitchAlertDisplayed = false;
                        if (onOff)
                            initiateSettingsServiceInterface.onAddSecondaryLogin(id);
                        else
                            initiateSettingsServiceInterface.onSettingsServiceCall(id, null);
                        break;
                    case MARKETING:
                    case APPOINTMENTS:
                    case REMINDER:
                    case SMS:
                    case PUSH:
                    case CALL:
                        isSwitchAlertDisplayed = false;
                        // Notification changes go to updateNotification only when the country's
                        // notification status is "EXPERIENCE" and a session token exists.
                        // Otherwise the settings service is called.
                        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getNotificationStatus(countryCode)) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty())
                            updateNotificationInterface.updateNotification(id, onOff);
                        else
                            initiateSettingsServiceInterface.onSettingsServiceCall(id, onOff);
                        break;
                    case EMAIL:
                        // Enabling Email requires a user profile with a non-empty email. Without
                        // one, an alert is shown and the switch is reset to off. The reset happens
                        // while the flag is still set, so it opens no second dialog.
                        if (toShow.isChecked()) {
                            if (MyAcuvueEncryptedPreferences.getUserProfile() != null && (MyAcuvueEncryptedPreferences.getUserProfile().getEmailID() == null || "".equals(MyAcuvueEncryptedPreferences.getUserProfile().getEmailID()))) {
                                ((SettingsActivity) mContext).showAlert(mContext.getString(R.string.enter_email_required), false, false, false);
                                toShow.setChecked(false);
                                isSwitchAlertDisplayed = false;
                            } else if (MyAcuvueEncryptedPreferences.getUserProfile() == null) {
                                ((SettingsActivity) mContext).showAlert(mContext.getString(R.string.enter_email_required), false, false, false);
                                toShow.setChecked(false);
                                isSwitchAlertDisplayed = false;
                            }
                            else {
                                isSwitchAlertDisplayed = false;
                                if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getNotificationStatus(countryCode)) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty())
                                    updateNotificationInterface.updateNotification(id, onOff);
                                else
                                    initiateSettingsServiceInterface.onSettingsServiceCall(id, onOff);
                            }
                        } else {
                            isSwitchAlertDisplayed = false;
                            if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getNotificationStatus(countryCode)) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty())
                                updateNotificationInterface.updateNotification(id, onOff);
                            else
                                initiateSettingsServiceInterface.onSettingsServiceCall(id, onOff);
                        }
                        break;
                    default:
                }
            });

            //on click of the ok button
            btnOk.setOnClickListener(view -> {
                // No: the switch is reverted. The flag is cleared only after setChecked, so the
                // listener call caused by the revert is ignored.
                alertDialog.dismiss();
                toShow.setChecked(!toShow.isChecked());
                isSwitchAlertDisplayed = false;
            });
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged.
            MyAcuvueLogger.e(TAG, "Error: " + e);
        }

    }

    /**
     * getMessageText() returns the string message according to the id.
     *
     * @param status it holds the boolean value to show the message according to the status
     * @param id     it holds the unique id of the option
     * @return String message
     */
    private String getMessageText(Boolean status, String id) {
        // Unknown ids give an empty message. Enabling a social option also gives an empty message.
        switch (id) {
            case FB:
                return status ? "" : mContext.getString(R.string.fb_disable_alert);
            case TWITTER:
                return status ? "" : mContext.getString(R.string.twitter_disable_alert);
            case GOOGLE:
                return status ? "" : mContext.getString(R.string.google_disable_alert);
            case MAIL:
                return status ? "" : mContext.getString(R.string.email_disable_alert);
            case REMINDER:
                return status ? mContext.getString(R.string.reminder_enable_alert) : mContext.getString(R.string.reminder_disable_alert);
            case MARKETING:
                return status ? mContext.getString(R.string.marketing_enable_alert) : mContext.getString(R.string.marketing_disable_alert);
            case APPOINTMENTS:
                return status ? mContext.getString(R.string.appointments_enable_alert) : mContext.getString(R.string.appointments_disable_alert);
            case EMAIL:
                return status ? mContext.getString(R.string.email_marketing_enable_alert) : mContext.getString(R.string.email_marketing_disable_alert);
            case SMS:
                return status ? mContext.getString(R.string.sms_enable_alert) : mContext.getString(R.string.sms_disable_alert);
            case PUSH:
                return status ? mContext.getString(R.string.push_enable_alert) : mContext.getString(R.string.push_disable_alert);
            case CALL:
                return status ? mContext.getString(R.string.call_enable_alert) : mContext.getString(R.string.call_disable_alert);
            default:
                return "";
        }
    }

    /**
     * changeAppLanguage() changes the app locale and reloads the settings.
     *
     * @param languageInvisibleNumber language code of the selected language.
     */
    private void changeAppLanguage(String languageInvisibleNumber) {

        //convert the language code to the one used by the app locale
        languageInvisibleNumber = AppUtils.changeLanguageCodePerApigee(languageInvisibleNumber, true, false);
        // The locale is set before the reload so the reloaded settings appear in the new language.
        MyACUVUEConsumerApp.setLocale(mContext, languageInvisibleNumber);
        loadScreenAfterLanguageChange();
    }

    private void loadScreenAfterLanguageChange() {

        initiateSettingsServiceInterface.reloadSettingsAPI();
    }

    /**
     * showSelectedLanguageNumber() shows what is the respective language from the list of languages to be shown in the spinner.
     *
     * @param map language names mapped to language codes
     * @return position position of the apps selected language.
     */
    private int showSelectedLanguageNumber(Map map) {
        //return the position selected language
        String selectedLanguage = AppUtils.changeLanguageCodePerApigee(AppUtils.getAppLanguage(), false, true);
        // Counts non-null values in keySet order. The result only matches a spinner row if that
        // order equals getListOfLanguage order. With no match it returns 0, the first entry.
        Set setLanguages = map.keySet();
        String listLanguageValue;
        int position = 0;
        for (Object key : setLanguages) {
            listLanguageValue = (String) map.get(key);
            if (listLanguageValue != null) {
                if (listLanguageValue.equalsIgnoreCase(selectedLanguage)) {
                    return position;
                } else {
                    position++;
                }
            }

        }
        return 0;
    }

    public interface UpdateNotificationInterface{
        void updateNotification(String id, Boolean onOff);
    }

    public interface InitiateSettingsServiceInterface {
        void onAddSecondaryLogin(String id);

        /**
         * onOff is null when a social option is switched off.
         */
        void onSettingsServiceCall(String id, Boolean onOff);

        void reloadSettingsAPI();
    }

    /**
     * A new holder is created on each getView call and is not attached to the view.
     */
    private static class ViewHolder {
        private TextView tvHeader;
        private TextView tvOptions;
        private Switch swOptions;
        private TextView tvLanguageTitle;
        private Spinner spLanguage;
    }


}
