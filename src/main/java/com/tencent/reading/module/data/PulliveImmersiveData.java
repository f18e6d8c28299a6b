/*
 * Holds splash-screen data parsed from a JSON string: a top-level all_flag and three sections
 * (boot, consume, close), each built by its own static parser. parseJsonData reads all_flag and
 * passes each section's text to the matching nested parser. A section parser returns null when its
 * input is empty or any of its keys is missing or of the wrong type. isValidData then accepts the
 * result only when all three sections exist with non-empty picture URLs and all_flag is 1.
 */
package com.tencent.reading.module.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏数据结构
 */
public final class PulliveImmersiveData implements Serializable {

    /**
     * The top-level class and the three nested info classes it holds are all marked Serializable.
     */
    private static final long serialVersionUID = -10633226486920066L;
    /**
     * parseJsonData never reads this from the JSON, so parsed objects keep it false.
     */
    public boolean isNewImmersiveSplashMode = false;//是否使用闪屏动画新方案，true为使用新方案
    /**
     * isValidData treats only the value 1 as valid; any other number, including 0 from a failed
     * parse, fails validation.
     */
    public int all_flag;
    public ImmersiveBootInfo boot_info;
    public ImmersiveConsumeInfo consume_info;
    public ImmersiveCloseInfo close_info;

    /**
     * 启动信息
     */
    public final static class ImmersiveBootInfo implements Serializable {
        public int bootFlag;
        public String bootPicUrl;
        public int bootTxtStyle;
        public String bootBtnTxtOk;
        public String bootBtnTxtCancel;
        public String bootJumpUrl;
        public long bootTime;

        /**
         * All seven keys are required. getInt and getString throw JSONException when a key is
         * absent, so one missing key yields null for the whole section rather than a partly filled
         * object.
         */
        public static final ImmersiveBootInfo parseBootInfo(String bootInfo) {
            if (bootInfo == null || TextUtils.isEmpty(bootInfo)) {
                return null;
            }

            ImmersiveBootInfo immersiveBootInfo = new ImmersiveBootInfo();
            try {
                JSONObject jsonObject = new JSONObject(bootInfo);
                immersiveBootInfo.bootFlag = jsonObject.getInt("boot_flag");
                immersiveBootInfo.bootPicUrl = jsonObject.getString("boot_pic_url");
                immersiveBootInfo.bootTxtStyle = jsonObject.getInt("boot_txt_style");
                immersiveBootInfo.bootBtnTxtOk = jsonObject.getString("boot_btn_txt_ok");
                immersiveBootInfo.bootBtnTxtCancel = jsonObject.getString("boot_btn_txt_cancel");
                immersiveBootInfo.bootJumpUrl = jsonObject.getString("boot_jumpurl");
                // Read with getLong, so timestamps larger than the int range are kept intact.
                immersiveBootInfo.bootTime = jsonObject.getLong("boot_time");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return immersiveBootInfo;
        }

        /**
         * True only for a non-null, non-empty URL. isValidData uses this as the check that the
         * section has an image to show.
         */
        public boolean hasPicUrl() {
            return !TextUtils.isEmpty(bootPicUrl);
        }
    }

    /**
     * 消耗信息
     */
    public final static class ImmersiveConsumeInfo implements Serializable {
        public int consumeFlag;
        public int articleNum;
        public int videoNum;
        public int shotVideoNum;
        public int allNum;
        public int consumeTxtStyle;
        public String consumeBtnTxtOk;
        public String consumeBtnTxtCancel;
        public String consumePicUrl;

        /**
         * Follows the same all-or-nothing rule as parseBootInfo, over nine keys. Any absent or
         * non-numeric count makes the whole section null.
         */
        public static final ImmersiveConsumeInfo parseConsumeInfo(String consumeInfo) {
            if (consumeInfo == null || TextUtils.isEmpty(consumeInfo)) {
                return null;
            }

            ImmersiveConsumeInfo immersiveConsumeInfo = new ImmersiveConsumeInfo();
            try {
                JSONObject jsonObject = new JSONObject(consumeInfo);
                immersiveConsumeInfo.consumeFlag = jsonObject.getInt("consume_flag");
                immersiveConsumeInfo.articleNum = jsonObject.getInt("article_num");
                immersiveConsumeInfo.videoNum = jsonObject.getInt("video_num");
                immersiveConsumeInfo.shotVideoNum = jsonObject.getInt("shot_video_num");
                immersiveConsumeInfo.allNum = jsonObject.getInt("all_num");
                immersiveConsumeInfo.consumeTxtStyle = jsonObject.getInt("consume_txt_style");
                immersiveConsumeInfo.consumeBtnTxtOk = jsonObject.getString("consume_btn_txt_ok");
                immersiveConsumeInfo.consumeBtnTxtCancel = jsonObject.getString("consume_btn_txt_cancel");
                immersiveConsumeInfo.consumePicUrl = jsonObject.getString("consume_pic_url");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return immersiveConsumeInfo;
        }

        public boolean hasPicUrl() {
            return !TextUtils.isEmpty(consumePicUrl);
        }
    }

