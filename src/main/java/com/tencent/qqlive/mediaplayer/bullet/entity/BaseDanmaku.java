/*
 * Holds the shared state of one bullet comment: its text, style values, start time, display
 * duration and on-screen box, plus the rules for when it counts as measured, shown, timed out or
 * outside its live window. Subclasses supply the type, the layout and the four edges, and the
 * displayer does the actual drawing and measuring. The measured and visible states are stamped
 * with global flag values, so changing a flag in GlobalFlagValues invalidates every instance at
 * once. Time checks read the shared DanmakuTimer given through setTimer.
 */
package com.tencent.qqlive.mediaplayer.bullet.entity;

import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.Duration;
import com.tencent.qqlive.mediaplayer.bullet.logic.GlobalFlagValues;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuUtils;

/**
 * 弹幕数据基类
 */
public abstract class BaseDanmaku {
    public static final String DANMAKU_BR_CHAR = "/n";

    /**
     * 滚动弹幕
     */
    public static final int TYPE_SCROLL_RL = 1;
    /**
     * 底部弹幕
     */
    public static final int TYPE_FIX_BOTTOM = 4;
    /**
     * 顶部弹幕
     */
    public static final int TYPE_FIX_TOP = 5;
    /**
     * 逆向
     */
    public static final int TYPE_SCROLL_LR = 6;
    /**
     * 高级弹幕
     */
    public static final int TYPE_SPECIAL = 7;

    public static final int TYPE_SCENE = 10;

    /** 休眠中 */
    public static final int INVISIBLE = 0;
    /** 显示中 */
    public static final int VISIBLE = 1;

    /**
     * Step, in the same units as time, that repeat() moves the start time forward and takes from
     * repeatTime.
     */
    public static final int REPEAT_INTERVAL = 100;

    public static final int NO_COMMENT_ID = -1;

    public static final int IMAGE_SHAPE_NORMAL = 0;
    
    public static final int IMAGE_SHAPE_CIRCLE = 1;

    /** 用于内部标识弹幕的唯一id */
    public final long index = DanmakuUtils.createDanmakuIndex();
    /** 客户端对评论id */
    public long danmakuId = NO_COMMENT_ID;

    /** 内容 */
    public String text;
    /** 换行之后的数组 */
    public String lines[];
    /** 文本大小(绝对像素) */
    public float textSize = -1f;
    /** 文本颜色 */
    public int textColor;
    /** 透明度 */
    public int alpha = Config.getBaseConfig().getAlpha();
    /** 边框颜色 */
    public int borderColor = 0;
    /** 投影颜色 */
    public int textShadowColor = 0;
    /** 下划线颜色 */
    public int underlineColor = 0;
    /** 行间距 */
    public int rowSpace = Config.getBaseConfig().getDanmukuRowSpace();
    /** 评论间隔 */
    public int commentSpace = Config.getBaseConfig().getDanmukuCommentSpace();
    
    // 绘制图片的情况
    public int headImageShape;
    public String headImageUrl;

    /** 开始时间 */
    public long time;
    /** 主要优先级 */
    public byte majorPriority = 0;
    /** 次要属性，如置顶 */
    public int minorPrioriy = 0;
    /** 是否是允许点的弹幕 */
    public boolean canPraise;
    /** 在Y轴顺时针旋转的角度 */
    public float rotationY;
    /** 在Z轴顺时针旋转的角度 */
    public float rotationZ;

    /** 宽度 */
    public float paintWidth = -1f;
    /** 高度 */
    public float paintHeight = -1f;

    /** 显示时长 */
    public Duration duration;

    /** 是否处于可见状态 */
    private int visibleResetFlag = 0;
    /** 是否丈量完成 */
    private int measureResetFlag = 0;

    /** 是否可见 */
    public int visibility;
    /**
     * Budget left for repeat(); each successful call takes REPEAT_INTERVAL from it.
     */
    public int repeatTime = 0;

    public Object externalData;
    /** 计时器，用于计算弹幕显示时间和判断是否过期 */
    protected DanmakuTimer mTimer;
    private boolean praised = false;
    
    /**
     * 类型
     *
     * @return {@link #TYPE_FIX_BOTTOM}
     */
    public abstract int getType();

    public BaseDanmaku() {
    }

    /**
     * Consumes one interval of repeat budget and moves the start time later by the same amount.
     * Example: repeatTime 250 and time 1000 give true with 150 and 1100, then true with 50 and
     * 1200, then false with nothing changed.
     */
    public boolean repeat() {
        if (repeatTime - REPEAT_INTERVAL >= 0) {
            repeatTime -= REPEAT_INTERVAL;
            time += REPEAT_INTERVAL;
            return true;
        }
        return false;
    }

    public long getDuration() {
        return duration.value;
    }

    /**
     * Drawing is handed to the displayer, which reads this item's fields.
     */
    public void draw(IDisplayer displayer) {
        displayer.draw(this);
    }

