/*
 * Holds five report counts with built-in defaults of 20, 10, 3, 20 and 10. The no-argument
 * constructor keeps those defaults, while the five-argument constructor replaces all five at once.
 */
package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

public class VideoReportInfo implements Serializable {
    private static final long serialVersionUID = 8026373155627827974L;

    public int expose_num = 20;
    public int click_num = 10;
    public int history_num = 3;
    public int action_num = 20;
    public int action_history_num = 10;

    public VideoReportInfo() {
    }

    public VideoReportInfo(int expose_num, int click_num, int history_num, int action_num, int action_history_num) {
        this.expose_num = expose_num;
        this.click_num = click_num;
        this.history_num = history_num;
        this.action_num = action_num;
        this.action_history_num = action_history_num;
    }
}
