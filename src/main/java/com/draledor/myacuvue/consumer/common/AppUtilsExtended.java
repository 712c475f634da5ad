/*
 * Static helpers for the consumer app: date and day-count arithmetic, email and address checks, a
 * lifestyle reward cart, token expiry checks, API version lookup by URL, token decoding, ULID
 * generation and advertising-ID lookup. The cart methods share one state, the item list in
 * MyAcuvueEncryptedPreferences. Each cart method reads that list, changes entries in memory and
 * saves the list back. Failures are mostly logged and turned into fallback values such as 0 or "".
 * A few failures are thrown to the caller instead.
 */
package com.draledor.myacuvue.consumer.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.fragments.MyCartFragment;
import com.draledor.myacuvue.consumer.models.DebugAppRequestDataModel;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.SessionTokenModel;

import de.huxhorn.sulky.ulid.ULID;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  AppUtilsExtended {

    private static final String TAG = "ContentValues";

    /**
     * Expects bookingDate as day-month-year split on "-" and bookingTime as a whole hour. It
     * rebuilds them as "d/M/yyyy H:00" and parses that in the device's default zone. The result is
     * therefore epoch millis for that local time. Example: day 5, month 3, time "14" gives
     * "5/3/<year> 14:00".
     */
    public static long getTimeUTCTimeStamp(String bookingDate, String bookingTime) {
        String[] bookingDateList = bookingDate.split("-");
        int year = Integer.parseInt(bookingDateList[2]);
        int month = Integer.parseInt(bookingDateList[1]);
        int day = Integer.parseInt(bookingDateList[0]);
        // Missing parts or non-numeric parts throw before the try, and the try catches only
        // ParseException.
        int utcBookingTime = Integer.parseInt(bookingTime);

        SimpleDateFormat formatUTC1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        formatUTC1.setTimeZone(TimeZone.getDefault());
        // Parts are not zero-padded, but SimpleDateFormat still parses one-digit numeric fields.
        String dateTimeUTC = day + "/" + month + "/" + year + " " + utcBookingTime + ":00";

        // Stays 0 when parsing fails, so 0 is what callers receive on failure.
        long timestamp = 0;
        try {
            Date date1 = formatUTC1.parse(dateTimeUTC);
            timestamp = date1.getTime();
        }catch (ParseException e){
            MyAcuvueLogger.d(TAG,"Date parser exception: "+e);
            // On a parse failure, a debug report with the raw inputs, the built string and the
            // device details is built and handed to AppUtils.pushDebugLogDataToGTM.
            DebugAppRequestDataModel debugAppRequestDataModel = new DebugAppRequestDataModel();

            String errorDescription = "Error Message: " + e.getMessage() +
                                      "Error object: " + e +
                                      "Error description: " + e.getStackTrace().toString() +
                                      "Error Localised message: " + e.getLocalizedMessage() +
                                      "Booking Date: " + bookingDate +
                                      "Booking Time: " + bookingTime +
                                      "UTC TimeStamp: " + timestamp +
                                      "Local Date: " + dateTimeUTC;
            debugAppRequestDataModel.setApiName("Exception");
            debugAppRequestDataModel.setUserType("consumer/");
            debugAppRequestDataModel.setDeviceType("android");
            debugAppRequestDataModel.setDeviceSpecs(AppUtils.getDeviceName()+" Version "+Build.VERSION.RELEASE);
            debugAppRequestDataModel.setErrorDescription(errorDescription);
            debugAppRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
            debugAppRequestDataModel.setUserId(MyAcuvueEncryptedPreferences.getUniqueId());
            debugAppRequestDataModel.setAppVersion("4.0.1");
            debugAppRequestDataModel.setLanguage(AppUtils.getAppLanguage());
            AppUtils.pushDebugLogDataToGTM(debugAppRequestDataModel);
        }
        return timestamp;
    }

    public static boolean isValidEmail(String emailId) {
        return Patterns.EMAIL_ADDRESS.matcher(emailId).matches() &&
                !emailId.startsWith(".") &&
                !emailId.startsWith("_") &&
                !emailId.startsWith("-") &&
                !emailId.contains("__") &&
                !emailId.contains("--") &&
                !emailId.contains("..");
    }

    /**
     * Parses receivedDate with dateFormat, adds countToBeAdded days and returns "<n> days by
     * <date>", where n is the calendar-day distance from today. A parse failure is only printed,
     * so the calendar keeps the current time. In that case the count is added to today: count 3
     * gives "3 days by <today+3>".
     */
    public static String getCalculatedDate(String receivedDate, String dateFormat, int countToBeAdded) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar expectedDeliveryDate = Calendar.getInstance();
        // Holds the time of day too, but daysBetween reads only YEAR and DAY_OF_YEAR, so the time
        // is ignored.
        Calendar todaysDate = Calendar.getInstance();

        try {
            expectedDeliveryDate.setTime(sdf.parse(receivedDate));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        expectedDeliveryDate.add(Calendar.DATE, countToBeAdded);

        SimpleDateFormat dfDate  = new SimpleDateFormat(dateFormat);
        String deliveryDateDisplay  = dfDate.format(expectedDeliveryDate.getTime());

        String daysLeftDisplay = daysBetween(todaysDate, expectedDeliveryDate)+" days by "+deliveryDateDisplay;
        return daysLeftDisplay;
    }

    /**
     * Returns the non-negative number of calendar days between the two dates and ignores the time
     * of day. Both calendars are cloned, so the caller's objects are not moved. Example: Jan 2 of
     * year Y+1 against Dec 30 of non-leap year Y gives 2 + 365 - 364 = 3.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {

        Calendar date = (Calendar) startDate.clone();
        Calendar newDate = (Calendar) endDate.clone();
        int daysBetween = 0;

        if (date.get(Calendar.YEAR) == newDate.get(Calendar.YEAR)) {

            // Same year: the distance is simply the gap between the two day-of-year values.
            return Math.abs(date.get(Calendar.DAY_OF_YEAR) - newDate.get(Calendar.DAY_OF_YEAR));
        }

        // Swaps so that date holds the later year. The year loop below then always counts downward
        // and the result cannot go negative.
        if (newDate.get(Calendar.YEAR) > date.get(Calendar.YEAR)) {
            Calendar temp = date;
            date = newDate;
            newDate = temp;
        }

        // Starts with the days already passed in the later year.
        daysBetween = date.get(Calendar.DAY_OF_YEAR);

        while (date.get(Calendar.YEAR) > newDate.get(Calendar.YEAR)) {
            // Steps back one year first, then adds that earlier year's full length (365 or 366),
            // until both calendars share a year.
            date.add(Calendar.YEAR, -1);
            daysBetween += date.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // Removes the days of the earlier year that come before the earlier date.
        daysBetween -= newDate.get(Calendar.DAY_OF_YEAR);

        return daysBetween;
    }

    /** Get current epoch time
     * @return Current epoch time in long type value .
     */
    public static long getCurrentEpoch() {
        // Formats the current instant to millisecond precision with a zone name, then parses it
        // back to epoch millis. A parse failure is logged and 0 is returned.
        Date currentDate;
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS zzz");
        currentDate = Calendar.getInstance().getTime();
        String currentTime = sdf.format(currentDate);
        MyAcuvueLogger.i(TAG, "Current Time = " + currentTime);

        long epoch = 0;
        try {
            epoch = sdf.parse(currentTime).getTime();
            MyAcuvueLogger.i(TAG,"Current Time in Epoch: " + epoch);
        }catch (ParseException e){
            MyAcuvueLogger.i(TAG,e.toString());
        }

        return epoch;
    }

    /**
     * True when at least one ASCII letter appears. matches() must cover the whole string and '.'
     * does not match line breaks, so multi-line input returns false.
     */
    public static boolean isValidAddress(String address) {
        boolean isValid = true;
        Pattern p = Pattern.compile(".*[a-zA-Z].*");
        Matcher m = p.matcher(address);
        if(!m.matches())
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Digits also count here, so "12" passes this check but fails isValidAddress.
     */
    public static boolean isValidAddressForProfile(String address) {
        boolean isValid = true;
        Pattern p = Pattern.compile(".*[a-zA-Z0-9].*");
        Matcher m = p.matcher(address);
        if(!m.matches())
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Checks if item is already present and increments count accordingly.
     *
     * @param map         AppsFlyer Map
     * @param tab         [HomeActivityConsumerTab] object
     * @param streamModel Lifestyle reward data whose cart is to be updated
     * @return true or false based on item presence
     */
    public static boolean isItemAlreadyPresent(Map<String, Object> map, HomeActivityConsumerTab tab, LifeStyleRewardModel streamModel) {
        // Finds the first stored cart entry with the same reward ID and adds the incoming quantity
        // if the sum stays within the per-transaction limit. Otherwise it shows the limit alert
        // and logs an AppsFlyer event, and the stored quantity is left unchanged. Example: stored
        // 2, adding 3, limit 4 gives 5 > 4, so the alert shows and 2 is kept. A match returns true
        // in both cases. No match returns false and saves nothing.
        List<LifeStyleRewardModel> newItems = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
        for (LifeStyleRewardModel existingItem : newItems) {
            if (existingItem.getLifeStyleRewardID().equals(streamModel.getLifeStyleRewardID())) {
                int quantity = existingItem.getQuantity() + streamModel.getQuantity();
                if (quantity <= streamModel.getUnitPerTransaction()) {
                    existingItem.setQuantity(quantity);
                }
                else {
                    tab.showErrorAlert(streamModel.getUnitPerTransaction());
                    // HKG and TWN get a message without the limit number. Other regions get the
                    // limit formatted into the message.
                    map.put("error_message", !"HKG".equals(MyAcuvueEncryptedPreferences.getCountryCode()) && !"TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode()) ? tab.getResources().getString(R.string.maximum_quantity_error, String.valueOf(streamModel.getUnitPerTransaction())) : tab.getResources().getString(R.string.maximum_quantity_error_hk_tw));
                    AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_add_to_cart_clicked", map);
                }

                // Saves the list even when the limit was exceeded. Whether or not the quantity
                // changed, a match always writes back.
                MyAcuvueEncryptedPreferences.setLifeStyleCartItems(newItems);
                return true;
            }
        }
        return false;
    }

    /**
     * Toggle plus and minus buttons based on quantity
     *
     * @param streamModel Lifestyle reward data whose cart is to be updated
     * @param etQty       [TextView] object which contains the count
     * @param btnPlus     Button present in the reward list item
     * @param btnMinus    Button present in the reward list item
     */
    public static void setEnable(LifeStyleRewardModel streamModel, TextView etQty, Button btnPlus, Button btnMinus) {

        //if count equal to Max_rewards set button disable
        if (Integer.valueOf(etQty.getText().toString()) == streamModel.getUnitPerTransaction())
            btnPlus.setEnabled(false);
        else
            btnPlus.setEnabled(true);

        //if count is one disable minus button
        if (1 != Integer.valueOf(etQty.getText().toString())) {
            // Minus is enabled for every count except exactly 1. Plus, above, is disabled only
            // when the count equals the limit exactly. Text that is not an integer throws
            // NumberFormatException.
            btnMinus.setEnabled(true);
        }
        else {
            btnMinus.setEnabled(false);
        }

    }

    /**
     * This Method is used to Calculate Cart Total and set items in cart and shared preference.
     *
     * @param isIncrement   Increment/Decrement EditText
     * @param streamModel  [LifeStyleRewardModel] object that is to be saved
     * @param myCartFragment [MyCartFragment] object on which this operation is performed.
     */
    public static void setItems(boolean isIncrement, LifeStyleRewardModel streamModel, MyCartFragment myCartFragment) {
        // The fragment recalculates points before the cart is saved. Every stored entry with a
        // matching ID then takes the model's quantity, not just the first one.
        myCartFragment.calculateAndUpdatePoints(isIncrement, streamModel);
        List<LifeStyleRewardModel> newItems = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
        for (LifeStyleRewardModel existingItem : newItems) {
            if (existingItem.getLifeStyleRewardID().equals(streamModel.getLifeStyleRewardID())) {
                existingItem.setQuantity(streamModel.getQuantity());
            }
        }
        MyAcuvueEncryptedPreferences.setLifeStyleCartItems(newItems);
    }

    /**
     * @return Total Points used  in cart
     */
    public static int getPointsInCart() {
        // Sums points required times quantity over the stored cart. Example: two units at 150 plus
        // one at 300 gives 600. An empty cart gives 0.
        int totalPoints = 0;
        List<LifeStyleRewardModel> newItems = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
        for (LifeStyleRewardModel streamModel : newItems) {
            totalPoints += streamModel.getPointsRequired() * streamModel.getQuantity();
        }
        return totalPoints;
    }

    /**
     * @param runningNo Running No chahracter
     * @returns Encrypted Runningno string [Less Security]
     */
    public static String secondLevelEncryption(char runningNo) {
        // Fixed lookup from one character to a two-character string for '1' through '9'.
        String secondLevelNo;
        switch (runningNo) {
            case '1':
                secondLevelNo = "5a";
                break;
            case '2':
                secondLevelNo = "d6";
                break;
            case '3':
                secondLevelNo = "bb";
                break;
            case '4':
                secondLevelNo = "11";
                break;
            case '5':
                secondLevelNo = "39";
                break;
            case '6':
                secondLevelNo = "7c";
                break;
            case '7':
                secondLevelNo = "e5";
                break;
            case '8':
                secondLevelNo = "46";
                break;
            case '9':
                secondLevelNo = "8e";
                break;
            // '0' and any character that is not a digit share this result.
            default:
                secondLevelNo = "76";
                break;
        }
        return secondLevelNo;
    }

    /**
     * @param runningNo Running No chahracter
     * @returns Encrypted Runningno string [Less Security]
     */
    public static char firstLevelEncryption(char runningNo) {
        // Fixed lookup from one character to another digit character for '1' through '9'. '0' and
        // any character that is not a digit fall to the default.
        char firstLevelNo;
        switch (runningNo) {
            case '1':
                firstLevelNo = '9';
                break;
            case '2':
                firstLevelNo = '5';
                break;
            case '3':
                firstLevelNo = '7';
                break;
            case '4':
                firstLevelNo = '2';
                break;
            case '5':
                firstLevelNo = '1';
                break;
            case '6':
                firstLevelNo = '6';
                break;
            case '7':
                firstLevelNo = '8';
                break;
            case '8':
                firstLevelNo = '0';
                break;
            case '9':
                firstLevelNo = '4';
                break;
            default:
                firstLevelNo = '3';
                break;
        }

        return firstLevelNo;
    }

    /**
     * @return True or false based on whether Token is available and not expired yet.
     */
    public static boolean isTokenAvailableAndNotExpired() {

        // The stored issue time is read as epoch millis, because it is subtracted from
        // Date.getTime(). The stored expiry is read in seconds. Example: issued 3,600,000 ms ago
        // with an expiry of "7200" gives 3600 <= 7200, so the token counts as valid. Values that
        // are not numeric throw NumberFormatException.
        if (MyAcuvueEncryptedPreferences.getDTPTimeStamp() != null && !MyAcuvueEncryptedPreferences.getDTPTimeStamp().isEmpty()) {

            Date date ;
            date = new Date();

            long issuedEpoch = Long.parseLong(MyAcuvueEncryptedPreferences.getDTPTimeStamp());

            // Current time in milliseconds
            long currentEpoch = date.getTime();
            MyAcuvueLogger.i(TAG, "issuedEpoch = " +issuedEpoch);
            MyAcuvueLogger.i(TAG, "currentEpoch = " + currentEpoch);
            // 86 400 seconds in one day
            int secondsInDay = 24 * 60 * 60;
            // Get the difference in milliseconds
            long diff = currentEpoch -issuedEpoch ;
            // Divide the difference in milliseconds by the number of milliseconds in one day to get the number of days between the two dates
            int days = (int)(diff/(1000L * secondsInDay));
            // The day count is only logged; the result depends on seconds alone.
            MyAcuvueLogger.i(TAG, "difference between days: " + days);
            MyAcuvueLogger.i(TAG, "dif in sec= " + (int)(diff/(1000) ));

            // Elapsed seconds are truncated to an int. An issue time later than the device clock
            // gives a negative difference, which also passes.
            return (int)(diff/(1000) ) <= Integer.parseInt(MyAcuvueEncryptedPreferences.getDTPExpiryInSec());
        }else {
            // A missing or empty issue time counts as unavailable.
            return Boolean.FALSE;
        }
    }

    /**
     * Maps the stored three-letter region to a lowercase two-letter code for eight regions and
     * returns "" for any other region. Switching on a null string throws NullPointerException.
     */
    public static String getShortCountryCode() {
        String CountryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        switch (CountryCode) {
            case "HKG":
                return "hk";

            case "NZL":
                return "nz";

            case "AUS":
                return "au";

            case "THA":
                return "th";

            case "MYS":
                return "my";

            case "IDN":
                return "id";

            case "SGP":
                return "sg";

            case "TWN":
                return "tw";

            default:
                return "";
        }
    }

    public static String getLastPortionURL(String URL) {
        String[] a = URL.split("/");

        if (a.length >= 4){
            String[] b = URL.split(a[3]);
            if (b.length >= 2){
                return b[1];
            }else return "";
        }else return "";
    }

    /**
     * Looks up an API version for the path from getLastPortionURL. Versions held in memory by the
     * app are used first, and the encrypted preferences are used when those are null or empty. The
     * first key contained in the path wins. HashMap order decides which key wins when several keys
     * match. With no match the "default" entry is returned, which is null if that entry is absent.
     * With no map at all the result is "".
     */
    public static String checkVersionFromCache(String ACTUAL_URL) {

        ACTUAL_URL = getLastPortionURL(ACTUAL_URL);
        String version = "";
        HashMap<String, String> versionHashMap = MyACUVUEConsumerApp.getInstance().getAPIVersions();
        if (versionHashMap == null || versionHashMap.size() == 0){
            versionHashMap = MyAcuvueEncryptedPreferences.getVersionDetails();
        }
        if (versionHashMap != null && versionHashMap.size() != 0) {

            Iterator iterator = versionHashMap.keySet().iterator();
            boolean found = false;
            while (iterator.hasNext() && !found) {
                String key = (String)iterator.next();

                if (ACTUAL_URL.contains(key)) {
                    String cachedVersion = (String)versionHashMap.get(key);
                    version = cachedVersion;
                    found = true;
                    MyAcuvueLogger.i(TAG, "KEY : " + key);
                    MyAcuvueLogger.i(TAG, "ACTUAL_URL : " + ACTUAL_URL);
                }
            }
            if (!found) {
                version = versionHashMap.get("default");
            }
        }
        MyAcuvueLogger.i(TAG, "Version : " + version);
        return version;
    }

    /**
     * Checks if the token is expired or not
     *
     * @param tokenExpiryDate expiry date of the token
     * @return true or false based on expiry date
     */
    public static boolean isTokenExpired(String tokenExpiryDate) {
        // The expiry is epoch seconds, scaled to millis and compared with the device clock. Null,
        // empty, or an expiry at or before now counts as expired.
        if (tokenExpiryDate != null && !tokenExpiryDate.isEmpty()) {
                long expiryTime = Long.parseLong(tokenExpiryDate);
                expiryTime = expiryTime * 1000;
                long currentTime = System.currentTimeMillis();
                MyAcuvueLogger.i(TAG, "expiryTime = " + tokenExpiryDate);
                MyAcuvueLogger.i(TAG, "currentTime = " + currentTime);
                if (expiryTime > currentTime) {
                    return false;
                }
            }
        return true;
    }

    /**
     * Decode the session token and return the decoded session token model
     *
     * @param sessionToken session token
     * @return decoded session token model
     */
    public static SessionTokenModel decodeSessionToken(String sessionToken) {
        //decode base64
        String decodedSessionToken = new String(Base64.decode(sessionToken, Base64.DEFAULT));
        //map json to model
        SessionTokenModel sessionTokenModel = new Gson().fromJson(decodedSessionToken, SessionTokenModel.class);
        // Reached after the whole token was Base64-decoded and mapped by Gson. Invalid Base64
        // throws IllegalArgumentException and malformed JSON throws JsonSyntaxException.
        MyAcuvueLogger.i(TAG, "Decoded session token");
        return sessionTokenModel;
    }

    /**
     * Decode the device token and return the decoded device token model
     *
     * @param deviceToken device token
     * @return decoded device token model
     */
    public static DeviceTokenModel decodeDeviceToken(String deviceToken) {
        //decode base64
        String decodedDeviceToken = new String(Base64.decode(deviceToken, Base64.DEFAULT));
        //map json to model
        DeviceTokenModel deviceTokenModel = new Gson().fromJson(decodedDeviceToken, DeviceTokenModel.class);
        // Same flow as decodeSessionToken, but mapped to DeviceTokenModel.
        MyAcuvueLogger.i(TAG, "Decoded device token");
        return deviceTokenModel;
    }

    /**
     * Differentiate the time when device time and given milliseconds
     *
     * @param endTimeStamp target time
     * @return time left to reach when @endTimeStamp in milliseconds
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTimeLeft(String endTimeStamp) throws ParseException {
        //create UTC date format
        SimpleDateFormat UTCDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // The trailing 'Z' is a literal, so the zone set here is what makes parsed strings read as
        // UTC. The current time goes through the same format so both values share millisecond
        // precision. The result is end minus now in milliseconds, for example 3,600,000 one hour
        // ahead. The result is negative once passed and 0 for null or empty input. An unparseable
        // end throws ParseException.
        UTCDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        //get current time and format this by UTC
        long currentTimeStamp = Objects.requireNonNull(UTCDateFormat.parse(UTCDateFormat.format(new Date()))).getTime();

        //fetch difference between current and target date
        long differenceTime = 0;
        if (endTimeStamp != null && !endTimeStamp.isEmpty()) {
            differenceTime = Objects.requireNonNull(UTCDateFormat.parse(endTimeStamp)).getTime() - currentTimeStamp;
        }
        MyAcuvueLogger.i(TAG, "Time left in milliseconds: " + differenceTime);

        return differenceTime;
    }

    /**
     * Calculates no of days left between current time and given timestamp
     *
     * @param endTimeStamp given time stamp  to reach
     * @return the no of days text showing the appropriate difference between current time and endTimestamp
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNoOfDaysText(Context context, String endTimeStamp) throws ParseException {
        // Whole days come from integer division by 86,400,000 ms, which truncates, so 47 hours
        // gives 1 day. A null or empty end gives "0" + days_by + ".".
        SimpleDateFormat UTCDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        UTCDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The shown date is the end's UTC calendar date, not the device-local one.
        displayDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        //Get Date according to UTC
        Date currentTimeStamp = UTCDateFormat.parse(UTCDateFormat.format(new Date()));

        //fetch difference between current and target date
        long noOfDaysLeft = 0;

        String untilText = "";
        if (endTimeStamp != null && !endTimeStamp.isEmpty()) {
            Date convertedEndTimeStamp = UTCDateFormat.parse(endTimeStamp);
            untilText = displayDateFormat.format(convertedEndTimeStamp);
            noOfDaysLeft = (convertedEndTimeStamp.getTime() -
                    Objects.requireNonNull(currentTimeStamp).getTime()) / (1000 * 60 * 60 * 24);
        }

        MyAcuvueLogger.i(TAG, "no Of Days left and target date: " + noOfDaysLeft + untilText);

        return noOfDaysLeft + context.getResources().getString(R.string.days_by) + untilText + ".";
    }


    /**
     * A new generator is made on each call. Any failure is logged and "" is returned.
     */
    public static String generateULID(){

        String ULIDString = "";
        try {
            ULID ulid = new ULID();
            ULIDString = ulid.nextULID();

        }catch (Exception e){
            MyAcuvueLogger.e(TAG,"Error: "+e);
        }
        return ULIDString;
    }

    /**
     * The lookup runs on the AsyncTask pool because AdvertisingIdClient must not be called on the
     * main thread. The result is posted back to the UI thread for callUserProfileAPI, with the
     * advertising ID and its type label.
     */
    public static void determineAdvertisingInfo(HomeActivityConsumerTab mActivity) {

        AsyncTask.execute(()-> {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                String advertisingId = adInfo.getId();
                MyAcuvueLogger.i("Advertising Id: ", advertisingId);
                // Use the advertising id
                mActivity.runOnUiThread(() -> mActivity.callUserProfileAPI(advertisingId, "ANDROID:ADVERTISING_ID"));

            } catch (IOException|GooglePlayServicesNotAvailableException|GooglePlayServicesRepairableException e) {
                MyAcuvueLogger.e(TAG,"Failed to connect to Advertising ID provider: "+e);
                // Fall back to the Android ID
                try {
                    // Used only when Play services fails. It sends ANDROID_ID with its own label.
                    // If this also fails, the failure is logged and no profile call is made.
                    String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    MyAcuvueLogger.i("Android Id: ", androidId);
                    mActivity.runOnUiThread(() -> mActivity.callUserProfileAPI(androidId, "ANDROID:ANDROID_ID"));
                }
                catch (Exception x) {
                    MyAcuvueLogger.i(TAG, "Exception was thrown: " +e);
                }
            }
        });
    }
}
