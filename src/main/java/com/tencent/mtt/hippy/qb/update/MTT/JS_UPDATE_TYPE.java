package com.tencent.mtt.hippy.qb.update.MTT;

import java.io.Serializable;

/**
 * 更新类型
 *
 */
public final class JS_UPDATE_TYPE implements Serializable {

}
