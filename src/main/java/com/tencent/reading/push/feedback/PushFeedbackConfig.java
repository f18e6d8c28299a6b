/*
 * Adds clickText to a DislikeOption; the adapter toasts that text when the option is chosen. The
 * field travels through a Parcel after the base class's own fields.
 */
package com.tencent.reading.push.feedback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.DislikeOption;

public class PushFeedbackConfig extends DislikeOption {
    private static final long serialVersionUID = -2211468423600933403L;

    public String clickText;

    /**
     * True only when both clickText and name are non-empty. The adapter skips binding any row that
     * fails this check.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(clickText) && !TextUtils.isEmpty(name);
    }

    public PushFeedbackConfig() {
    }

    /**
     * Reads clickText after the base fields, in the same position where writeToParcel writes it.
     * Changing either order would misread every later field.
     */
    public PushFeedbackConfig(Parcel parcel) {
        super(parcel);
        clickText = parcel.readString();
    }

    /**
     * createFromParcel and newArray delegate to create and createArray.
     */
    public static final Parcelable.Creator<PushFeedbackConfig> CREATOR =
            new Parcelable.Creator<PushFeedbackConfig>() {
                public PushFeedbackConfig create(Parcel in) {
                    return new PushFeedbackConfig(in);
                }

                public PushFeedbackConfig[] createArray(int size) {
                    return new PushFeedbackConfig[size];
                }

                @Override
                public PushFeedbackConfig createFromParcel(Parcel in) {
                    return create(in);
                }

                @Override
                public PushFeedbackConfig[] newArray(int size) {
                    return createArray(size);
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(clickText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
