/*
 * Holds the layout and drawing settings for bullet comments, such as rows, spacing, text size,
 * scroll time, alpha, praise styling, stroke and frame cap. Defaults live in protected DEFAULT_
 * fields. The constructor calls init, which copies them through the setters, and a subclass can
 * change the defaults and then call init again. Margin, row space, comment space and text size
 * setters take dp and store pixels, using the density captured when the object is built.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Color;

import com.tencent.qqlive.mediaplayer.bullet.Utils;

public class BaseConfig {
    /**
     * default margin between comment top and video top
     */
    public int DEFAULT_MARGIN_TOP_HAS = 50;
    public int DEFAULT_MARGIN_TOP = 12;

    /**
     * default rows showed in comment part
     */
    protected int DEFAULT_ROWS = 3;

    /**
     * default row space between comments showed in comment part
     */
    protected int DEFAULT_ROW_SPACE = 12;

    /**
     * default comment space between comments on horizon direction
     */
    protected int DEFAULT_COMMENT_SPACE = 5;

    /**
     * default time use in cross the animate path
     */
    protected int DEFAULT_MOVE_TIME = 8;

    /**
     * default alpha of comment
     */
    protected int DEFAULT_ALPHA = 0xFF;

    /**
     * default text size of comment
     */
    protected int DEFAULT_TEXT_SIZE = 18;

    /**
     * default if comment has praise feature
     */
    protected boolean DEFAULT_PRAISE_ENABLE = true;

    /**
     * default praise icon color
     */
    protected int DEFAULT_PRAISED_COLOR = Color.rgb(0xFF, 0x8B, 0x00);

    protected int DEFAULT_BORDER_WIDTH = 4;

    protected int DEFAULT_UNDER_LINE_HEIGHT = 4;

    protected boolean DEFAULT_HAS_SHADOW = false;

    protected boolean DEFAULT_HAS_STROKE = true;

    protected boolean DEFAULT_HAS_ANTI_ALIAS = false;

    protected int DEFAULT_MAX_FRAME = 40;

    protected int rowCount;
    protected int marginTop;
    protected int rowSpace;
    protected int commentSpace;
    protected int moveTime;
    protected float mTextSize;
    protected boolean praiseEnable;
    protected int maxFrame;
    protected int alpha;
    protected int praisedColor;
    protected  int borderWidth;
    protected  int underLineHeight;
    protected boolean hasShadow = false;
    protected boolean hasStroke = true;
    protected boolean hasAntiAlias = false;

    /**
     * When Utils.hasJellyBean() returns true, the frame cap default is raised from 40 to 60 before
     * init copies it.
     */
    public BaseConfig() {
        if (Utils.hasJellyBean()) {
            DEFAULT_MAX_FRAME = 60;
        }
        init();
    }

    protected void init(){
        setRowCount(DEFAULT_ROWS);
        setMoveTime(DEFAULT_MOVE_TIME);
        setPraiseEnable(DEFAULT_PRAISE_ENABLE);
        setAlpha(DEFAULT_ALPHA);
        setTextSize(DEFAULT_TEXT_SIZE);
        setMarginTop(DEFAULT_MARGIN_TOP);
        setRowSpace(DEFAULT_ROW_SPACE);
        setCommentSpace(DEFAULT_COMMENT_SPACE);
        setMaxFrame(DEFAULT_MAX_FRAME);
        setPraisedColor(DEFAULT_PRAISED_COLOR);
        setBorderWidth(DEFAULT_BORDER_WIDTH);
        setUnderLineHeight(DEFAULT_UNDER_LINE_HEIGHT);
        setHasShadow(DEFAULT_HAS_SHADOW);
        setHasStroke(DEFAULT_HAS_STROKE);
        setHasAntiAlias(DEFAULT_HAS_ANTI_ALIAS);
    }

    /**
     * Instance initializers run before the constructor body, so these fields are already set when
     * the constructor's init call converts dp values, even though they are declared after it.
     */
    private final float density = Utils.currentDensity;
    /**
     * Width takes the larger and height the smaller device dimension, so the values read as
     * landscape whatever the orientation at construction; a 1080 by 1920 device gives width 1920
     * and height 1080.
     */
    private final int screenWidth = Math.max(Utils.currentDeviceWidth,Utils.currentDeviceHeight);
    private final int screenHeight = Math.min(Utils.currentDeviceWidth,Utils.currentDeviceHeight);

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getMarginTop() {
        return marginTop;
    }

    /**
     * @param marginTop  margin top in dp
     */
    public void setMarginTop(int marginTop) {
        // Stores pixels, so with a density of 2.0 the default 12 dp becomes about 24 px, depending
        // on how Utils.dip2px rounds.
        this.marginTop = Utils.dip2px(density, marginTop);
    }

    public int getRowSpace() {
        return rowSpace;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = Utils.dip2px(density, rowSpace);
    }

    public void setCommentSpace(int commentSpace){
        this.commentSpace = Utils.dip2px(density, commentSpace);
    }

    public int getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        // Converted like the spacing values, so getTextSize returns pixels, not dp; 18 dp at
        // density 3.0 is about 54.
        this.mTextSize = Utils.dip2px(density, textSize);
    }

    /**
     * Half of the row space in pixels: 12 dp at density 2.0 is about 24 px and gives 12 here, and
     * integer division drops an odd pixel.
     */
    public int getDanmukuRowSpace(){
        return rowSpace / 2;
    }

    /**
     * Half of the comment space in pixels, halved with integer division in the same way as the row
     * space.
     */
    public int getDanmukuCommentSpace(){
        return commentSpace / 2;
    }

    public boolean isPraiseEnable() {
        return praiseEnable;
    }

    public void setPraiseEnable(boolean praiseEnable) {
        this.praiseEnable = praiseEnable;
    }

    public int getMaxFrame() {
        return maxFrame;
    }

    public void setMaxFrame(int maxFrame) {
        this.maxFrame = maxFrame;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getPraisedColor() {
        return praisedColor;
    }

    public void setPraisedColor(int praisedColor) {
        this.praisedColor = praisedColor;
    }

    public float getDensity() {
        return density;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getUnderLineHeight() {
        return underLineHeight;
    }

    /**
     * Unlike the margin and spacing values, this value and the border width are stored as given,
     * with no dp conversion.
     */
    public void setUnderLineHeight(int underLineHeight) {
        this.underLineHeight = underLineHeight;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public boolean isHasShadow() {
        return hasShadow;
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    public boolean isHasStroke() {
        return hasStroke;
    }

    public void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
    }

    public boolean isHasAntiAlias() {
        return hasAntiAlias;
    }

    public void setHasAntiAlias(boolean hasAntiAlias) {
        this.hasAntiAlias = hasAntiAlias;
    }

}
