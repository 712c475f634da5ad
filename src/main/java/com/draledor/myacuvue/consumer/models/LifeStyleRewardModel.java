/*
 * A lifestyle reward item as Gson maps it from JSON, bundled with static comparators that sort
 * lists of rewards by points, partner, category or end date, each in ascending and descending
 * order. Its natural order, used when a list is sorted without a comparator, is ascending points
 * required, which gives the same sign as pointsAscComparator. Dates are kept as Strings, and only
 * the two date comparators parse endDate, with the dd-MM-yyyy pattern. The comparators are shared
 * static instances, so all callers use the same objects, including the SimpleDateFormat that each
 * date comparator holds.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class LifeStyleRewardModel implements Serializable, Comparable {

    /**
     * Orders by pointsRequired from smallest to largest by subtracting the two values. For 100 and
     * 250 the result is -150, so the 100-point reward comes first.
     */
    public static Comparator<LifeStyleRewardModel> pointsAscComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            //ascending order
            return o1.getPointsRequired() - o2.getPointsRequired();
        }
    };
    /**
     * Swaps the operands of the ascending version. 250 minus 100 gives 150, so the 250-point
     * reward sorts ahead of the 100-point one.
     */
    public static Comparator<LifeStyleRewardModel> pointsDescComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            //Descending order
            return o2.getPointsRequired() - o1.getPointsRequired();
        }
    };
    /**
     * Sorts partner names alphabetically while ignoring case, so "alpha" and "Alpha" compare equal
     * and keep their relative order under a stable sort such as List.sort. The first reward's
     * partnerInformation is the receiver of compareToIgnoreCase, so both rewards need a non-null
     * value.
     */
    public static Comparator<LifeStyleRewardModel> partnerAscComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            return o1.getPartnerInformation().compareToIgnoreCase(o2.getPartnerInformation());
        }
    };
    /**
     * Reverse alphabetical order by partner, case ignored, achieved by swapping which reward's
     * name calls compareToIgnoreCase.
     */
    public static Comparator<LifeStyleRewardModel> partnerDescComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            return o2.getPartnerInformation().compareToIgnoreCase(o1.getPartnerInformation());
        }
    };
    /**
     * Unlike the partner comparators, this uses case-sensitive compareTo, so uppercase categories
     * sort before lowercase ones: "Travel" comes before "dining" because 'T' has a lower code than
     * 'd'.
     */
    public static Comparator<LifeStyleRewardModel> categoryAscComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            return o1.getRewardCategory().compareTo(o2.getRewardCategory());
        }
    };
    /**
     * The reverse of the ascending category order, still case-sensitive.
     */
    public static Comparator<LifeStyleRewardModel> categoryDescComparator = new Comparator<LifeStyleRewardModel>() {
        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            return o2.getRewardCategory().compareTo(o1.getRewardCategory());
        }
    };
    /**
     * Each date comparator builds its own formatter, which expects endDate as a two-digit day, a
     * two-digit month and a four-digit year separated by hyphens.
     */
    public static Comparator<LifeStyleRewardModel> dateAscComparator = new Comparator<LifeStyleRewardModel>() {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            try {
                Date d1 = df.parse(o1.getEndDate());
                Date d2 = df.parse(o2.getEndDate());
                // Date.compareTo is negative when d1 is earlier, so rewards ending sooner come
                // first.
                return d1.compareTo(d2);
            } catch (ParseException e) {
                // Reached when either endDate does not match the pattern. The exception is only
                // logged at info level, and the return below yields 0, so the two rewards count as
                // equal and keep their relative position.
                MyAcuvueLogger.i("LifeStyleRewardModel", e.toString());
            }
            return 0;
        }
    };
    /**
     * Parses endDate the same way as dateAscComparator, using a separate formatter instance, but
     * compares d2 against d1 so the latest end date comes first. Unparseable dates again yield 0.
     */
    public static Comparator<LifeStyleRewardModel> dateDescComparator = new Comparator<LifeStyleRewardModel>() {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        @Override
        public int compare(LifeStyleRewardModel o1, LifeStyleRewardModel o2) {
            try {
                Date d1 = df.parse(o1.getEndDate());
                Date d2 = df.parse(o2.getEndDate());
                return d2.compareTo(d1);
            } catch (ParseException e) {
                MyAcuvueLogger.i("LifeStyleRewardModel", e.toString());
            }
            return 0;
        }
    };
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("created")
    private String created;
    @SerializedName("modified")
    private String modified;
    @SerializedName("comments")
    private String comments;
    /**
     * Read only by the two date comparators, which expect it in dd-MM-yyyy form. startDate below
     * is never parsed in this class.
     */
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("featuredItem")
    private boolean featuredItem;
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("itemTag")
    private String itemTag;
    @SerializedName("lifeStyleRewardID")
    private String lifeStyleRewardID;
    @SerializedName("partnerInformation")
    private String partnerInformation;
    /**
     * Drives both the natural ordering and the two points comparators. As a primitive it is 0 when
     * the key is missing, which puts such rewards first in ascending order.
     */
    @SerializedName("pointsRequired")
    private int pointsRequired;
    /**
     * quantity, unitPerTransaction and remainingRewards are primitive ints, so each reads 0 when
     * its key is absent from the JSON.
     */
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("rewardCategory")
    private String rewardCategory;
    @SerializedName("rewardDescription")
    private String rewardDescription;
    @SerializedName("rewardTitle")
    private String rewardTitle;
    @SerializedName("rewardType")
    private String rewardType;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("vipOnlyItem")
    private boolean vipOnlyItem;
    @SerializedName("rewardTCs")
    private String rewardTCs;
    @SerializedName("unitPerTransaction")
    private int unitPerTransaction;
    @SerializedName("remainingRewards")
    private int remainingRewards;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isFeaturedItem() {
        return featuredItem;
    }

    public void setFeaturedItem(boolean featuredItem) {
        this.featuredItem = featuredItem;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public String getLifeStyleRewardID() {
        return lifeStyleRewardID;
    }

    public void setLifeStyleRewardID(String lifeStyleRewardID) {
        this.lifeStyleRewardID = lifeStyleRewardID;
    }

    public String getPartnerInformation() {
        return partnerInformation;
    }

    public void setPartnerInformation(String partnerInformation) {
        this.partnerInformation = partnerInformation;
    }

    public int getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(int pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRewardCategory() {
        return rewardCategory;
    }

    public void setRewardCategory(String rewardCategory) {
        this.rewardCategory = rewardCategory;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isVipOnlyItem() {
        return vipOnlyItem;
    }

    public void setVipOnlyItem(boolean vipOnlyItem) {
        this.vipOnlyItem = vipOnlyItem;
    }

    /**
     * Comparable is used raw, so the parameter is an Object that is cast to LifeStyleRewardModel,
     * and passing any other type throws ClassCastException. Subtracting the other reward's points
     * from this one's gives ascending order, so Collections.sort without a comparator sorts by
     * points from smallest to largest.
     */
    @Override
    public int compareTo(Object o) {
        return getPointsRequired() - ((LifeStyleRewardModel) o).getPointsRequired();
    }

    public String getRewardTCs() {
        return rewardTCs;
    }

    public void setRewardTCs(String rewardTCs) {
        this.rewardTCs = rewardTCs;
    }

    public int getUnitPerTransaction() {
        return unitPerTransaction;
    }

    public void setUnitPerTransaction(int unitPerTransaction) {
        this.unitPerTransaction = unitPerTransaction;
    }

    public int getRemainingRewards() {
        return remainingRewards;
    }

    public void setRemainingRewards(int remainingRewards) {
        this.remainingRewards = remainingRewards;
    }

    @Override
    public String toString() {
        return "LifeStyleRewardModel{" +
                "uuid='" + uuid + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", created='" + created + '\'' +
                ", modified='" + modified + '\'' +
                ", comments='" + comments + '\'' +
                ", endDate='" + endDate + '\'' +
                ", featuredItem=" + featuredItem +
                ", isActive=" + isActive +
                ", itemTag='" + itemTag + '\'' +
                ", lifeStyleRewardID='" + lifeStyleRewardID + '\'' +
                ", partnerInformation='" + partnerInformation + '\'' +
                ", pointsRequired=" + pointsRequired +
                ", quantity=" + quantity +
                ", rewardCategory='" + rewardCategory + '\'' +
                ", rewardDescription='" + rewardDescription + '\'' +
                ", rewardTCs='" + rewardTCs + '\'' +
                ", rewardTitle='" + rewardTitle + '\'' +
                ", rewardType='" + rewardType + '\'' +
                ", startDate='" + startDate + '\'' +
                ", vipOnlyItem=" + vipOnlyItem +
                ", unitPerTransaction=" + unitPerTransaction +
                ", remainingRewards=" + remainingRewards +
                '}';
    }
}
