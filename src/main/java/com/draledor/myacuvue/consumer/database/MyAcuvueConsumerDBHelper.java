/*
 * Stores wallet and catalogue coupons in two SQLite tables of one local database and reads them
 * back for display. Callers insert one model at a time: each insert first builds a row, then asks
 * a private existence check, and if a row with the same key is found it removes it through
 * deleteCouponFromDB before inserting. As long as rows go in through these methods, each key
 * therefore holds at most one row. Readers rebuild models, or comma-joined strings, from
 * whole-table queries or queries by banner image name. Public methods open the helper's shared
 * database object and close it when done, so no connection is held between calls.
 */
package com.draledor.myacuvue.consumer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.CouponCatalogModel;
import com.draledor.myacuvue.consumer.models.CouponImageModel;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to insert, delete and fetch the data from the coupon DB.
 */
public class MyAcuvueConsumerDBHelper extends SQLiteOpenHelper {

    /**
     * Log tag passed to each logger call in this class.
     */
    private static String TAG = "MyACUVUEConsumerDBHelper";

    private static final String DATABASE_NAME = "MyAcuvueConsumer.db";
    /**
     * Raising this number makes onUpgrade drop and recreate both tables on the next open, so every
     * stored coupon is lost at that upgrade.
     */
    private static final int DATABASE_VERSION = 3;

    // Wallet coupon table name
    private static final String WALLET_COUPON_TABLE_NAME = "Wallet_Coupon_Table";
    // Table Columns names
    private static final String WALLET_COUPON_COUNT = "count";
    private static final String WALLET_COUPON_COUPON_CODE = "couponCode";
    private static final String WALLET_COUPON_EXPIRY_DATE = "expiryDate";
    private static final String WALLET_COUPON_START_DATE = "startDate";
    private static final String WALLET_COUPON_CREATED_DATE = "createdDate";
    private static final String WALLET_COUPON_DESCRIPTION = "description";
    private static final String WALLET_COUPON_DISCOUNT_METHOD = "discountMethod";
    private static final String WALLET_COUPON_DISCOUNT_RATE = "discountRate";
    private static final String WALLET_COUPON_PRICE = "price";
    private static final String WALLET_COUPON_REGION_CODE = "regionCode";
    private static final String WALLET_COUPON_LAST_MODIFIED_DATE = "lastModifiedDate";
    private static final String WALLET_COUPON_STATUS = "status";
    /**
     * Key column for wallet rows: the existence check and the wallet delete both match on it.
     * Inserts fill it with the wallet id or, when that is null, with the coupon code.
     */
    private static final String WALLET_ID = "walletId";
    /**
     * The three image-name columns appear in both table schemas and are read by every query method
     * below.
     */
    private static final String COUPON_DESC_IMAGE_NAME = "descImageName";
    private static final String COUPON_BANNER_IMAGE_NAME = "bannerImageName";
    private static final String COUPON_TNC_IMAGE_NAME = "tncImageName";

    // Wallet coupon table query
    private static final String CREATE_WALLET_TABLE = "create table "
            + WALLET_COUPON_TABLE_NAME + " ("
            + "id" + " INTEGER primary key, "
            + WALLET_COUPON_COUNT + " TEXT, "
            + WALLET_COUPON_COUPON_CODE + " TEXT, "
            + WALLET_ID + " TEXT, "
            + WALLET_COUPON_EXPIRY_DATE + " TEXT,"
            + WALLET_COUPON_DESCRIPTION + " TEXT, "
            + WALLET_COUPON_START_DATE + " TEXT, "
            + WALLET_COUPON_CREATED_DATE + " TEXT, "
            + WALLET_COUPON_DISCOUNT_METHOD + " TEXT, "
            + WALLET_COUPON_DISCOUNT_RATE + " TEXT, "
            + WALLET_COUPON_PRICE + " TEXT,"
            + WALLET_COUPON_REGION_CODE + " TEXT,"
            + WALLET_COUPON_LAST_MODIFIED_DATE + " TEXT,"
            + WALLET_COUPON_STATUS + " TEXT,"
            + COUPON_BANNER_IMAGE_NAME + " TEXT, "
            + COUPON_DESC_IMAGE_NAME + " TEXT, "
            + COUPON_TNC_IMAGE_NAME + " TEXT)";

