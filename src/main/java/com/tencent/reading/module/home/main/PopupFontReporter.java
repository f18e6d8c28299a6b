/*
 * Sends the font-popup exposure and user-action reports, each tagged with the current reading text
 * size as one of three names.
 */
package com.tencent.reading.module.home.main;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.system.setting.FontSizeSetting;

public class PopupFontReporter {
    private static String getTextSizeName() {
        SettingInfo mSettingInfo = FontSizeSetting.getInstance().getSettingInfo();
        // A missing setting leaves -1, which falls through to "standard", as does any value other
        // than 0, 1 or 2.
        int textSize = -1;
        if (mSettingInfo != null) {
            textSize = mSettingInfo.getTextSize();
        }

        String textSizeName = "standard";
        if (textSize == 0) {
            textSizeName = "standard";

        } else if (textSize == 1) {
            textSizeName = "big";

        } else if (textSize == 2) {
            textSizeName = "superbig";

        }
        return textSizeName;
    }

    public static void reportPopupFont() {
        ElementExposureReporter.create()
                .setArea("popup_font")
                .setElementInfo(ElementInfoFactory.fontBarElement(getTextSizeName()))
                .addParam("from", "feeds_auto")
                .send();
    }

    /**
     * Same area, params and element as reportPopupFont, but sent as a user action with a ref set.
     */
    public static void reportPopupFontShow() {
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100201())
                .setArea("popup_font")
                .addParam("from", "feeds_auto")
                .setElementInfo(ElementInfoFactory.fontBarElement(getTextSizeName()))
                .send();
    }
}
