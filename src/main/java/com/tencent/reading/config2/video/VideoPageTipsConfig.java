/*
 * Serializable holder for video page tip settings; insertProgress starts at 50 and showTime at 30.
 */
package com.tencent.reading.config2.video;

import java.io.Serializable;

public class VideoPageTipsConfig implements Serializable {
    private static final long serialVersionUID = 7665520421949700734L;
    public int insertProgress = 50;
    public int isClose;
    public int showTime = 30;
}
