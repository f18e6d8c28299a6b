package com.tencent.reading.framework.reddot.model.MTT;

import java.io.Serializable;

/**
 * 用于区分用户登录账号的 id 类型
 *
 */
public final class EKuaibaoAccountIdType implements Serializable {
}
