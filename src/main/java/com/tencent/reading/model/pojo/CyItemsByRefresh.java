/*
 * Models a refresh response made of list items plus forecasts, id lists and top tags, and extends
 * ListItemData. getForecast and getIdlist never return null, and getLiveTopTags stores an empty
 * array from its CREATOR on first read. The nested ForecastInfo bundles a Forecast array with the
 * forbid flag for parceling, and Forecast holds one start time and title. toString serializes the
 * whole object to JSON with fastjson.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.rss.RssIdsAndItems;

import java.io.Serializable;

public class CyItemsByRefresh extends ListItemData {

    private static final long serialVersionUID = 1629285841245831634L;

    public Item[] list;
    public Forecast[] forecast_list;
    public RssIdsAndItems[] idlist;
    public LiveTopTag[] topTag;
    public int forecast_forbid;

    /**
     * Stores the empty array back into forecast_list, so later reads return that same instance.
     */
    public Forecast[] getForecast() {
        if (forecast_list == null) {
            forecast_list = Forecast.CREATOR.newArray(0);
        }
        return forecast_list;
    }

    /**
     * Unlike getForecast, this does not store its result. Each call made while idlist is null
     * allocates a new empty array, and idlist itself stays null.
     */
    public RssIdsAndItems[] getIdlist() {
        if (idlist == null)
            return new RssIdsAndItems[0];
        else
            return idlist;
    }

    public LiveTopTag[] getLiveTopTags() {
        if (topTag == null) {
            topTag = LiveTopTag.CREATOR.newArray(0);
        }
        return topTag;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Overrides the inherited tip text with an empty string for every instance.
     */
    @Override
    public String getTipWords() {
        return "";
    }

    /**
     * 预测信息列表及禁用标记
     */
    public static class ForecastInfo implements Parcelable {
        public Forecast[] mForecasts;
        public int forecast_forbid;

        public ForecastInfo() {
            mForecasts = Forecast.CREATOR.newArray(0);
        }

        /**
         * Reads the typed array and then the int, mirroring writeToParcel. createTypedArray yields
         * null when a null array was written, hence the fallback to an empty array.
         */
        protected ForecastInfo(Parcel in) {
            mForecasts = in.createTypedArray(Forecast.CREATOR);
            forecast_forbid = in.readInt();
            // 防止读取结果为null
            if (mForecasts == null) {
                mForecasts = Forecast.CREATOR.newArray(0);
            }
        }

        /**
         * Keeps the given array reference as it is, even null. Unlike the other two constructors,
         * it does not replace null with an empty array.
         */
        public ForecastInfo(Forecast[] forecasts, int forecast_forbid) {
            this.mForecasts = forecasts;
            this.forecast_forbid = forecast_forbid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedArray(mForecasts, flags);
            dest.writeInt(forecast_forbid);
        }

        public static final Creator<ForecastInfo> CREATOR = new Creator<ForecastInfo>() {
            @Override
            public ForecastInfo createFromParcel(Parcel in) {
                return new ForecastInfo(in);
            }

            @Override
            public ForecastInfo[] newArray(int size) {
                return new ForecastInfo[size];
            }
        };

        /**
         * Shallow copy: the new object shares the same Forecast array, so changing its elements
         * affects both objects.
         */
        @Override
        public ForecastInfo clone() {
            return new ForecastInfo(mForecasts, forecast_forbid);
        }
    }

    /**
     * 单条预测信息
     */
    public static class Forecast implements Parcelable, Serializable {
        public long start_time;
        public String title;

        public Forecast() {
        }

        /**
         * Reads start_time and then title, the order writeToParcel writes them.
         */
        public Forecast(Parcel in) {
            start_time = in.readLong();
            title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(start_time);
            dest.writeString(title);
        }

        public static final Creator<Forecast> CREATOR = new Creator<Forecast>() {
            @Override
            public Forecast createFromParcel(Parcel in) {
                return new Forecast(in);
            }

            @Override
            public Forecast[] newArray(int size) {
                return new Forecast[size];
            }
        };
    }
}
