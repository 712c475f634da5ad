/*
 * Holds one coupon entry of the wallet as Gson maps it from JSON: each annotated field takes the
 * value of the named key, and the getters and setters expose the fields. Most values stay as
 * Strings, including prices, rates, quantities and dates, so any arithmetic or date handling falls
 * to the caller. A second constructor rebuilds a partial instance from a Parcel, reading twelve
 * strings and an optional image list in a fixed order. couponChecked and couponUsed have no
 * annotation, so Gson maps them under their field names, while the transient bitmap is never
 * filled or written by Gson.
 */
package com.draledor.myacuvue.consumer.models;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CouponWalletModel
{
    /**
     * The JSON key is "Count" with a capital C, unlike the other keys; Gson matches names
     * case-sensitively, so a lowercase "count" in the response would leave this null.
     */
    @SerializedName("Count")
    private String count;

    @SerializedName("couponCode")
    private String couponCode;

    @SerializedName("walletId")
    private String walletId;

    @SerializedName("couponDescription")
    private String couponDescription;

    @SerializedName("couponName")
    private String couponName;

    @SerializedName("couponType")
    private String couponType;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("discountMethod")
    private String discountMethod;

    /**
     * Kept as the text that was sent; a caller that computes with it must parse it and deal with
     * null or non-numeric values itself.
     */
    @SerializedName("discountPrice")
    private String discountPrice;

    @SerializedName("discountRate")
    private String discountRate;

    @SerializedName("expiryDate")
    private String expiryDate;

    /**
     * Stays null when the key is absent, and the Parcel constructor also sets it to null when its
     * flag byte is not 0x01, so readers must check for null before iterating.
     */
    @SerializedName("imageDetails")
    private List<CouponImageModel> imageDetails;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("product")
    private String product;

    @SerializedName("productExclusion")
    private String productExclusion;

    @SerializedName("bonusMultiplier")
    private String bonusMultiplier;

    @SerializedName("fixedBonusPoints")
    private String fixedBonusPoints;
    @SerializedName("recordTypeName")
    private String recordTypeName;

    private boolean couponChecked;

    /**
     * The JSON key "minTransaction" maps onto this differently named field; as a primitive double
     * it reads as 0.0 when the key is missing, so a missing key cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("minTransaction")
    private double minTransactionValue;

    @SerializedName("outletNumber")
    private String outletNumber;

    /**
     * The key has a lowercase "c" in "coupon"; Gson needs this exact spelling to fill the field.
     */
    @SerializedName("partnercouponCode")
    private String partnercouponCode;

    @SerializedName("regionCode")
    private String regionCode;

    @SerializedName("price")
    private String price;

    @SerializedName("status")
    private String status;

    // Set by no response; transient so that Gson need not reflect into Bitmap on the JVM
    private transient Bitmap couponImage;

    /**
     * Initialised to false; because a no-argument constructor exists, Gson runs it, and this value
     * stays when the JSON omits the key.
     */
    @SerializedName("clubOtherProducts")
    private boolean clubOtherProducts =false;

    @SerializedName("welcomeCoupon")
    private boolean welcomeCoupon =false;

    /**
     * Like couponChecked, it has no annotation, so Gson maps it under "couponUsed"; it defaults to
     * false.
     */
    private boolean couponUsed;

    /**
     * Unlike maxDiscountCheck just below, this flag arrives as a String rather than a boolean, so
     * callers compare its text instead of testing it directly.
     */
    @SerializedName("couponNotStackable")
    private String couponNotStackable;
    @SerializedName("maxDiscountCheck")
    private boolean maxDiscountCheck =false;
    /**
     * Gson uses this constructor to create instances, which is why the field initialisers above
     * take effect during parsing.
     */
    public CouponWalletModel()
    {

    }
    
    /**
     * Reads values by position, so whatever wrote the Parcel must have written count, couponCode,
     * expiryDate, couponDescription, couponName, couponType, startDate, quantity, createdDate,
     * discountMethod, discountPrice and discountRate in exactly this order, then a flag byte and,
     * if the flag is set, the list. One string out of place shifts every later value. All other
     * fields keep their defaults (null, false or 0.0).
     */
    public CouponWalletModel(Parcel in) {
        count = in.readString();
        couponCode = in.readString();
        // expiryDate is read third, ahead of couponDescription, which is not the order the fields
        // are declared in; the writer has to follow this read order.
        expiryDate = in.readString();
        couponDescription = in.readString();
        couponName = in.readString();
        couponType = in.readString();
        startDate = in.readString();
        quantity = in.readString();
        createdDate = in.readString();
        discountMethod = in.readString();
        discountPrice = in.readString();
        discountRate = in.readString();
        // A byte of 0x01 means a list follows; any other byte means no list was written and leaves
        // imageDetails null rather than empty.
        if (in.readByte() == 0x01) {
            imageDetails = new ArrayList<CouponImageModel>();
            // Fills the new list in place, using CouponImageModel's class loader so the parcelled
            // elements can be recreated.
            in.readList(imageDetails, CouponImageModel.class.getClassLoader());
        } else {
            imageDetails = null;
        }
    }
    public String getCount()
    {
        return count;
    }
    
    public void setCount(String count)
    {
        this.count = count;
    }
    
    public String getCouponCode()
    {
        return couponCode;
    }
    
    public void setCouponCode(String couponCode)
    {
        this.couponCode = couponCode;
    }
    
    public String getWalletId()
    {
        return walletId;
    }
    
    public void setWalletId(String walletId)
    {
        this.walletId = walletId;
    }
    
    public String getCouponDescription()
    {
        return couponDescription;
    }
    
    public void setCouponDescription(String couponDescription)
    {
        this.couponDescription = couponDescription;
    }
    
    public String getCouponName()
    {
        return couponName;
    }
    
    public void setCouponName(String couponName)
    {
        this.couponName = couponName;
    }
    
    public String getCouponType()
    {
        return couponType;
    }
    
    public void setCouponType(String couponType)
    {
        this.couponType = couponType;
    }
    
    public String getCreatedDate()
    {
        return createdDate;
    }
    
    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }
    
    public String getDiscountMethod()
    {
        return discountMethod;
    }
    
    public void setDiscountMethod(String discountMethod)
    {
        this.discountMethod = discountMethod;
    }
    
    public String getDiscountPrice()
    {
        return discountPrice;
    }
    
    public void setDiscountPrice(String discountPrice)
    {
        this.discountPrice = discountPrice;
    }
    
    public String getDiscountRate()
    {
        return discountRate;
    }
    
    public void setDiscountRate(String discountRate)
    {
        this.discountRate = discountRate;
    }
    
    public String getExpiryDate()
    {
        return expiryDate;
    }
    
    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }
    
    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it also
     * change this model.
     */
    public List<CouponImageModel> getImageDetails()
    {
        return imageDetails;
    }
    
    public void setImageDetails(List<CouponImageModel> imageDetails)
    {
        this.imageDetails = imageDetails;
    }
    
    public String getQuantity()
    {
        return quantity;
    }
    
    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }
    
    public String getStartDate()
    {
        return startDate;
    }
    
    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductExclusion() {
        return productExclusion;
    }

    public void setProductExclusion(String productExclusion) {
        this.productExclusion = productExclusion;
    }

    public String getBonusMultiplier() {
        return bonusMultiplier;
    }

    public void setBonusMultiplier(String bonusMultiplier) {
        this.bonusMultiplier = bonusMultiplier;
    }

    public String getFixedBonusPoints() {
        return fixedBonusPoints;
    }

    public void setFixedBonusPoints(String fixedBonusPoints) {
        this.fixedBonusPoints = fixedBonusPoints;
    }

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    public boolean isCouponChecked() {
        return couponChecked;
    }

    public void setCouponChecked(boolean couponChecked) {
        this.couponChecked = couponChecked;
    }

    /**
     * Returns 0.0 when the response had no minTransaction key.
     */
    public double getMinTransactionValue() {
        return minTransactionValue;
    }

    public void setMinTransactionValue(double minTransactionValue) {
        this.minTransactionValue = minTransactionValue;
    }

    public String getOutletNumber() {
        return outletNumber;
    }

    public void setOutletNumber(String outletNumber) {
        this.outletNumber = outletNumber;
    }

    public String getPartnercouponCode() {
        return partnercouponCode;
    }

    public void setPartnercouponCode(String partnercouponCode) {
        this.partnercouponCode = partnercouponCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Holds only a bitmap set through setCouponImage; neither Gson nor the Parcel constructor
     * fills it.
     */
    public Bitmap getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(Bitmap couponImage) {
        this.couponImage = couponImage;
    }

    public boolean isCouponUsed() {
        return couponUsed;
    }

    public void setCouponUsed(boolean couponUsed) {
        this.couponUsed = couponUsed;
    }

    public boolean isClubOtherProducts() {
        return clubOtherProducts;
    }

    public void setClubOtherProducts(boolean clubOtherProducts) {
        this.clubOtherProducts = clubOtherProducts;
    }

    public boolean isWelcomeCoupon() {
        return welcomeCoupon;
    }

    public void setWelcomeCoupon(boolean welcomeCoupon) {
        this.welcomeCoupon = welcomeCoupon;
    }

    public String getCouponNotStackable() {
        return couponNotStackable;
    }

    public void setCouponNotStackable(String couponNotStackable) {
        this.couponNotStackable = couponNotStackable;
    }

    public boolean isMaxDiscountCheck() {
        return maxDiscountCheck;
    }

    public void setMaxDiscountCheck(boolean maxDiscountCheck) {
        this.maxDiscountCheck = maxDiscountCheck;
    }

    /**
     * Labels the output "CouponWalletList" and prints most fields single-quoted, booleans
     * included, for example clubOtherProducts='false'. couponChecked, minTransactionValue,
     * outletNumber, partnercouponCode, couponUsed and the bitmap are left out. imageDetails prints
     * through the list's own toString, or as null.
     */
    @Override
    public String toString() {
        return "CouponWalletList{" +
                "regionCode='" + regionCode + '\'' +
                ", startDate='" + startDate + '\'' +
                ", price='" + price + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponDescription='" + couponDescription + '\'' +
                ", Count='" + count + '\'' +
                ", status='" + status + '\'' +
                ", couponType='" + couponType + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", walletId='" + walletId + '\'' +
                ", imageDetails=" + imageDetails +
                ", discountRate='" + discountRate + '\'' +
                ", discountMethod='" + discountMethod + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", bonusMultiplier='" + bonusMultiplier + '\'' +
                ", quantity='" + quantity + '\'' +
                ", product='" + product + '\'' +
                ", productExclusion='" + productExclusion + '\'' +
                ", recordTypeName='" + recordTypeName + '\'' +
                ", clubOtherProducts='" + clubOtherProducts + '\'' +
                ", welcomeCoupon='" + welcomeCoupon + '\'' +
                ", fixedBonusPoints='" + fixedBonusPoints + '\'' +
                ", couponNotStackable='" + couponNotStackable + '\'' +
                ", maxDiscountCheck='" + maxDiscountCheck + '\'' +
                '}';
    }
}