    /**
     * 关闭信息
     */
    public final static class ImmersiveCloseInfo implements Serializable {
        public int closeFlag;
        public long closeTime;
        public int closeTxtStyle;
        public String closeBtnTxtOk;
        public String closeBtnTxtCancel;
        public String closePicUrl;

        /**
         * Six keys are required, with the same rule: any failure returns null instead of a partial
         * object.
         */
        public static final ImmersiveCloseInfo parseCloseInfo(String closeInfo) {
            if (closeInfo == null || TextUtils.isEmpty(closeInfo)) {
                return null;
            }

            ImmersiveCloseInfo immersiveCloseInfo = new ImmersiveCloseInfo();
            try {
                JSONObject jsonObject = new JSONObject(closeInfo);
                immersiveCloseInfo.closeFlag = jsonObject.getInt("close_flag");
                immersiveCloseInfo.closeTime = jsonObject.getLong("close_time");
                immersiveCloseInfo.closeTxtStyle = jsonObject.getInt("close_txt_style");
                immersiveCloseInfo.closeBtnTxtOk = jsonObject.getString("close_btn_txt_ok");
                immersiveCloseInfo.closeBtnTxtCancel = jsonObject.getString("close_btn_txt_cancel");
                immersiveCloseInfo.closePicUrl = jsonObject.getString("close_pic_url");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return immersiveCloseInfo;
        }

        public boolean hasPicUrl() {
            return !TextUtils.isEmpty(closePicUrl);
        }
    }

    /**
     * JSON 数据转对象，并返回
     */
    public static final PulliveImmersiveData parseJsonData(String mImmersiveData) {
        // Null or empty input returns null. Any non-empty string produces an object, even when
        // parsing fails later.
        if (mImmersiveData == null || TextUtils.isEmpty(mImmersiveData)) {
            return null;
        }

        // The object is created before the try block. A parse error therefore returns it partly
        // filled, not null, which differs from the section parsers.
        PulliveImmersiveData pulliveImmersiveData = new PulliveImmersiveData();
        try {
            JSONObject jsonObject = new JSONObject(mImmersiveData);
            pulliveImmersiveData.all_flag = jsonObject.getInt("all_flag");
            // getString on a nested JSON object returns that object's JSON text. The section
            // parser parses that text again as its own JSONObject.
            pulliveImmersiveData.boot_info = ImmersiveBootInfo.parseBootInfo(jsonObject.getString("boot_info"));
            pulliveImmersiveData.consume_info = ImmersiveConsumeInfo.parseConsumeInfo(jsonObject.getString("consume_info"));
            pulliveImmersiveData.close_info = ImmersiveCloseInfo.parseCloseInfo(jsonObject.getString("close_info"));
        } catch (JSONException e) {
            // Fields assigned before the failure keep their values. For example, if "consume_info"
            // is absent, all_flag and boot_info are set, consume_info and close_info stay null,
            // and isValidData then returns false.
            e.printStackTrace();
        }
        return pulliveImmersiveData;
    }

    /**
     * 判断数据是否合法
     */
    public boolean isValidData() {
        // Each null check sits before its hasPicUrl call, so the short-circuit || prevents a
        // NullPointerException. For example, all_flag 1 with three non-empty picture URLs gives
        // true, while all_flag 2 or one empty close_pic_url gives false.
        if (boot_info == null || !boot_info.hasPicUrl()
                || consume_info == null || !consume_info.hasPicUrl()
                || close_info == null || !close_info.hasPicUrl()
                || all_flag != 1) {
            return false;
        }

        return true;
    }
}
