package com.tencent.mtt.hippy.qb.update.MTT;

import java.io.Serializable;

/**
 * 客户端请求类型
 *
 */
public final class JS_MODULE_REQ_TYPE implements Serializable {

}
