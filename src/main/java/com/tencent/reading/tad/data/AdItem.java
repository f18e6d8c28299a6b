/*
 * Parses one ad location's comma-separated order strings and sequence numbers into parallel
 * arrays. The constructor runs setOrders and then setSeqArray on the raw strings. isValidStream
 * accepts the item only when both arrays exist and have the same length. Either array stays null
 * when its input is null, empty or yields nothing usable.
 */
package com.tencent.reading.tad.data;

import android.text.TextUtils;

import com.tencent.reading.tad.utils.AdUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告序列
 */
public class AdItem implements Serializable {
    private static final long serialVersionUID = -3722108114002442434L;

    /**
     * 广告请求来源位置
     */
    private String loc;

    /**
     * 本次广告返回的请求ID
     */
    private String requestId;

    /**
     * 广告命令数组
     */
    private String[] orderArray;

    /**
     * 广告序号列表
     */
    private int[] seqArray;

    /**
     * A null or empty orders or seq string leaves the matching array null, which makes
     * isValidStream return false.
     */
    public AdItem(String loc, String orders, String seq) {
        this.loc = loc;
        setOrders(orders);
        setSeqArray(seq);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String[] getOrderArray() {
        return orderArray;
    }

    /**
     * Splits on commas and drops empty entries without trimming. For "a,,b" the split gives three
     * entries, two survive, and a shorter array is built. String.split already drops trailing
     * empties, so "," yields an empty array, and that empty array is still stored.
     */
    private void setOrders(String orders) {
        if (!TextUtils.isEmpty(orders)) {
            String[] orderArray = orders.split(",");
            if (orderArray != null && orderArray.length > 0) {
                ArrayList<String> orderList = new ArrayList<String>(orderArray.length);
                for (String orderItem : orderArray) {
                    if (!TextUtils.isEmpty(orderItem)) {
                        orderList.add(orderItem);
                    }
                }
                if (orderList.size() < orderArray.length) {
                    orderArray = orderList.toArray(new String[orderList.size()]);
                }
            }
            this.orderArray = orderArray;
        }
    }

    public int[] getSeqArray() {
        return seqArray;
    }

    /**
     * Keeps only entries that AdUtils.isNumeric accepts after trimming, and each kept value must
     * exceed the last kept one, starting from 1. For example, "2, 5,3,1,7" keeps 2, 5 and 7, skips
     * 3 and 1, and then copies the result into a length-3 array. If nothing is kept, seqArray
     * stays null.
     */
    private void setSeqArray(String seq) {
        if (!TextUtils.isEmpty(seq)) {
            String[] seqs = seq.split(",");
            if (seqs == null || seqs.length == 0)
                return;
            int[] orderSeq = new int[seqs.length];
            int len = 0;
            int preVal = 1; // 有效序号必须大于1
            for (String item : seqs) {
                if (item != null) {
                    item = item.trim();
                }
                if (AdUtils.isNumeric(item)) {
                    int val = Integer.parseInt(item);
                    // 要求广告序号必须是严格递增的
                    if (val > preVal) {
                        preVal = val;
                        orderSeq[len++] = val;
                    }
                }
            }
            if (len != 0) {
                if (len == seqs.length) {
                    seqArray = orderSeq;
                } else { // 裁剪无效的空间
                    int[] rectifiedSeq = new int[len];
                    System.arraycopy(orderSeq, 0, rectifiedSeq, 0, len);
                    seqArray = rectifiedSeq;
                }
            }
        }
    }

    /**
     * 当前数据是否有效。当命令字与命令序号个数一致时，表明数据有效。
     */
    public boolean isValidStream() {
        // Duplicate sequence numbers can make an item invalid. Orders "a,b" with seq "2,2" keep
        // only one sequence value, so the lengths 2 and 1 differ.
        return orderArray != null && seqArray != null && orderArray.length == seqArray.length;
    }

    @Override
    public String toString() {
        // Appends orders and then sequences, all separated by "-", for example
        // AdItem[loc,null-a-b-2-5] when requestId was never set.
        StringBuilder sbBuilder = new StringBuilder("AdItem[");
        sbBuilder.append(loc).append(",").append(requestId);

        if (orderArray != null && orderArray.length > 0) {
            for (String orderItem : orderArray) {
                sbBuilder.append("-").append(orderItem);
            }
        }

        if (seqArray != null && seqArray.length > 0) {
            for (int seqItem : seqArray) {
                sbBuilder.append("-").append(seqItem);
            }
        }

        sbBuilder.append("]");

        return sbBuilder.toString();
    }
}
