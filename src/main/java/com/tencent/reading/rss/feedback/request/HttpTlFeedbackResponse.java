/*
 * The result of a feedback request: a return code and a message, which can be sent through a
 * Parcel or Java serialization. isSuccess treats a code of 0 as success, and getErrorMsg returns
 * the message as received.
 */
package com.tencent.reading.rss.feedback.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description:返回数据封装
 */

public class HttpTlFeedbackResponse implements Parcelable, Serializable {

    public static final Creator<HttpTlFeedbackResponse> CREATOR = new Creator<HttpTlFeedbackResponse>() {
        @Override
        public HttpTlFeedbackResponse createFromParcel(Parcel source) {
            return new HttpTlFeedbackResponse(source);
        }

        @Override
        public HttpTlFeedbackResponse[] newArray(int size) {
            return new HttpTlFeedbackResponse[size];
        }
    };
    private static final long serialVersionUID = -2237558116103722684L;
    public int ret;// 返回值
    public String msg;

    public HttpTlFeedbackResponse() {
    }

    /**
     * Reads ret and then msg, the same order writeToParcel writes them. Changing one order without
     * the other would put values into the wrong fields.
     */
    protected HttpTlFeedbackResponse(Parcel in) {
        this.ret = in.readInt();
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return ret == 0;
    }

    public boolean isDataEmpty() {
        // Returns true whatever ret and msg hold.
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.msg);
    }
}
