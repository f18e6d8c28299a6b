/*
 * Holds a news id and a source type and can travel as a Parcelable or be Serialized. The parcel
 * constructor reads the fields in the order writeToParcel writes them, so the two must change
 * together.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TLReport implements Parcelable, Serializable {

  /**
   * A fixed serial id keeps stored serialized forms readable after compatible changes to the
   * class.
   */
  private static final long serialVersionUID = -4895884138670817722L;
  /** 资讯Id */
  private String mNewsId;

  /** 来源: 推送/跳转/... */
  private String mSourceType;

  public TLReport(Parcel in) {
    mNewsId = in.readString();
    mSourceType = in.readString();
  }

  public TLReport(String newsId, String sourceType) {
    this.mNewsId = newsId;
    this.mSourceType = sourceType;
  }

  public static final Parcelable.Creator<TLReport> CREATOR =
      new Parcelable.Creator<TLReport>() {

        @Override
        public TLReport createFromParcel(Parcel in) {
          return new TLReport(in);
        }

        @Override
        public TLReport[] newArray(int size) {
          return new TLReport[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  public String getNewsId() {
    return StringUtils2.nullToEmpty(mNewsId);
  }

  public String getSourceType() {
    return StringUtils2.nullToEmpty(mSourceType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the reads in TLReport(Parcel).
    dest.writeString(mNewsId);
    dest.writeString(mSourceType);
  }
}
