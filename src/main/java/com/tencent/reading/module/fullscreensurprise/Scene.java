/*
 * Carries the action code of the screen about to be entered, which FullScreenPicManager matches
 * against configured items. Only action is written to and read from a Parcel, and the protected
 * constructor reads it back in the same order, so both methods must change together.
 */
package com.tencent.reading.module.fullscreensurprise;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Scene implements Parcelable, Serializable {
    private static final long serialVersionUID = -3502425643768334672L;
    public int action;

    public Scene(int action) {
        this.action = action;
    }

    /**
     * Leaves action at 0, the value of SceneAction.ACTION_NONE.
     */
    public Scene() {
    }

    protected Scene(Parcel in) {
        this.action = in.readInt();
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.action);
    }
}
