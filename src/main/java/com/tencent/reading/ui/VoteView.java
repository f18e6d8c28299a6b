/*
 * A PinsBox that holds a pie vote view and a list vote view, both built in the constructors from
 * the given context. It also tracks a list style, which is forwarded to the list view and clears
 * the content padding when set to compact. getIsEnd works out whether the vote has ended from a
 * start date and an end date.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.ListVoteView;
import com.tencent.reading.ui.view.PieVoteView;
import com.tencent.reading.ui.view.PinsBox;

import java.util.Date;

public class VoteView extends PinsBox {
    //投票UI样式标记
    public static int STYLE_DEFAULT = 1;
    public static int STYLE_COMPACT = 2;

    private int clientStyle = STYLE_DEFAULT;//默认使用之前的投票UI样式
    private Boolean endFlag = false;

    private Date startTime;
    private Date endTime;

    /**
     * Starts false and caches the last result of getIsEnd.
     */
    private Boolean isEnd = endFlag;
    private Context context9;

    /** 饼形图 */
    public PieVoteView pieVoteView;

    /** 列表投票 */
    public ListVoteView listVoteView;

    /** 消息指针 */
    public Handler handler = new Handler();

    private int listVoteStyle =  STYLE_DEFAULT;//列表图版样式

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context9 = context;

        pieVoteView = new PieVoteView(this.context9);

        listVoteView = new ListVoteView(this.context9);
    }

    public VoteView(Context context) {
        super(context);
        this.context9 = context;

        pieVoteView = new PieVoteView(this.context9);

        listVoteView = new ListVoteView(this.context9);
    }

    public boolean getIsEnd() {
        if (startTime == null || endTime == null) {
            return isEnd;
        }
        // The result is recomputed when both dates are present; when either is missing, the cached
        // flag is returned instead.
        isEnd = startTime.getTime() > endTime.getTime();
        return isEnd;
    }

    /**
     * 设置列表投票的样式。
     */
    public void setListVoteStyle(int style) {
        this.listVoteStyle = style;
        if (listVoteView != null) {
            listVoteView.setStyle(style);
        }
    }

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // The compact style removes the padding that the superclass gives the content layout.
        if (this.listVoteStyle == STYLE_COMPACT) {
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }
}
