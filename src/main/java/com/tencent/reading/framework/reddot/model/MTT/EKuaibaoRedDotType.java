package com.tencent.reading.framework.reddot.model.MTT;

import java.io.Serializable;

/**
 * 红点的类型
 *
 */
public final class EKuaibaoRedDotType implements Serializable {
}
