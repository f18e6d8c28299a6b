/*
 * Serializable pair of a card id and an extra message string, with no methods.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 微信卡券
 */
public class WxCardItem implements Serializable {
    private static final long serialVersionUID = 2955715680369L;

    public String cardId;
    public String cardExtMsg;
}
