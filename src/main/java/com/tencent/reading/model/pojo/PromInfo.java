/*
 * Holds a promotion's int type, its ids and several payload objects. Nothing here ties the type to
 * which payload is filled, so callers check the one they need.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.rad.model.PropInfo;

import java.io.Serializable;

/**
 * 详情页的推广信息：type 1 媒体卡片、2 游戏、3 商品
 */
public class PromInfo implements Serializable {
    private static final long serialVersionUID = 18902057649580L;

    public int type;
    public String spread_id;
    public String pushres;
    public RssCatListItem card;
    public CommodityInfo commodityInfo;
    public GameInfo gameInfo;
    public PropInfo propInfo;
}
