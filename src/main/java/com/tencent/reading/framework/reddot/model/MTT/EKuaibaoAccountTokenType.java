package com.tencent.reading.framework.reddot.model.MTT;

import java.io.Serializable;

/**
 * 用于区分账号 token 的类型
 *
 */
public final class EKuaibaoAccountTokenType implements Serializable {
}
