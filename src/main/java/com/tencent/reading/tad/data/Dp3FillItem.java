/*
 * Holds one fill-log record whose fields are strings, with the error code stored as its decimal
 * text. Constructors fill it from raw values, an AdOrder, a StreamItem or an AdRequestInfo.
 * Dp3Item sorts these records with compareTo and folds them into one by calling merge on the first
 * record. merge comma-joins every field except lid and rid. toString renders the record as JSON
 * through Gson.
 */
package com.tencent.reading.tad.data;

import com.google.gson.Gson;
import com.tencent.reading.tad.request.AdRequestInfo;
import com.tencent.reading.tad.utils.AdUtils;

import java.io.Serializable;

/**
 * DP3填充日志
 */
public class Dp3FillItem implements Serializable, Comparable<Dp3FillItem> {
    private static final long serialVersionUID = -7823121360391196110L;
    /**
     * 请求位置 Str ch
     */
    public String ch;
    /*
     * 命令号 String oid
     */
    public String oid;
    /**
     * 频道号 String cid
     */
    public String cid;

    /**
     * 请求流水 String loadid
     */
    public String lid;

    /**
     * 唯一请求号 String requestid
     */
    public String rid;

    /**
     * 错误号 String ec
     */
    public String ec;

    /**
     * adtype
     */
    public String adtype;

    /**
     * adtype comes from AdUtils.adTypeName for the numeric loid, and err becomes a string, so 0
     * becomes "0".
     */
    public Dp3FillItem(int loid, String ch, String oid, String cid, String lid, String rid, int err) {
        this.ch = ch;
        this.oid = oid;
        this.cid = cid;
        this.lid = lid;
        this.rid = rid;
        this.ec = String.valueOf(err);
        this.adtype = AdUtils.adTypeName(loid);
    }

    /**
     * A null order still gives a record, but every field except ec is null.
     */
    public Dp3FillItem(AdOrder order, int err) {
        if (order != null) {
            this.ch = order.getChannel();
            this.oid = order.getOid();
            this.cid = order.getCid();
            this.lid = order.getLoadId();
            this.rid = order.getRequestId();
            this.adtype = AdUtils.adTypeName(order.getLoid());
        }
        this.ec = String.valueOf(err);
    }

    public Dp3FillItem(StreamItem item, int err) {
        if (item != null) {
            this.ch = item.getChannel();
            this.oid = item.getOid();
            this.cid = item.getCid();
            this.lid = item.getLoadId();
            this.rid = item.getRequestId();
            this.adtype = "stream"; // adtype首页的值为stream
        }
        this.ec = String.valueOf(err);
    }

    /**
     * cid is set to "" rather than left null, and lid takes the request's lotteryItem value.
     */
    public Dp3FillItem(AdRequestInfo reqInfo, int err) {
        if (reqInfo != null) {
            this.ch = reqInfo.channel;
            this.oid = reqInfo.oid;
            this.cid = "";
            this.lid = reqInfo.lotteryItem;
            this.rid = reqInfo.requestId;
            this.adtype = AdUtils.adTypeName(reqInfo.loid);
        }
        this.ec = String.valueOf(err);
    }

    public String getCh() {
        return ch;
    }

    /**
     * 合并上报数据
     * 
     * @param item
     */
    public void merge(Dp3FillItem item) {
        // Joins oid, ch, cid, ec and adtype with commas. For example, oid "a" merged with oid "b"
        // gives "a,b", and a null on either side appears as the text "null". lid and rid are left
        // alone because Dp3Item.merge builds them separately.
        if (item != null) {
            oid += "," + item.oid;
            ch += "," + item.ch;
            cid += "," + item.cid;
            ec += "," + item.ec;
            adtype += "," + item.adtype;
        }
    }

    public String getAdtype() {
        return adtype;
    }

    /**
     * Sets only adtype and ch; oid, cid, lid, rid and ec stay null.
     */
    public Dp3FillItem(String adtype, String ch) {
        this.adtype = adtype;
        this.ch = ch;
    }

    /**
     * Orders by lid, then rid, then oid, then ec, using plain string comparison, so "10" sorts
     * before "9". A null lid, rid, oid or ec sorts before any other value.
     */
    @Override
    public int compareTo(Dp3FillItem item) {
        // A null argument returns -1, which places this record before it.
        if (item == null)
            return -1;
        // 针对请求流水号lid，从小到大sort（按照lid.compareTo的自然排序）；
        int ret = compareNullFirst(lid, item.lid);
        if (ret != 0)
            return ret;
        // 对于流水号相同，针对请求唯一号rid，从小到大sort
        ret = compareNullFirst(rid, item.rid);
        if (ret != 0)
            return ret;
        // 对于请求号相同，针对命令字oid，从小到大sort
        ret = compareNullFirst(oid, item.oid);
        if (ret != 0)
            return ret;
        // 对于命令字相同，针对错误号ec，从小到大sort
        ret = compareNullFirst(ec, item.ec);
        return ret;
    }

    /**
     * Compares two strings with null first. With a null and b "x" it returns -1, and two nulls
     * give 0. Otherwise it uses String.compareTo, so "10" is less than "9".
     */
    private static int compareNullFirst(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        return a.compareTo(b);
    }

    /**
     * Gson writes the public instance fields and skips null ones by default, so a record made with
     * the two-argument constructor shows only adtype and ch.
     */
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