    // Catalogue coupon table name
    private static final String CATALOGUE_COUPON_TABLE_NAME = "Catalogue_Coupon_Table";
    // Table Columns names
    private static final String CATALOGUE_COUPON_COUNT = "count";
    private static final String CATALOGUE_COUPON_COUPON_CODE = "couponCode";
    private static final String CATALOGUE_COUPON_EXPIRY_DATE = "expiryDate";
    private static final String CATALOGUE_COUPON_START_DATE = "startDate";
    private static final String CATALOGUE_COUPON_CREATED_DATE = "createdDate";
    private static final String CATALOGUE_COUPON_DESCRIPTION = "description";
    private static final String CATALOGUE_COUPON_DISCOUNT_METHOD = "discountMethod";
    private static final String CATALOGUE_COUPON_DISCOUNT_RATE = "discountRate";
    private static final String CATALOGUE_COUPON_PRICE = "price";
    private static final String CATALOGUE_COUPON_REGION_CODE = "regionCode";
    private static final String CATALOGUE_COUPON_LAST_MODIFIED_DATE = "lastModifiedDate";
    private static final String CATALOGUE_COUPON_STATUS = "status";
    /**
     * Only integer data column of the catalogue table; inserts store -1 when the model has no
     * priority, and getCatalogImageNames sorts on it.
     */
    private static final String CATALOGUE_COUPON_PRIORITY = "priority";


    // Catalogue coupon table query
    private static final String CREATE_CATALOGUE_TABLE = "create table "
            + CATALOGUE_COUPON_TABLE_NAME + " ("
            + "id" + " INTEGER primary key, "
            + CATALOGUE_COUPON_COUNT + " TEXT, "
            + CATALOGUE_COUPON_COUPON_CODE + " TEXT, "
            + CATALOGUE_COUPON_EXPIRY_DATE + " TEXT,"
            + CATALOGUE_COUPON_DESCRIPTION + " TEXT, "
            + CATALOGUE_COUPON_START_DATE + " TEXT, "
            + CATALOGUE_COUPON_CREATED_DATE + " TEXT, "
            + CATALOGUE_COUPON_DISCOUNT_METHOD + " TEXT, "
            + CATALOGUE_COUPON_PRIORITY + " INTEGER, "
            + CATALOGUE_COUPON_DISCOUNT_RATE + " TEXT, "
            + CATALOGUE_COUPON_PRICE + " TEXT,"
            + CATALOGUE_COUPON_REGION_CODE + " TEXT,"
            + CATALOGUE_COUPON_LAST_MODIFIED_DATE + " TEXT,"
            + CATALOGUE_COUPON_STATUS + " TEXT,"
            + COUPON_BANNER_IMAGE_NAME + " TEXT, "
            + COUPON_DESC_IMAGE_NAME + " TEXT, "
            + COUPON_TNC_IMAGE_NAME + " TEXT)";

    /**
     * Each image's couponType is compared case-insensitively with these three texts to pick which
     * image-name column receives that image's name; a type matching none of them is ignored.
     */
    private static final String descriptionImageText = "Coupon Description Image";
    private static final String termsImageText = "Coupon Terms & Condition";
    private static final String bannerImageText = "Coupon Banner";

