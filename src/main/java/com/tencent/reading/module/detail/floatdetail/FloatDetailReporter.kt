/*
 * Top-level report functions for the float card and the return-to-TL bar. Under JvmName, Java
 * calls them as static methods of FloatDetailReporter. User-action reports add the ref from
 * createParams100201, while exposure reports set only area, element and params. Nullable from and
 * articleUrl pass through toString(), so a null value is sent as the text "null".
 */
@file:JvmName("FloatDetailReporter")

package com.tencent.reading.module.detail.floatdetail

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory

/*
 * 浮层详情页相关上报
 */

/**
 * 滑动关闭浮层
 */
fun reportGlideClose(from: String?) {
    UserActionReporter.create()
            .setRef(ParamsFactory.createParams100201())
            .setArea("popup_bottom")
            .setElementInfo(ElementInfoFactory.popupElement("article_floatcard", "glide_close"))
            .addParam("from", from.toString())
            .send()
}

/**
 * 浮层曝光
 */
fun reportFloatCardFrom(articleUrl: String?, from: String?) {
    ElementExposureReporter.create()
            .setArea("popup_bottom")
            .setElementInfo(ElementInfoFactory.popupElement("article_floatcard", ""))
            .addParam("from", from.toString())
            .addParam("article_url", articleUrl.toString())
            .send()
}

/**
 * 关闭浮层
 */
fun reportCloseBackToTL(backToTL: Boolean, from: String?) {
    // backToTL goes to addParam as a Boolean, unlike the string params.
    UserActionReporter.create()
            .setRef(ParamsFactory.createParams100201())
            .setArea("popup_bottom")
            .setElementInfo(ElementInfoFactory.popupElement("article_floatcard", "close"))
            .addParam("backToTL", backToTL)
            .addParam("from", from.toString())
            .send()
}

/**
 * KB返回TL按钮栏，曝光事件上报
 */
fun reportKbReturnClick(from: String?) {
    ElementExposureReporter.create()
        .setArea("article")
        .setElementInfo(ElementInfoFactory.popupElement("popup_KB_TL_return", ""))
        .addParam("from", from.toString()).send()
}

/**
 * KB返回TL按钮栏，用户行为上报
 */
fun reportKbReturnShow(from: String?) {
    UserActionReporter.create()
            .setRef(ParamsFactory.createParams100201())
            .setArea("article")
            .setElementInfo(ElementInfoFactory.popupElement("popup_KB_TL_return", ""))
            .addParam("from", from.toString())
            .send()
}
