/*
 * Sends the font popup's exposure and click events to analytics, both tagged with area popup_font,
 * from feeds_auto, and element info built from the current text size name.
 */
package com.tencent.reading.module.home.main;

import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.system.observable.SettingsManager;

public class FontPopupReporter {
    public static void reportFontPopupExposure(){
        AreaElementReport.create().setArea("popup_font").setElementInfo(ElementInfoFactory.fontBarInfo(getTextSizeName())).addParam("from", "feeds_auto").sendDefault();
    }

    public static void reportFontPopupClick(){
        ElementActionReport.create().setActionInfo(ElementParamFactory.create100201()).setArea("popup_font").addParam("from", "feeds_auto").setElementInfo(ElementInfoFactory.fontBarInfo(getTextSizeName())).sendDefault();
    }

    /**
     * Maps the stored text size to a label: 1 gives big, 2 gives superbig, and 0 or any other
     * value gives standard. When no settings are loaded the size stays -1, so the label is
     * standard.
     */
    private static String getTextSizeName(){
        SettingInfo settingInfo = SettingsManager.getInstance().getSettingInfo();
        int textSize = -1;
        if (settingInfo != null) {
            textSize = settingInfo.getTextSize();
        }
        String rtnSize = "standard";
        switch (textSize) {
            case 0:
            default:
                rtnSize = "standard";
                break;
            case 1:
                rtnSize = "big";
                break;
            case 2:
                rtnSize = "superbig";
                break;
        }
        return rtnSize;
    }
}