    /**
     * Uses the application instance as Context, so callers can build the helper with no arguments;
     * the null factory selects the default cursor factory. The database file is only created or
     * opened on the first get...Database call.
     */
    public MyAcuvueConsumerDBHelper() {
        super(MyACUVUEConsumerApp.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; both tables are made together so
        // either can be queried right away.
        db.execSQL(CREATE_WALLET_TABLE);
        db.execSQL(CREATE_CATALOGUE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyAcuvueLogger.d(TAG, "Data base is updating ");
        // Drops instead of migrating: on a version increase all stored coupons are discarded and
        // onCreate rebuilds empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + WALLET_COUPON_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CATALOGUE_COUPON_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns true only when SQLite reports a new row id. Any exception while building or writing
     * the row is logged and leaves rowId at -1, so the caller sees false.
     */
    public boolean insertWalletDetails(CouponWalletModel couponWalletModel) {

        long rowId = -1;
        String couponCode;
        // The key is the wallet id when present, else the coupon code; WALLET_ID below is filled
        // by the same rule, so the check and the delete match what gets stored. Example: walletId
        // null, couponCode "C1" gives the key "C1" and a walletId column of "C1".
        if (couponWalletModel.getWalletId() != null) {
            couponCode = couponWalletModel.getWalletId();
        } else {
            couponCode = couponWalletModel.getCouponCode();
        }
        MyAcuvueLogger.i(TAG, "Inserting Wallet Details to DB: " + couponCode);
        // Get the database. If it does not exist, this is where it will also be
        // created.

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(WALLET_COUPON_COUNT, couponWalletModel.getCount());
            if (couponWalletModel.getWalletId() != null) {
                contentValues.put(WALLET_ID, couponWalletModel.getWalletId());
            } else {
                contentValues.put(WALLET_ID, couponWalletModel.getCouponCode());
            }
            contentValues.put(WALLET_COUPON_COUPON_CODE, couponWalletModel.getCouponCode());
            contentValues.put(WALLET_COUPON_EXPIRY_DATE, couponWalletModel.getExpiryDate());
            contentValues.put(WALLET_COUPON_DESCRIPTION, couponWalletModel.getCouponDescription());
            contentValues.put(WALLET_COUPON_START_DATE, couponWalletModel.getStartDate());
            contentValues.put(WALLET_COUPON_CREATED_DATE, couponWalletModel.getCreatedDate());
            contentValues.put(WALLET_COUPON_DISCOUNT_METHOD, couponWalletModel.getDiscountMethod());
            contentValues.put(WALLET_COUPON_DISCOUNT_RATE, couponWalletModel.getDiscountRate());
            contentValues.put(WALLET_COUPON_LAST_MODIFIED_DATE, couponWalletModel.getLastModifiedDate());

            List<CouponImageModel> couponImageModelList = couponWalletModel.getImageDetails();
            // A null image list throws inside the try, is caught, and the method returns false.
            // When two images share a type, the later one in the list overwrites the value put for
            // the earlier one.
            if (!couponImageModelList.isEmpty()) {
                for (CouponImageModel couponImageModel : couponImageModelList) {

                    String couponType = couponImageModel.getCouponType();
                    if (descriptionImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_DESC_IMAGE_NAME, couponImageModel.getDescriptionImageName());

                    } else if (termsImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_TNC_IMAGE_NAME, couponImageModel.getTnCImageName());

                    } else if (bannerImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_BANNER_IMAGE_NAME, couponImageModel.getBannerImageName());
                    }
                }
            }

            // checkIfWalletCouponExist closes the shared database object fetched above, which is
            // why each branch fetches it again before inserting.
            if (checkIfWalletCouponExist(couponCode)) {
                MyAcuvueLogger.i(TAG, "Wallet Coupon Code Exist: Delete and Insert: " + couponCode);

                // if their is code available in the db delete it and then insert new Code
                deleteCouponFromDB(true, couponCode);

                // Fetched again because deleteCouponFromDB also closed the shared instance;
                // inserting on the closed object would fail.
                sqLiteDatabase = getWritableDatabase();
                rowId = sqLiteDatabase.insert(WALLET_COUPON_TABLE_NAME, null, contentValues);
            } else {
                MyAcuvueLogger.i(TAG, "Wallet NO Coupon Code Exist: So Insert: " + couponCode);
                sqLiteDatabase = getWritableDatabase();
                rowId = sqLiteDatabase.insert(WALLET_COUPON_TABLE_NAME, null, contentValues);
            }
        } catch (Exception ex) {
            MyAcuvueLogger.e(TAG, "Error Inserting Wallet Details!! " + ex);
        } finally {
            // sqLiteDatabase was reassigned in the branch above, so this closes the instance the
            // insert used.
            sqLiteDatabase.close();
        }
        // SQLiteDatabase.insert itself returns -1 when it cannot write the row, so a failed insert
        // maps to false the same way a caught exception does.
        return rowId != -1;
    }

    /**
     * Same replace-by-key flow as insertWalletDetails, with couponCode as the only key and
     * priority as an extra column.
     */
    public boolean insertCatalogueDetails(CouponCatalogModel couponCatalogModel) {

        long rowId = -1;
        String couponCode = couponCatalogModel.getCouponCode();

        MyAcuvueLogger.i(TAG, "Inserting Catalogue Details to DB: " + couponCode);
        // Get the database. If it does not exist, this is where it will also be
        // created.

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(CATALOGUE_COUPON_COUNT, couponCatalogModel.getCount());
            contentValues.put(CATALOGUE_COUPON_COUPON_CODE, couponCatalogModel.getCouponCode());
            contentValues.put(CATALOGUE_COUPON_EXPIRY_DATE, couponCatalogModel.getExpiryDate());
            contentValues.put(CATALOGUE_COUPON_DESCRIPTION, couponCatalogModel.getCouponDescription());
            contentValues.put(CATALOGUE_COUPON_START_DATE, couponCatalogModel.getStartDate());
            contentValues.put(CATALOGUE_COUPON_DISCOUNT_METHOD, couponCatalogModel.getDiscountMethod());
            contentValues.put(CATALOGUE_COUPON_DISCOUNT_RATE, couponCatalogModel.getDiscountRate());
            contentValues.put(CATALOGUE_COUPON_LAST_MODIFIED_DATE, couponCatalogModel.getLastModifiedDate());

            // A missing priority is stored as -1, the value that getCatalogImageNames treats as
            // unprioritized and sorts last.
            if (couponCatalogModel.getPriority() != null)
                contentValues.put(CATALOGUE_COUPON_PRIORITY, couponCatalogModel.getPriority());
            else
                contentValues.put(CATALOGUE_COUPON_PRIORITY, -1);

            List<CouponImageModel> couponImageModelList = couponCatalogModel.getImageDetails();
            if (!couponImageModelList.isEmpty()) {
                for (CouponImageModel couponImageModel : couponImageModelList) {

                    String couponType = couponImageModel.getCouponType();
                    if (descriptionImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_DESC_IMAGE_NAME, couponImageModel.getDescriptionImageName());

                    } else if (termsImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_TNC_IMAGE_NAME, couponImageModel.getTnCImageName());

                    } else if (bannerImageText.equalsIgnoreCase(couponType)) {
                        contentValues.put(COUPON_BANNER_IMAGE_NAME, couponImageModel.getBannerImageName());
                    }
                }
            }

            // Checked by couponCode, the same column deleteCouponFromDB(false, ...) deletes by, so
            // the check and the delete agree on which row is replaced.
            if (checkIfCatalogCouponExist(couponCode)) {
                MyAcuvueLogger.i(TAG, "Coupon Code Exist: Delete and Insert: " + couponCode);
                // if their is code available in the db delete it and then insert new Code
                deleteCouponFromDB(false, couponCode);

                sqLiteDatabase = getWritableDatabase();
                rowId = sqLiteDatabase.insert(CATALOGUE_COUPON_TABLE_NAME, null, contentValues);
            } else {
                MyAcuvueLogger.i(TAG, "Catalog NO Coupon Code Exist: So Insert: " + couponCode);
                sqLiteDatabase = getWritableDatabase();
                rowId = sqLiteDatabase.insert(CATALOGUE_COUPON_TABLE_NAME, null, contentValues);
            }
        } catch (Exception ex) {
            MyAcuvueLogger.e(TAG, "Error Inserting Catalog Details!! " + ex);
        } finally {
            // Closes only if still open, since the check and delete helpers close this same shared
            // instance on their own.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }
        return rowId != -1;
    }

    /**
     * Reads every wallet row into one model each, in whatever order SQLite returns them, since no
     * ORDER BY is given; an empty table yields an empty list.
     */
    public List<CouponWalletModel> getCouponWalletList() {
        MyAcuvueLogger.i(TAG, "Fetching Wallet Coupon Details From DB..");
        List<CouponWalletModel> couponWalletModelList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(WALLET_COUPON_TABLE_NAME, null, null, null, null, null, null);
        // Only SQLiteException is caught below, so other errors propagate, but finally still
        // closes cursor and database. Rows read before an error stay in the returned list.
        try {
            // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CouponWalletModel couponWalletModel = new CouponWalletModel();
                List<CouponImageModel> couponImageModelList = new ArrayList<>();
                CouponImageModel couponImageModel = new CouponImageModel();

                MyAcuvueLogger.i(TAG, "Fetching Wallet Coupon Code: " + cursor.getColumnIndex(WALLET_COUPON_COUPON_CODE));
                couponWalletModel.setCount(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_COUNT)));
                couponWalletModel.setCouponCode(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_COUPON_CODE)));
                couponWalletModel.setWalletId(cursor.getString(cursor.getColumnIndex(WALLET_ID)));
                couponWalletModel.setExpiryDate(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_EXPIRY_DATE)));
                couponWalletModel.setCouponDescription(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_DESCRIPTION)));
                couponWalletModel.setStartDate(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_START_DATE)));
                couponWalletModel.setCreatedDate(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_CREATED_DATE)));
                couponWalletModel.setDiscountMethod(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_DISCOUNT_METHOD)));
                couponWalletModel.setDiscountRate(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_DISCOUNT_RATE)));
                couponWalletModel.setLastModifiedDate(cursor.getString(cursor.getColumnIndex(WALLET_COUPON_LAST_MODIFIED_DATE)));

                // All three image names go into one CouponImageModel with no couponType, so each
                // returned model has a one-element image list. On insert, by contrast, each image
                // carried a type and a single name.
                couponImageModel.setBannerImageName(cursor.getString(cursor.getColumnIndex(COUPON_BANNER_IMAGE_NAME)));
                couponImageModel.setDescriptionImageName(cursor.getString(cursor.getColumnIndex(COUPON_DESC_IMAGE_NAME)));
                couponImageModel.setTnCImageName(cursor.getString(cursor.getColumnIndex(COUPON_TNC_IMAGE_NAME)));

                couponImageModelList.add(couponImageModel);

                couponWalletModel.setImageDetails(couponImageModelList);
                couponWalletModelList.add(couponWalletModel);
                cursor.moveToNext();
            }
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error while fetching the coupon " + ex);
        } finally {
            cursor.close();
            db.close();
        }
        return couponWalletModelList;
    }

    /**
     * Mirrors getCouponWalletList for the catalogue table, adding priority. Coupons inserted
     * without a priority come back with -1.
     */
    public List<CouponCatalogModel> getCouponCatalogueList() {
        MyAcuvueLogger.i(TAG, "Fetching Catalog Coupon Details From DB..");
        List<CouponCatalogModel> couponCatalogModelList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(CATALOGUE_COUPON_TABLE_NAME, null, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CouponCatalogModel couponCatalogModel = new CouponCatalogModel();
                List<CouponImageModel> couponImageModelList = new ArrayList<>();
                CouponImageModel couponImageModel = new CouponImageModel();

                MyAcuvueLogger.i(TAG, "Fetching Catalogue Coupon Code: " + cursor.getColumnIndex(CATALOGUE_COUPON_COUPON_CODE));
                couponCatalogModel.setCount(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_COUNT)));
                couponCatalogModel.setCouponCode(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_COUPON_CODE)));
                couponCatalogModel.setExpiryDate(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_EXPIRY_DATE)));
                couponCatalogModel.setCouponDescription(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_DESCRIPTION)));
                couponCatalogModel.setStartDate(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_START_DATE)));
                couponCatalogModel.setDiscountMethod(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_DISCOUNT_METHOD)));
                couponCatalogModel.setDiscountRate(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_DISCOUNT_RATE)));
                couponCatalogModel.setLastModifiedDate(cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_LAST_MODIFIED_DATE)));
                couponCatalogModel.setPriority(cursor.getInt(cursor.getColumnIndex(CATALOGUE_COUPON_PRIORITY)));

                couponImageModel.setBannerImageName(cursor.getString(cursor.getColumnIndex(COUPON_BANNER_IMAGE_NAME)));
                couponImageModel.setDescriptionImageName(cursor.getString(cursor.getColumnIndex(COUPON_DESC_IMAGE_NAME)));
                couponImageModel.setTnCImageName(cursor.getString(cursor.getColumnIndex(COUPON_TNC_IMAGE_NAME)));

                couponImageModelList.add(couponImageModel);

                couponCatalogModel.setImageDetails(couponImageModelList);
                couponCatalogModelList.add(couponCatalogModel);
                cursor.moveToNext();
            }
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error while fetching the coupon " + ex);
        } finally {
            cursor.close();
            db.close();
        }
        return couponCatalogModelList;
    }

    /**
     * Counts wallet rows whose walletId equals the key, passed as a bound ? argument rather than
     * spliced into the SQL. It then closes the database, which is the same object the insert
     * methods hold, so they must fetch it again afterwards.
     */
    private boolean checkIfWalletCouponExist(String couponCode) {
        MyAcuvueLogger.i(TAG, "Checking for Coupon Code in Wallet DB..");
        int count = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(WALLET_COUPON_TABLE_NAME, null, WALLET_ID + " = ?", new String[]{couponCode}, null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }

        db.close();
        if (count > 0) {
            MyAcuvueLogger.i(TAG, "CouponCode: " + couponCode + " exists in DB");
            return true;
        } else {
            MyAcuvueLogger.i(TAG, "CouponCode: " + couponCode + " NOT in DB!!");
            return false;
        }
    }

    /**
     * Returns one string per wallet row: banner image name, description and expiry date joined by
     * commas. Example: "b1", "Save" and "X" give "b1,Save,X". A null column is joined as the text
     * "null".
     */
    public List<String> getWalletBannerImageAndDescNames() {
        MyAcuvueLogger.i(TAG, "Fetching Image Names in Wallet DB..");
        List<String> imageList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(WALLET_COUPON_TABLE_NAME, null, null, null, null, null, null);
        try {
            // The do-while needs a first row, so it is entered only when moveToFirst succeeds; an
            // empty table gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    String imageInfo = cursor.getString(cursor.getColumnIndex(COUPON_BANNER_IMAGE_NAME)) + ","
                            + cursor.getString(cursor.getColumnIndex(WALLET_COUPON_DESCRIPTION)) + ","
                            + cursor.getString(cursor.getColumnIndex(WALLET_COUPON_EXPIRY_DATE));
                    imageList.add(imageInfo);
                    MyAcuvueLogger.i(TAG, "Fetching Banner Image Name: " + imageInfo);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error Fetch Wallet Coupon Table: " + ex);
        } finally {
            db.close();
            cursor.close();
        }
        return imageList;
    }

    /**
     * Finds wallet rows by exact banner image name and returns "descImage,tncImage" for each one.
     * A null or empty name returns an empty list without opening the database; several rows
     * sharing a banner give several entries.
     */
    public List<String> getWalletDescriptionAndTnc(String bannerImageName) {
        MyAcuvueLogger.i(TAG, "Fetching Desc and TnC Image Names in Wallet DB..");
        List<String> imageList = new ArrayList<>();
        if (bannerImageName != null && bannerImageName.length() > 0) {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(WALLET_COUPON_TABLE_NAME, null, COUPON_BANNER_IMAGE_NAME + " = ?", new String[]{bannerImageName}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String imageInfo = cursor.getString(cursor.getColumnIndex(COUPON_DESC_IMAGE_NAME)) + ","
                                + cursor.getString(cursor.getColumnIndex(COUPON_TNC_IMAGE_NAME));
                        imageList.add(imageInfo);
                        MyAcuvueLogger.i(TAG, "Fetching Wallet Desc, Tnc Image Name: " + imageInfo);
                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException ex) {
                MyAcuvueLogger.e(TAG, "Error Fetch Wallet Coupon Table: " + ex);
            } finally {
                db.close();
                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * Catalogue version of getWalletDescriptionAndTnc with four comma-joined fields per match:
     * description image, terms image, coupon code and description. Example: "d1,t1,C1,Save".
     */
    public List<String> getCatalogDescriptionAndTnc(String bannerImageName) {
        MyAcuvueLogger.i(TAG, "Fetching Desc and TnC Image Names in Wallet DB..");
        List<String> imageList = new ArrayList<>();
        if (bannerImageName != null && bannerImageName.length() > 0) {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(CATALOGUE_COUPON_TABLE_NAME, null, COUPON_BANNER_IMAGE_NAME + " = ?", new String[]{bannerImageName}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String imageInfo = cursor.getString(cursor.getColumnIndex(COUPON_DESC_IMAGE_NAME)) + ","
                                + cursor.getString(cursor.getColumnIndex(COUPON_TNC_IMAGE_NAME)) + ","
                                + cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_COUPON_CODE)) + ","
                                + cursor.getString(cursor.getColumnIndex(CATALOGUE_COUPON_DESCRIPTION));

                        imageList.add(imageInfo);
                        MyAcuvueLogger.i(TAG, "Fetching Catalogue Desc, Tnc Image Name: " + imageInfo);
                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException ex) {
                MyAcuvueLogger.e(TAG, "Error Fetch Catalog Coupon Table: " + ex);
            } finally {
                db.close();
                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * Returns the banner image names of all catalogue coupons in display order. The ORDER BY term
     * priority=-1 evaluates to 0 for a set priority and 1 for -1, and priority then orders
     * ascending within each group. Example: priorities 3, -1, 1 come out as 1, 3, -1.
     */
    public List<String> getCatalogImageNames() {
        MyAcuvueLogger.i(TAG, "Fetching Image Names in Catalog DB..");
        List<String> imagePathlist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // Coupons without a priority (-1) are sorted after the prioritized ones
        Cursor cursor = db.query(CATALOGUE_COUPON_TABLE_NAME, null, null, null, null, null, "priority=-1," + CATALOGUE_COUPON_PRIORITY);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String imageInfo = cursor.getString(cursor.getColumnIndex(COUPON_BANNER_IMAGE_NAME));
                    imagePathlist.add(imageInfo);
                    MyAcuvueLogger.i(TAG, "Fetching Banner Image Name: " + imageInfo);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error Fetch Catalog Coupon Table: " + ex);
        } finally {
            db.close();
            cursor.close();
        }
        return imagePathlist;
    }

    /**
     * Same count-and-close check as checkIfWalletCouponExist, but matched on couponCode; its close
     * of the shared database is why insertCatalogueDetails fetches it again.
     */
    private boolean checkIfCatalogCouponExist(String couponCode) {
        MyAcuvueLogger.i(TAG, "Checking for Coupon Code in Catalog DB..");
        int count = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(CATALOGUE_COUPON_TABLE_NAME, null, CATALOGUE_COUPON_COUPON_CODE + " = ?", new String[]{couponCode}, null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }

        db.close();
        if (count > 0) {
            MyAcuvueLogger.i(TAG, "CouponCode: " + couponCode + " exists in DB");
            return true;
        } else {
            MyAcuvueLogger.i(TAG, "CouponCode: " + couponCode + " NOT in DB!!");
            return false;
        }
    }

    /**
     * Empties the wallet table but keeps it, so later inserts and reads work without recreating
     * it; SQLite errors are logged, not thrown.
     */
    public void clearWalletCoupon() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + WALLET_COUPON_TABLE_NAME);
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error while truncating the category table: " + ex);
        } finally {
            db.close();
        }
    }

    /**
     * Empties the catalogue table in the same way, keeping its schema.
     */
    public void clearCatalogueCoupon() {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("delete from " + CATALOGUE_COUPON_TABLE_NAME);
        } catch (SQLiteException ex) {
            MyAcuvueLogger.e(TAG, "Error while truncating the category table" + ex);
        } finally {
            db.close();
        }
    }

    /**
     * Deletes all rows with the key from the wallet table, matched on walletId, when isWallet is
     * true, or otherwise from the catalogue table, matched on couponCode. It catches nothing, so a
     * failure propagates; the insert methods call it inside their try and turn that into a false
     * result.
     */
    public void deleteCouponFromDB(boolean isWallet, String couponCode) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        if (isWallet) {
            sqLiteDatabase.execSQL("delete from " + WALLET_COUPON_TABLE_NAME + " where " + WALLET_ID + "= ?",
                    new String[]{couponCode});
        } else {
            sqLiteDatabase.execSQL("delete from " + CATALOGUE_COUPON_TABLE_NAME + " where " + CATALOGUE_COUPON_COUPON_CODE + "= ?",
                    new String[]{couponCode});
        }
        // The close happens only if no exception was thrown above; the insert methods rely on it
        // and fetch the database again afterwards.
        if (sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }
}
