/*
 * A response with a feedback count, an update flag, game info and a nested counter object. The at,
 * mail, point and sysMsg getters delegate to that nested object and return "0" while it is absent.
 * Call setNum before setAt, because setAt only writes into the nested object.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CheckSubscribe implements Serializable {

    private static final long serialVersionUID = -3397840399787347749L;

    public String feedbackNum;

    public String updateFlag;

    public CheckSubscribeAt num;

    public UpdateGameInfo gameInfo;

    public String ret;

    public String getAt() {
        if (num != null) {
            // Delegates to CheckSubscribeAt.getAt, which applies StringUtils2.nullToZero there.
            return num.getAt();
        }

        return "0";
    }

    public String getFeedbackNum() {
        return StringUtils2.nullToZero(feedbackNum);
    }

    public String getMail() {
        if (num != null) {
            return num.getMail();
        }

        return "0";
    }

    public String getPoint() {
        if (num != null) {
            // Passes through CheckSubscribeAt.getPoint, which returns the raw field. So this
            // returns "0" only when num is missing, and can return null when num exists without a
            // point value.
            return num.getPoint();
        }

        return "0";
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public String getSysMsg() {
        if (num != null) {
            return num.getSysMsg();
        }

        return "0";
    }

    public String getUpdateFlag() {
        return StringUtils2.nullToEmpty(updateFlag);
    }

    /**
     * When num is null the value is dropped and nothing is created, so getAt keeps returning "0".
     */
    public void setAt(String s) {
        if (num != null) {
            num.setAt(s);
        }
    }

    public void setFeedbackNum(String feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public void setGameInfo(UpdateGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setNum(CheckSubscribeAt num) {
        this.num = num;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

}
