/*
 * Builds the POST request that reports reward tasks for one article. The Builder collects task
 * ids, aid, read time and type. The constructor turns these into a single "taskInfo" URL parameter
 * holding a JSON array with one RedTaskInfo per id, then sets transport options and a parser that
 * maps the reply to RedTaskReportResponse. The task type is not sent; it is only kept for reading
 * back through getTaskType.
 */
package com.tencent.reading.promotion.redenvelope;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import java.util.ArrayList;
import java.util.List;

public class RedTaskReportRequest extends HttpRequestImpl {
    private String aid;
    private long readTime;
    private List<Integer> taskIds;
    private String taskType;

    private RedTaskReportRequest(Builder builder) {
        this.taskIds = builder.taskIds;
        this.aid = builder.aid;
        this.readTime = builder.readTime;
        this.taskType = builder.taskType;
        addTaskInfoParams();
        configure();
    }

    private void addTaskInfoParams() {
        // setTaskIds must have been given a non-null list, because size() is called on it
        // directly. For example, ids [2100, 2400] with aid "a" and read time 30 give two entries
        // that share aid "a" and time 30.
        List<RedTaskInfo> list = new ArrayList<>(this.taskIds.size());
        for (final int taskid : this.taskIds) {
            list.add(new RedTaskInfo(taskid, this.aid, this.readTime));
        }
        addUrlParams("taskInfo", JSON.toJSONString(list));
    }

    public List<Integer> getTaskIds() {
        // A null list is replaced with an empty one, so getTaskIdsJson yields "[]" instead of
        // "null".
        if (this.taskIds == null) {
            this.taskIds = new ArrayList<>();
        }
        return this.taskIds;
    }

    public String getTaskIdsJson() {
        try {
            return JSON.toJSONString(getTaskIds());
        } catch (Exception e) {
            return "";
        }
    }

    public String getTaskType() {
        return this.taskType;
    }

    public long getReadTime() {
        return this.readTime;
    }

    public String getAid() {
        return StringFormatUtils.nullToEmpty(this.aid);
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        // "reportRedTask" is appended directly to mainUrl with no separator added.
        setUrl(ServerUrls.mainUrl + "reportRedTask");
        setParser(new ResponseParser() {
            @Override
            public Object parser(String jsonData) throws Exception {
                // A fastjson parse failure propagates as the declared Exception to the request
                // framework.
                return JSON.parseObject(jsonData, RedTaskReportResponse.class);
            }
        });
    }

    /**
     * build() stores the caller's list reference, not a copy. Changing that list afterwards alters
     * what getTaskIds returns, but not the taskInfo parameter, which was serialized at
     * construction.
     */
    public static final class Builder {
        private String aid;
        private long readTime;
        private List<Integer> taskIds;
        private String taskType;

        public Builder setTaskIds(List<Integer> taskIds2) {
            this.taskIds = taskIds2;
            return this;
        }

        public Builder setAid(String aid2) {
            this.aid = aid2;
            return this;
        }

        public Builder setReadTime(long readTime2) {
            this.readTime = readTime2;
            return this;
        }

        public Builder setTaskType(String taskType2) {
            this.taskType = taskType2;
            return this;
        }

        /**
         * Parameters are serialized inside the constructor, so every setter must be called before
         * build.
         */
        public RedTaskReportRequest build() {
            return new RedTaskReportRequest(this);
        }
    }
}
