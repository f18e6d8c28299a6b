package com.tencent.reading.framework.reddot.model.MTT;

import java.io.Serializable;

/**
 * 红点资源的类型
 *
 */
public final class EKuaibaoRedDotResType implements Serializable {
}
