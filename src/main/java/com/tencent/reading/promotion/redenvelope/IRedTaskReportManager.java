/*
 * Declares a service contract for reporting reward-task progress on articles, keyed by the
 * task-type strings below. Each start call takes an aid with a wall-clock and a boot-clock value,
 * and end takes the same aid.
 */
package com.tencent.reading.promotion.redenvelope;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.List;

@Service
public interface IRedTaskReportManager {

    /**
     * These type strings are the ones RedTaskReward compares against in isReadTask and
     * isShareTask.
     */
    public static final String TASK_TYPE_ARTICLE_READ = "type_read";

    public static final String TASK_TYPE_ARTICLE_SHARE = "type_share";

    public static final String TASK_TYPE_ARTICLE_VIDEO = "type_video";

    public static final String TASK_TYPE_COMMENT = "type_comment";
    public static final String TASK_TYPE_SHORT_VIDEO = "type_short_video";

    void doRedTaskReport(Item item);

    void doReport(String taskType, Item item);

    void doReportTimeCost(String taskType, Item item, long detailUseTime);

    void doVideoReportTimeCost(String taskType, String aid, String duration, long playPos);

    /**
     * The returned integer ids match the list that RedTaskReportRequest.Builder.setTaskIds
     * accepts.
     */
    List<Integer> getTaskIdList(String taskType, Item item);

    void start(String aid, long wallStart, long bootStart);

    void end(String aid);
}
