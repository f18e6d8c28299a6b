/*
 * Wraps declaim entries for a list, marking the one whose id matches the current id and
 * precomputing a display duration estimated from text length.
 */
package com.tencent.thinker.bizmodule.declaim;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeclaimItemHolder {
    public DeclaimDO declaim;
    public boolean isCurrentItem;
    public String durationText;
    public boolean isOnlyReport;

    public static DeclaimItemHolder create(DeclaimDO declaim, String currentId, boolean onlyReport) {
        DeclaimItemHolder holder = new DeclaimItemHolder();
        holder.declaim = declaim;
        // Compares on the entry's id, so a null currentId simply gives false.
        holder.isCurrentItem = declaim.declaimItem.getId().equals(currentId);
        // 根据文字长度估算音频时长
        holder.durationText = formatDuration(declaim);
        holder.isOnlyReport = onlyReport;
        return holder;
    }

    /**
     * 根据标题与正文字数估算时长，格式为 mm:ss
     */
    public static String formatDuration(DeclaimDO declaim) {
        long totalLength = declaim.declaimItem.getTitle().length() + declaim.declaimItem.getNewscontent().length();
        // 每个字按 0.197 秒估算
        long reallyTime = (long) (totalLength * 0.197f);
        long minute = reallyTime / 60;
        long second = reallyTime % 60;
        // Minutes are not capped at 59, so an estimate over an hour shows as, for example, 61:40.
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public static ArrayList<DeclaimItemHolder> wrapAll(List<DeclaimDO> declaims, String currentId, boolean onlyReport) {
        ArrayList<DeclaimItemHolder> holders = new ArrayList<>();
        // Null or empty input gives an empty, mutable list instead of null.
        if (declaims == null || declaims.size() == 0) {
            return holders;
        }
        for (DeclaimDO declaim : declaims) {
            holders.add(DeclaimItemHolder.create(declaim, currentId, onlyReport));
        }
        return holders;
    }
}
