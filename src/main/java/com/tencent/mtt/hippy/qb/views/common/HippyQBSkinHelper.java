package com.tencent.mtt.hippy.qb.views.common;

/**
 * QB私有换肤帮助类
 */

public class HippyQBSkinHelper {

}
