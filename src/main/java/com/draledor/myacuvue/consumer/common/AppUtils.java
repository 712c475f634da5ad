/*
 * Static helpers used across the app: mapping locale and language codes, checking input (email,
 * phone, an NRIC checksum), reading network state, building dialogs, reformatting times and dates,
 * rendering and saving barcode bitmaps, describing the device, and pushing analytics events. The
 * class has no fields, so its methods keep no state between calls. The only shared state they read
 * is in MyAcuvueEncryptedPreferences: the app language and the stored country code, read by
 * getAppLanguage, the phone validator and changeLanguageCodePerApigee. Most methods catch
 * failures, log them through MyAcuvueLogger and return an empty string, null, false or a fallback
 * label, so callers must check the value they get back.
 */
package com.draledor.myacuvue.consumer.common;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Window;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.enums.EExceptionLanguages;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.models.DebugAppRequestDataModel;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/*
 * Some of the Generic Utilities used in the entire application.
 */
public class AppUtils {


	/**
	 * Reads the system locale, not the app's, and reduces its language tag to one of the supported
	 * language strings where possible.
	 */
	public static String getDeviceLanguage(){
		String DeviceLanguegue;
		Configuration config = Resources.getSystem().getConfiguration();
		// API 24 and above report a locale list, so the first entry is the user's primary locale;
		// older releases expose only the single deprecated locale field.
		if (Build.VERSION.SDK_INT> 23){
			DeviceLanguegue = config.getLocales().get(0).toLanguageTag();
		}
		else {
			DeviceLanguegue = config.locale.toLanguageTag();
		}
		// TAG is the statically imported ContentValues.TAG, so every log line from this class uses
		// that tag.
		MyAcuvueLogger.i(TAG,"My Device Language: "+ DeviceLanguegue);
		// The checks run in this order and the first match wins, replacing the whole tag with that
		// constant's string form. A tag that matches none of them is returned unchanged.
		if (DeviceLanguegue.contains(String.valueOf(ESupportedLanguages.zh_HK))) {
			DeviceLanguegue = String.valueOf(ESupportedLanguages.zh_HK);
			MyAcuvueLogger.i(TAG,"**Device Language Changed from zh_HK to zh_TW**");
		}
		else if(DeviceLanguegue.contains(String.valueOf(EExceptionLanguages.zh_MO))){
			DeviceLanguegue = String.valueOf(ESupportedLanguages.zh_TW);
			MyAcuvueLogger.i(TAG,"**Device Language Changed from zh_MO to zh_TW**");
		}
		else if (DeviceLanguegue.contains(String.valueOf(ESupportedLanguages.zh_TW))){
			DeviceLanguegue = String.valueOf(ESupportedLanguages.zh_TW);
		}
		else if(DeviceLanguegue.contains(String.valueOf(ESupportedLanguages.id))){
			DeviceLanguegue=String.valueOf(ESupportedLanguages.id);
		}
		else if(DeviceLanguegue.contains(String.valueOf(ESupportedLanguages.en))){
			DeviceLanguegue = String.valueOf(ESupportedLanguages.en);
		}
		MyAcuvueLogger.i(TAG,"My NEW Device Language: "+ DeviceLanguegue);
		return DeviceLanguegue;
	}

	/**
	 * Returns the language the app stored in encrypted preferences, which can differ from
	 * getDeviceLanguage.
	 */
	public static String getAppLanguage(){
		return MyAcuvueEncryptedPreferences.getAppLanguage();
	}

	public static String getDeviceCountry(){
		Locale currentLoc = Locale.getDefault();
		// getDisplayCountry gives the country's human-readable name in the default locale's
		// language, such as "United States" for an English US locale, not an ISO code.
		return currentLoc.getDisplayCountry();
	}