    /**
     * 是否已丈量
     */
    public boolean isMeasured() {
        // Both sizes must have been set, since they start at -1, and the stamp must match the
        // current global flag; once that flag changes, this returns false until measure() runs
        // again.
        return paintWidth >=0 && paintHeight >= 0 && this.measureResetFlag == GlobalFlagValues.MEASURE_RESET_FLAG;
    }

    public void measure(IDisplayer displayer) {
        displayer.measure(this);
        // The stamp is set after the displayer has filled paintWidth and paintHeight, so
        // isMeasured() turns true only with sizes in place.
        measureResetFlag = GlobalFlagValues.MEASURE_RESET_FLAG;
    }

    abstract public void layout(IDisplayer displayer, float x, float y);

    /**
     * 计算出某一时间的真实位置
     *
     * @return Rect
     * @see #getLeft()
     * @see #getTop()
     * @see #getRight()
     * @see #getBottom()
     */
    abstract public float[] getRectAtTime(IDisplayer displayer, long currMillisTime);

    /**
     * 是否处于可显示状态
     */
    public boolean isShown() {
        // Visible only if visibility says so and the stamp still equals the global visible flag,
        // so a global reset hides every item at once.
        return this.visibility == VISIBLE && this.visibleResetFlag == GlobalFlagValues.VISIBLE_RESET_FLAG;
    }

    /**
     * 是否超时，相对于弹幕过期，超时并不代表弹幕已经过期，过期指的是弹幕完全离开屏幕不再对外显示。
     * 超时计时方式为：currMills > showingDuration。currMills为从弹幕对象生命开始计算经历的毫秒数
     * 如果超时，则弹幕不会被绘制，如果弹幕一直存在则会阻止缓存弹幕的回收
     *
     * @return true if it's not alive (later than the end time), otherwise false
     */
    public boolean isTimeOut() {
        if (mTimer != null) {
            return isTimeOut(mTimer.currMillisecond);
        }
        // Without a timer there is no current time, so the item counts as timed out.
        return true;
    }

    public boolean isTimeOut(long currentTime) {
        // Example: time 1000 and duration 4000 time out from 5000 onward.
        return currentTime - time >= duration.value;
    }

    /**
     * 是否过期，过期的弹幕将被缓存，并再次使用。
     * 弹幕处于过期时一定不能再被绘制。
     * 返回false代表处在一个中间状态，该弹幕既不会被绘制，也不会被回收。
     *
     * @return true is not alive (later than the end time), either return false.
     */
    public boolean isOutside() {
        if (mTimer != null) {
            return isOutside(mTimer.currMillisecond);
        }
        return true;
    }

    public boolean isOutside(long currentTime) {
        long dTime = (currentTime - time);
        // The live window runs from 4000 before the start time to the end of the duration, both
        // ends excluded. Example: time 10000 and duration 5000 make 6000 outside, 6001 to 14999
        // inside, and 15000 outside.
        return (dTime <= -4000 || dTime >= duration.value);
    }

    public void setVisibility(boolean visible) {
        if (visible) {
            this.visibleResetFlag = GlobalFlagValues.VISIBLE_RESET_FLAG;
            this.visibility = VISIBLE;
        } else {
            // Hiding leaves the stamp as it is; isShown() already fails on visibility alone.
            this.visibility = INVISIBLE;
        }
    }

    abstract public float getLeft();

    abstract public float getTop();

    abstract public float getRight();

    abstract public float getBottom();

    public float getCenterX(){
        return (getRight() + getLeft()) / 2;
    }

    public float getCenterY(){
        return (getBottom() + getTop()) / 2;
    }

    public float distance(float x, float y) {
        // Euclidean distance from the point to the centre of the current box.
        return (float) Math.sqrt(Math.pow(getCenterX() - x, 2) + Math.pow(getCenterY() - y, 2));
    }

    public boolean inRange(float x, float y) {
        // Edges count as inside, so a point on the border is a hit.
        return getLeft() <= x && x <= getRight() && getTop() <= y && y <= getBottom();
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public void setTimer(DanmakuTimer timer) {
        this.mTimer = timer;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        if(praised){
            // Only turning praise on changes the colour; setting it back to false keeps the
            // praised colour.
            textColor = Config.getBaseConfig().getPraisedColor();
        }
        this.praised = praised;
    }

    @Override
    public int hashCode() {
        // Truncates the long id to int; items that are equal share an id and therefore share a
        // hash.
        return (int) danmakuId;
    }

    @Override
    public boolean equals(Object o){
        if(!(o instanceof BaseDanmaku)){
            return false;
        }
        BaseDanmaku danmaku = (BaseDanmaku) o;

        // Two items match only when both carry an id other than NO_COMMENT_ID and the ids agree;
        // the runtime type and every other field are ignored.
        return danmakuId != NO_COMMENT_ID && danmaku.danmakuId != NO_COMMENT_ID && danmakuId == danmaku.danmakuId;
    }

}
