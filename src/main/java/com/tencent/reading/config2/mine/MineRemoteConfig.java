/*
 * Serializable model of the mine section, filled by MineConfigProvider's parse or migrate. Several
 * getters supply fallbacks so callers need no null checks. The update interval reads as 300 when
 * unset, the secret URL reads as empty, and the big card flag reads as false when no switch was
 * parsed. The red task map is created on first read.
 */
package com.tencent.reading.config2.mine;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.DaWangKaSettingSwitch;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MineRemoteConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = -2990960207208264446L;

    /**
     * Set only from the disableWelfare key in parse; migrate leaves it false.
     */
    private boolean disableWelfare;

    public int imageQualityEnable; // 画质调整

    /**
     * Set from the checkForUpInt key and kept as text; getMsgUpdateInterval supplies 300 when it
     * is null.
     */
    public String updateInterval;   // 消息红点更新间隔

    public String msgPromptType;   // 消息红点更新方式

    private DaWangKaSettingSwitch settingShowBigWangCard;

    private String secretUrl;

    public List<MineTabCloudListItem> profileTabData;

    public Envelope envelope; //红包

    public String openAppWall;//是否开启APPwall

    public int welfareTaskForShareStyle;    // 分享的flag

    private HashMap<Integer, RedTask> redEnvelopeTasks; // 红包任务列表, keyed by task code

    public boolean isDisableWelfare() {
        return disableWelfare;
    }

    public void setDisableWelfare(boolean disableWelfare) {
        this.disableWelfare = disableWelfare;
    }

    public int getImageQualityEnable() {
        return imageQualityEnable;
    }

    public void setImageQualityEnable(int imageQualityEnable) {
        this.imageQualityEnable = imageQualityEnable;
    }

    public String getMsgUpdateInterval() {
        // Only null falls back; an empty string from the JSON is returned as it is.
        return updateInterval == null ? "300" : updateInterval;
    }

    public void setMsgUpdateInterval(String updateInterval) {
        this.updateInterval = updateInterval;
    }

    public String getMsgPromptType() {
        return msgPromptType;
    }

    public void setMsgPromptType(String msgPromptType) {
        this.msgPromptType = msgPromptType;
    }

    public String getSecretUrl() {
        return StringUtils2.nullToEmpty(secretUrl);
    }

    public void setSecretUrl(String secretUrl) {
        this.secretUrl = secretUrl;
    }

    public DaWangKaSettingSwitch getSettingShowBigWangCard() {
        return settingShowBigWangCard;
    }

    public boolean isShowBigWangCard() {
        if (null != settingShowBigWangCard) {
            return settingShowBigWangCard.isOpen();
        }
        return false;
    }

    public void setSettingShowBigWangCard(DaWangKaSettingSwitch settingShowBigWangCard) {
        this.settingShowBigWangCard = settingShowBigWangCard;
    }


    public void setOpenAppWall(String openAppWallFlag) {
        this.openAppWall = openAppWallFlag;
    }

    public String getOpenAppWall() {
        return openAppWall;
    }

    public List<MineTabCloudListItem> getProfileTabData() {
        return profileTabData;
    }

    /**
     * Never null: without a "red_envelope_tasks" list the map is empty.
     */
    public HashMap<Integer, RedTask> getRedEnvelopeTasks() {
        if (redEnvelopeTasks == null) {
            // The created map is stored, so entries a caller adds to the returned map stay in this
            // config.
            redEnvelopeTasks = new HashMap<>();
        }
        return redEnvelopeTasks;
    }

    public void setRedEnvelopeTasks(HashMap<Integer, RedTask> redEnvelopeTasks) {
        this.redEnvelopeTasks = redEnvelopeTasks;
    }
}