	/**
	 * Generates a random UUID.
	 */
	public static String getDeviceId(){
		// Each call returns a new random value and nothing is stored, so two calls never give the
		// same id.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Returns true if the Email ID is empty or invalid.
	 */
	public static boolean isInvalidEmailId(CharSequence target) {
		// Returns true for null or empty input as well as for text that the platform email pattern
		// rejects.
		return TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Validates the Mobile Number and formats it in international format.
	 */
	public static String validateAndFormatPhoneNumberUsingLibPhone(String countryCode, String mobileNumber) {
		// The result is the number in international format when it is accepted, and "" in every
		// other case, including parse failures.
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneNumber;
		String formatedPhoneNumber = "";
		// Strips "+" and parses the rest as an int, so countryCode must be digits with an optional
		// plus; any other text throws NumberFormatException here, outside the try. For example,
		// "+65" becomes 65 and is then mapped to its region code.
		String regionId = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "")));

		try {
			// Parsing with the region lets a local number without a country prefix be read against
			// that country's numbering plan.
			phoneNumber = phoneUtil.parse(mobileNumber, regionId);
			if (phoneUtil.isValidNumber(phoneNumber)) {
				formatedPhoneNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			}
			else if("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode()) && countryCode.equals("+65")) {
				if(mobileNumber.startsWith("8") && mobileNumber.trim().length()==8){
					formatedPhoneNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
				}
			}
		}
		catch (NumberParseException e) {
			MyAcuvueLogger.e(TAG, "Error: " + e);
		}
		return formatedPhoneNumber;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when there is an active network and it is both available and
		// connected. The active network is fetched anew for each of the three checks.
		if(connectivityManager.getActiveNetworkInfo()!=null &&
				connectivityManager.getActiveNetworkInfo().isAvailable() &&
				connectivityManager.getActiveNetworkInfo().isConnected()) {
			MyAcuvueLogger.i(TAG, "Network Available");
			return true ;
		}
		else {
			MyAcuvueLogger.i(TAG, "Network Unavailable!!");
			return false;
		}
	}

	public static ProgressDialog getProgressDialog(Context context){
		ProgressDialog aProgressDialog = new ProgressDialog(context);
		// The dialog cannot be dismissed with back or outside touches, so the caller must dismiss
		// it.
		aProgressDialog.setCancelable(false);
		// If the window is missing or setting the background fails, the dialog is still returned,
		// with its default background.
		try{
			if(aProgressDialog.getWindow()!=null){
				aProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		catch (Exception e){
			MyAcuvueLogger.i(TAG, "Set Background to Progress Dialog Failed!!: "+e);
		}
		return aProgressDialog;
	}

	public static String getActualDeviceLanguage(){
		Configuration config = Resources.getSystem().getConfiguration();
		if (Build.VERSION.SDK_INT > 23){
			// Locale.toString uses underscores, such as "en_US", unlike the hyphenated tag from
			// toLanguageTag in getDeviceLanguage.
			return config.getLocales().get(0).toString();
		}
		else {
			return config.locale.toString();
		}
	}

	public static Dialog getAlertDialog(Context context){
		Dialog alertDialog=new Dialog(context);
		// Must run before the caller sets any content, because Android rejects window feature
		// requests once content has been added.
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			if(alertDialog.getWindow()!=null){
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		catch (Exception e){
			MyAcuvueLogger.i(TAG, "Set Background to Alert Dialog Failed!!: "+e);
		}
		// Returned non-cancelable and without content; the caller sets the layout and shows it.
		alertDialog.setCancelable(false);
		return alertDialog;
	}

	public static Dialog getTopAlertDialog(Context context) {
		Dialog aAlertDialog = new Dialog(context);
		aAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			if(aAlertDialog.getWindow()!=null) {
				aAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Same setup as getAlertDialog, with the window pinned to the top of the screen
				// instead of centred.
				aAlertDialog.getWindow().setGravity(Gravity.TOP);
			}
		}
		catch (Exception e) {
			MyAcuvueLogger.i(TAG, "Set Background to Alert Dialog Failed!!: "+e);
		}
		aAlertDialog.setCancelable(false);
		return aAlertDialog;
	}

	public static String getTimeIn12HourFormat(String pStoreOpenHours){
		String s="";
		// Empty input returns "" at once; so does a parse failure below.
		if("".equals(pStoreOpenHours)) {
			return "";
		}
		// A bare hour is padded to minutes, so "9" becomes "9:00" and is rendered as "09:00 AM".
		// "14:30" becomes "02:30 PM"; the AM/PM marker text follows the default locale.
		if(!pStoreOpenHours.contains(":")){
			pStoreOpenHours+=":00";
		}
		try {
			SimpleDateFormat localTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			SimpleDateFormat deviceTimeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
			s = deviceTimeFormat.format(localTimeFormat.parse(pStoreOpenHours));
		}
		catch (Exception e) {
			MyAcuvueLogger.e(TAG, "Error: " + e);
		}
		return s;

	}

	/**
	 * Returns null for a null id or for content the chosen format cannot encode. WriterException
	 * from the encoder is passed to the caller.
	 */
	public static Bitmap generateBarcodeImage(String pUniqueId, BarcodeFormat barcodeFormat , int pBarCodeWidth, int pBarCodeHeight) throws WriterException {
		if(pUniqueId==null) {
			MyAcuvueLogger.e(TAG, "Generate Bitmap => UniqueId is null!!");
			return null;
		}

		MyAcuvueLogger.i(TAG, "Barcode Unique Id: "+pUniqueId);

		Map<EncodeHintType, Object> hintTypeObjectMap = new EnumMap<>(EncodeHintType.class);
		// Declares UTF-8 to the encoder so that non-ASCII ids are encoded with a known character
		// set.
		hintTypeObjectMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix bitMatrix;

		try {
			bitMatrix = multiFormatWriter.encode(pUniqueId, barcodeFormat, pBarCodeWidth, pBarCodeHeight, hintTypeObjectMap);
		} catch (IllegalArgumentException iae) {
			MyAcuvueLogger.e(TAG, "Generate Bitmap => IllegalArgumentException: " + iae);
			return null;
		}
		// The bitmap takes the size of the matrix, not the requested width and height, in case the
		// encoder sizes the matrix differently.
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row. With a width of 200, module (3, 2) lands at index 2 *
			// 200 + 3 = 403, the layout setPixels expects when the stride equals the width.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				if (bitMatrix.get(x, y)) {
					pixels[offset + x] = Color.BLACK;
				} else {
					pixels[offset + x] = Color.WHITE;
				}
			}
		}
		// ARGB_8888 is used so the opaque black and white values are stored exactly.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}


	public static String getNetworkType(Context context){
		// The result is "Wifi", "Mobile Internet" or "No network". It stays "Unknown" for any
		// other connection type and when an exception is caught.
		String networkType="Unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
			if(activeNetwork!=null){
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
					networkType = "Wifi";
				}
				else if (activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE){
					networkType="Mobile Internet";
				}
			}
			else{
				networkType = "No network";

			}

		}
		catch (Exception e){
			MyAcuvueLogger.e(TAG, "Network Exception"+e.getMessage());
		}
		return networkType;
	}

	/**
	 * Checks length, prefix letter and check letter. Returns false for null, empty or
	 * non-9-character input, for a first letter other than S, T, F or G, and for a non-digit
	 * middle part.
	 */
	public static boolean isValidNRICNumber(String pNric) {
		MyAcuvueLogger.i(TAG, "NRIC Number: " + pNric);
		if (pNric == null || pNric.length() <= 0) {return false;}
		if (pNric.length() != 9) {
			MyAcuvueLogger.i(TAG, "NRIC Length != 9");
			return false;
		}

		pNric=pNric.trim();

		char firstLetter = pNric.charAt(0);
		char lastLetter = pNric.charAt(pNric.length() - 1);
		int nricTempNumbers, d1, d2, d3, d4, d5, d6, d7;
		final int WEIGHT_1 = 2;
		final int WEIGHT_2 = 3;
		final int WEIGHT_3 = 4;
		final int WEIGHT_4 = 5;
		final int WEIGHT_5 = 6;
		final int WEIGHT_6 = 7;
		final int WEIGHT_7 = 2;
		int top;
		char test;

		if (firstLetter != 'S' && firstLetter != 'T' && firstLetter != 'F' && firstLetter != 'G') {
			MyAcuvueLogger.i(TAG, "NRIC Number does not start with S or T or F or G");
			return false;
		}

		/*
		 * Checksum: the weighted sum of the seven digits is taken modulo 11
		 * and subtracted from 11. The result is mapped to the expected last
		 * character, using a separate table for each first letter.
		 */

		String number = pNric.substring(1, 8);
		// The seven characters between the letters must all be digits before they are parsed into
		// an int.
		if (!number.matches("[0-9]+")) {return false;}
		nricTempNumbers = Integer.parseInt(number);
		// Digits are peeled from the right, so d1 is the last digit and d7 the first. Reading left
		// to right, the weights are 2, 7, 6, 5, 4, 3, 2.
		d1 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d2 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d3 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d4 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d5 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d6 = (nricTempNumbers) % 10;
		nricTempNumbers /= 10;
		d7 = (nricTempNumbers) % 10;
		// Worked example for "S1234567D": d1..d7 = 7,6,5,4,3,2,1 gives 14+18+20+20+18+14+2 = 106;
		// 106 % 11 = 7; 11 - 7 = 4; the S table maps 4 to 'D', which matches.
		top = (WEIGHT_1 * d1) + (WEIGHT_2 * d2) + (WEIGHT_3 * d3) + (WEIGHT_4 * d4) + (WEIGHT_5 * d5) + (WEIGHT_6 * d6) + (WEIGHT_7 * d7);
		top = top % 11;
		// The sum is non-negative, so the remainder is 0 to 10 and top is always 1 to 11. The
		// default branches of the switches below are therefore not reached.
		top = 11 - top;

		//Switch case for NRIC's starting with S
		if (firstLetter == 'S') {
			// S and T share one letter sequence, shifted by four places; F and G share another,
			// also shifted by four.
			switch (top) {
				case 1:
					test = 'A';
					break;
				case 2:
					test = 'B';
					break;
				case 3:
					test = 'C';
					break;
				case 4:
					test = 'D';
					break;
				case 5:
					test = 'E';
					break;
				case 6:
					test = 'F';
					break;
				case 7:
					test = 'G';
					break;
				case 8:
					test = 'H';
					break;
				case 9:
					test = 'I';
					break;
				case 10:
					test = 'Z';
					break;
				case 11:
					test = 'J';
					break;
				default:
					test = ' ';
			}
		}
		//Switch case for NRIC's starting with T
		else if (firstLetter  == 'T'){
			switch (top) {
				case 1:
					test = 'H';
					break;
				case 2:
					test = 'I';
					break;
				case 3:
					test = 'Z';
					break;
				case 4:
					test = 'J';
					break;
				case 5:
					test = 'A';
					break;
				case 6:
					test = 'B';
					break;
				case 7:
					test = 'C';
					break;
				case 8:
					test = 'D';
					break;
				case 9:
					test = 'E';
					break;
				case 10:
					test = 'F';
					break;
				case 11:
					test = 'G';
					break;
				default:
					test = ' ';
			}
		}
		//Switch case for NRIC's starting with F
		else if (firstLetter == 'F'){
			switch (top) {
				case 1:
					test = 'K';
					break;
				case 2:
					test = 'L';
					break;
				case 3:
					test = 'M';
					break;
				case 4:
					test = 'N';
					break;
				case 5:
					test = 'P';
					break;
				case 6:
					test = 'Q';
					break;
				case 7:
					test = 'R';
					break;
				case 8:
					test = 'T';
					break;
				case 9:
					test = 'U';
					break;
				case 10:
					test = 'W';
					break;
				case 11:
					test = 'X';
					break;
				default:
					test = ' ';
			}
		}
		//Switch case for NRIC's starting with G
		else {
			switch (top) {
				case 1:
					test = 'T';
					break;
				case 2:
					test = 'U';
					break;
				case 3:
					test = 'W';
					break;
				case 4:
					test = 'X';
					break;
				case 5:
					test = 'K';
					break;
				case 6:
					test = 'L';
					break;
				case 7:
					test = 'M';
					break;
				case 8:
					test = 'N';
					break;
				case 9:
					test = 'P';
					break;
				case 10:
					test = 'Q';
					break;
				case 11:
					test = 'R';
					break;
				default:
					test = ' ';
			}

		}
		MyAcuvueLogger.i(TAG, "NRIC Last character = "+lastLetter);
		MyAcuvueLogger.i(TAG, "NRIC Derived Code = "+ test);
		if (lastLetter == test) {
			MyAcuvueLogger.i(TAG, "Valid NRIC");
		}
		else {
			MyAcuvueLogger.i(TAG, "Invalid NRIC!!!");
		}
		// Only an exact match counts. The comparison is case-sensitive, so a lowercase check
		// letter fails.
		return (lastLetter == test);
	}

	public static void saveCouponImage(Context context, Bitmap couponBitmap, String couponName){
		if (couponBitmap != null) {
			try {
				// Writes to the app's private file storage under couponName, replacing any file of
				// that name. A null bitmap writes nothing.
				FileOutputStream fos = context.openFileOutput(couponName, Context.MODE_PRIVATE);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				couponBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (Exception ex) {
				MyAcuvueLogger.e(TAG, "Error Writing Image file: " + ex);
			}
		}
	}

	public static String getCouponImageName(String couponType, String pFirstName, String pLastName, String aCompanyBasedUniqueId){
		// If either name is missing, every coupon gets the same "no_name.png", and a later save
		// overwrites an earlier one.
		if(pFirstName==null||pFirstName.length()<=0||pLastName==null||pLastName.length()<=0) {
			return "no_name.png";
		}
		// For example, type "gift", id "42" and names "A" and "B" give "gift_42_A_B.png".
		return couponType+"_"+aCompanyBasedUniqueId+"_"+pFirstName+"_"+pLastName+".png";
	}


	public static Locale getCurrentLocale(Context context){
		// API N is 24, the same threshold that getDeviceLanguage writes as "> 23". This version
		// reads the given context's configuration instead of the system's.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			return context.getResources().getConfiguration().getLocales().get(0);
		} else{
			//noinspection deprecation
			return context.getResources().getConfiguration().locale;
		}
	}

	/**
	 * Always returns a new list, which is empty for null or empty input. Elements must be
	 * non-null, since each one is trimmed.
	 */
	public static ArrayList<String> trimArrayList(List<String> pList){
		ArrayList<String> list = new ArrayList<>();
		if(pList!=null && !(pList.isEmpty())){
			for(String pStr: pList){
				list.add(pStr.trim());
			}
		}
		return list;
	}
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The prefix check is case-sensitive. Manufacturer "acme" with model "acme x1" gives "Acme
		// x1"; with model "X1" it gives "Acme X1".
		if (model.startsWith(manufacturer)) {
			return capitalizeString(model);
		} else {
			return capitalizeString(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases only the first character and leaves the rest as it is; null or empty input gives
	 * "".
	 */
	private static String capitalizeString(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char first = str.charAt(0);
		if (Character.isUpperCase(first)) {
			return str;
		} else {
			return Character.toUpperCase(first) + str.substring(1);
		}
	}

	public static String getAppVersion(){
		// Returns a fixed literal rather than reading the installed package's version.
		return "4.0.1";
	}

	public static String getBuildType(){
		String packageName = "com.draledor.myacuvue.consumer";
		MyAcuvueLogger.i(TAG, "package Name "+packageName);
		// Returns the last dot-separated segment of the package name, here "consumer".
		String[] pkgNamePostfixArr = packageName.split("\\.");
		return pkgNamePostfixArr[pkgNamePostfixArr.length-1];
	}

	public static String parseDateForCountrySpecificFormat(Context context, String incomingDateFormat, String incomingDate){
		// The output pattern comes from a string resource, so each resource configuration can
		// supply its own date layout.
		String outgoingDateFormat = context.getResources().getString(R.string.country_output_date_format);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(incomingDateFormat, Locale.getDefault());
		SimpleDateFormat simpleDateOutputFormat = new SimpleDateFormat(outgoingDateFormat, Locale.getDefault());
		String newFormattedDateString = "";
		// Any ParseException yields "". A null incomingDate is not guarded here, unlike the
		// lifestyle variant below.
		try{
			Date date = simpleDateFormat.parse(incomingDate);
			newFormattedDateString = simpleDateOutputFormat.format(date);
			MyAcuvueLogger.i(TAG, "New Formatted Date: "+newFormattedDateString);
		}
		catch (ParseException e){
			MyAcuvueLogger.d(TAG, "Date parser exception: "+e);
		}
		return newFormattedDateString;

	}

	/**
	 * Same as parseDateForCountrySpecificFormat, but uses the lifestyle output pattern resource
	 * and returns "" for a null date without parsing.
	 */
	public static String parseDateForCountrySpecificFormatInLifeStyle(Context context, String incomingDateFormat, String incomingDate){
		String outgoingDateFormat = context.getResources().getString(R.string.lifestyle_output_date_format);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(incomingDateFormat, Locale.getDefault());
		SimpleDateFormat simpleDateOutputFormat = new SimpleDateFormat(outgoingDateFormat, Locale.getDefault());
		String newFormattedDateString = "";

		if(incomingDate != null) {
			try{
				Date date = simpleDateFormat.parse(incomingDate);
				newFormattedDateString = simpleDateOutputFormat.format(date);
				MyAcuvueLogger.i(TAG, "New Formatted Date: "+newFormattedDateString);
			}
			catch (ParseException e){
				MyAcuvueLogger.d(TAG, "Date parser exception: "+e);
			}
		}

		return newFormattedDateString;

	}

	/**
	 * Translates language codes between app form and server form. Null or empty codes, and codes
	 * not listed, are returned unchanged. pGetFromApi is checked first, so pLangCodeToApi only
	 * matters when it is false.
	 */
	public static String changeLanguageCodePerApigee(String pLanguageCode, Boolean pGetFromApi, boolean pLangCodeToApi) {
		String lCodeToReturn = pLanguageCode;
		if (pLanguageCode != null && !(pLanguageCode.isEmpty())) {
			String lUserSelectedCountry = MyAcuvueEncryptedPreferences.getCountryCode();
			// Incoming mapping: "zh-Taiwan" becomes "zh_TW" and "zh_TW" becomes "zh_HK".
			if (pGetFromApi) {
				switch (pLanguageCode) {
					case "zh-Taiwan":
						lCodeToReturn = "zh_TW";
						break;
					case "zh_TW":
						lCodeToReturn = "zh_HK";
						break;
				}
				MyAcuvueLogger.i(TAG, "Language code recieved " + pLanguageCode + " changed to " + lCodeToReturn);

			}
			else if (pLangCodeToApi) {
				// Outgoing mapping: both Chinese codes depend on the stored country, giving
				// "zh-Taiwan" for TWN, "zh_TW" for HKG and "en" otherwise. So for HKG, app "zh_HK"
				// goes out as "zh_TW" and comes back as "zh_HK".
				switch (pLanguageCode) {
					case "zh_HK":
						switch (lUserSelectedCountry) {
							case "TWN":
								lCodeToReturn = "zh-Taiwan";
								break;
							case "HKG":
								lCodeToReturn = "zh_TW";
								break;
							default:
								lCodeToReturn = "en";
								break;
						}
						break;
					case "zh_TW":
						switch (lUserSelectedCountry) {
							case "HKG":
								lCodeToReturn = "zh_TW";
								break;
							case "TWN":
								lCodeToReturn = "zh-Taiwan";
								break;
							default:
								lCodeToReturn = "en";
								break;
						}
						break;
				}
				MyAcuvueLogger.i(TAG, "Language code sending " + pLanguageCode + " changed to " + lCodeToReturn);

			}
			else {
				lCodeToReturn=pLanguageCode;
			}
		}
		return lCodeToReturn;
	}

	public static String loyaltyPointsFormatter(String pPointsBalance){
		// A non-numeric string throws NumberFormatException and null throws NullPointerException;
		// neither is caught.
		double pointBalance = Double.parseDouble(pPointsBalance);
		int point = (int) pointBalance;
		String pointsBalance;

		// using decimal format
		DecimalFormat newFormat = new DecimalFormat("#,###.0");
		StringBuilder str;
		// Only a fractional part of at least 0.01 counts as a decimal. "1234.56" gives "1,234.6"
		// (one decimal, rounded); "1234.005" gives 100 * 0.005 = 0.5, cast to 0, so it shows
		// "1,234". "1500" gives "1,500", with grouping taken from the default locale.
		if ((int)(100 * (pointBalance - point)) > 0) {
			// has decimal point
			str = new StringBuilder().append(newFormat.format(pointBalance));
		}
		else {
			// doesn't have decimal point
			str = new StringBuilder().append(NumberFormat.getIntegerInstance().format(point));
		}
		pointsBalance = str.toString();

		return pointsBalance;
	}

	public static void pushOpenScreenEvent(Context context , String screenName){
		MyACUVUEConsumerApp app = MyACUVUEConsumerApp.getInstance();
		// Pushes nothing when the application instance is not yet available. Otherwise the screen
		// name is handed to GTMAsyncTaskEvent to run asynchronously.
		if (app!=null) {
			new GTMAsyncTaskEvent(app).execute(screenName);
		}
	}


	public static void pushDebugLogDataToGTM(DebugAppRequestDataModel debugAppRequestDataModel){
		// The timestamp is written in UTC, while the device's own zone ID is recorded separately
		// so the local time can be rebuilt.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss SSS");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String lCurrentDateTimeString = sdf.format(new java.util.Date());
		debugAppRequestDataModel.setTimeStamp(lCurrentDateTimeString);
		debugAppRequestDataModel.setTimeZone(TimeZone.getDefault().getID());
		// Fills the model before it is serialised, so the pushed JSON includes the timestamp, zone
		// and stack trace.
		debugAppRequestDataModel.setStackTrace(getStrackTraceForCurrentThread());

		Map<String, Object> debugLogData = new HashMap<>();
		// The model is sent as a JSON string under the key "debugAction" with event name
		// "debuglogInitiated"; jsonToString is called again for the log line.
		debugLogData.put("debugAction", debugAppRequestDataModel.jsonToString());
		AppsFlyerEventLogger.pushDataToAppsflyer("debuglogInitiated", debugLogData);
		MyAcuvueLogger.i(TAG, "GTM PUSHEVENT debugLog "+debugAppRequestDataModel.jsonToString());

	}

	public static String getStrackTraceForCurrentThread() {
		// The captured frames include getStackTrace and this method itself, above the actual
		// caller.
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		StringBuilder stringBuilder = new StringBuilder();
		// Each frame goes on its own line, and the text ends with a newline.
		for (StackTraceElement element : stackTraceElements) {
			stringBuilder.append(element.toString());
			stringBuilder.append("\n");
		}
		return stringBuilder.toString();
	}

	public static String getTimeDifference(String strStartDate, String strEndDate) {
		String secondsTimeInText = null;

		// Both strings must match "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Times
		// of 10:00:00 and 10:01:30 on the same day give 90000 ms, so the result is "90 seconds".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = sdf.parse(strStartDate);
			Date d2 = sdf.parse(strEndDate);
			long diff = d2.getTime() - d1.getTime();
			// Whole seconds are truncated toward zero, and an end before the start gives a
			// negative count.
			secondsTimeInText = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(diff));

		} catch (ParseException e) {
			MyAcuvueLogger.i(TAG, "Time exception: "+e);
		}
		return secondsTimeInText+" seconds";
	}

	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback address in enumeration order, which may be IPv4 or
			// IPv6. Returns null when none is found or the interface list cannot be read.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface ni = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = ni
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			MyAcuvueLogger.e(TAG, "Failed to fetch the IP address: "+ex);
		}
		return null;
	}
}
