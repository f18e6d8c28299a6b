/*
 * Holds the settings for one app that may be woken for assisted push: whether it is on, its
 * package, its service and activity targets with their schemes, an action and a category, a mask,
 * an interval and two string lists. Instances can pass between processes as a Parcelable, rebuilt
 * through CREATOR and the Parcel constructor from what writeToParcel wrote, and are also
 * Serializable. equals and hashCode both cover every field, so two instances built from the same
 * values compare equal and hash alike, which matters when they are kept in sets or used as map
 * keys.
 */
package com.tencent.reading.push.assist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AssistPushAPPInfo implements Parcelable, Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -5537711188736658626L;

    /**
     * Used by Android to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<AssistPushAPPInfo> CREATOR = new Parcelable.Creator<AssistPushAPPInfo>() {
        @Override
        public AssistPushAPPInfo createFromParcel(Parcel source) {
            return new AssistPushAPPInfo(source);
        }

        @Override
        public AssistPushAPPInfo[] newArray(int size) {
            return new AssistPushAPPInfo[size];
        }
    };
    //是否开启
    private int enable;
    //被拉起APP的包名
    private String packageName;
    //被拉起Service的全类名
    private String serviceComponent;
    //被拉起Service scheme
    private String serviceScheme;
    //被拉起Activity的全类名
    private String activityComponent;
    //被拉起Activity scheme
    private String activityScheme;
    //被拉起Action
    private String action;
    //被拉起Category
    private String category;
    private int multiProcessorsMask;
    //被拉起的时间间隔
    private long interval = 28800000L;

    /**
     * Public and without accessors, unlike the other fields; both lists are parcelled and
     * compared, so a null list stays null after a parcel round trip and does not equal an empty
     * list.
     */
    public ArrayList<String> extraKes;

    public ArrayList<String> extraValues;


    /**
     * Leaves every field at its default, so interval starts at 28800000 and all strings and lists
     * are null until set.
     */
    public AssistPushAPPInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: enable, the seven strings, the
     * mask, interval, then the two lists; a change to one side must be mirrored on the other or
     * later values are read from the wrong positions.
     */
    protected AssistPushAPPInfo(Parcel in) {
        this.enable = in.readInt();
        this.packageName = in.readString();
        this.serviceComponent = in.readString();
        this.serviceScheme = in.readString();
        this.activityComponent = in.readString();
        this.activityScheme = in.readString();
        this.action = in.readString();
        this.category = in.readString();
        this.multiProcessorsMask = in.readInt();
        this.interval = in.readLong();
        this.extraKes = in.createStringArrayList();
        this.extraValues = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // AssistPushAPPInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AssistPushAPPInfo info = (AssistPushAPPInfo) o;

        // Primitive fields are compared first; each object field then treats two nulls as equal
        // and a null against a non-null as different.
        if (enable != info.enable) {
            return false;
        }
        if (multiProcessorsMask != info.multiProcessorsMask) {
            return false;
        }
        if (interval != info.interval) {
            return false;
        }
        if (packageName != null ? !packageName.equals(info.packageName) : info.packageName != null) {
            return false;
        }
        if (serviceComponent != null ? !serviceComponent.equals(info.serviceComponent) : info.serviceComponent != null) {
            return false;
        }
        if (serviceScheme != null ? !serviceScheme.equals(info.serviceScheme) : info.serviceScheme != null) {
            return false;
        }
        if (activityComponent != null ? !activityComponent.equals(info.activityComponent) : info.activityComponent != null) {
            return false;
        }
        if (activityScheme != null ? !activityScheme.equals(info.activityScheme) : info.activityScheme != null) {
            return false;
        }
        if (action != null ? !action.equals(info.action) : info.action != null) {
            return false;
        }
        if (category != null ? !category.equals(info.category) : info.category != null) {
            return false;
        }
        if (extraKes != null ? !extraKes.equals(info.extraKes) : info.extraKes != null) {
            return false;
        }

        return extraValues != null ? extraValues.equals(info.extraValues) : info.extraValues == null;

    }

    public String getAction() {
        return action;
    }

    public String getActivityComponent() {
        return activityComponent;
    }

    public String getActivityScheme() {
        return activityScheme;
    }

    public String getCategory() {
        return category;
    }

    public int getEnable() {
        return enable;
    }

    public long getInterval() {
        return interval;
    }

    public int getMultiProcessorsMask() {
        return multiProcessorsMask;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceComponent() {
        return serviceComponent;
    }

    public String getServiceScheme() {
        return serviceScheme;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals in a multiply-by-31 chain, so equal objects always
        // hash alike; a null field contributes 0.
        int result = enable;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (serviceComponent != null ? serviceComponent.hashCode() : 0);
        result = 31 * result + (serviceScheme != null ? serviceScheme.hashCode() : 0);
        result = 31 * result + (activityComponent != null ? activityComponent.hashCode() : 0);
        result = 31 * result + (activityScheme != null ? activityScheme.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + multiProcessorsMask;
        // Folds the long into an int by XOR-ing its high and low halves; for the default 28800000
        // the high half is 0, so the contribution is 28800000 itself.
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        result = 31 * result + (extraKes != null ? extraKes.hashCode() : 0);
        result = 31 * result + (extraValues != null ? extraValues.hashCode() : 0);
        return result;
    }

    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled; 0, 2 or -1 all return false.
        return this.enable == 1;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityComponent(String activityComponent) {
        this.activityComponent = activityComponent;
    }

    public void setActivityScheme(String activityScheme) {
        this.activityScheme = activityScheme;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMultiProcessorsMask(int multiProcessorsMask) {
        this.multiProcessorsMask = multiProcessorsMask;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServiceComponent(String serviceComponent) {
        this.serviceComponent = serviceComponent;
    }

    public void setServiceScheme(String serviceScheme) {
        this.serviceScheme = serviceScheme;
    }

    @Override
    public String toString() {
        return "AssistPushAPPInfo{" +
                "enable=" + enable +
                ", packageName='" + packageName + '\'' +
                ", serviceComponent='" + serviceComponent + '\'' +
                ", serviceScheme='" + serviceScheme + '\'' +
                ", activityComponent='" + activityComponent + '\'' +
                ", activityScheme='" + activityScheme + '\'' +
                ", action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", multiProcessorsMask=" + multiProcessorsMask +
                ", interval=" + interval +
                ", extraKes=" + extraKes +
                ", extraValues=" + extraValues +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; writeStringList records a null list so
        // that it reads back as null.
        dest.writeInt(this.enable);
        dest.writeString(this.packageName);
        dest.writeString(this.serviceComponent);
        dest.writeString(this.serviceScheme);
        dest.writeString(this.activityComponent);
        dest.writeString(this.activityScheme);
        dest.writeString(this.action);
        dest.writeString(this.category);
        dest.writeInt(this.multiProcessorsMask);
        dest.writeLong(this.interval);
        dest.writeStringList(this.extraKes);
        dest.writeStringList(this.extraValues);
    }
}
