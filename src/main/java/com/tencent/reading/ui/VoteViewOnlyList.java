/*
 * A vertical layout with an empty header container on top and a RoseListVoteView below. bindData
 * stores the vote mode and reply id, parses the vote JSON (style, id, server time, end time),
 * clears the list, applies padding and rebinds the list only for client styles 0 and 1. Before a
 * vote is submitted, the list view's callback sends a local broadcast carrying the reply id.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.ui.view.ListVoteView;
import com.tencent.reading.ui.view.RoseListVoteView;
import com.tencent.reading.utils.DeviceUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteViewOnlyList extends LinearLayout {
    public String replyId;

    //投票UI样式标记
    public static int STYLE_DEFAULT = 1;
    public static int STYLE_COMPACT = 2;

    private int clientStyle = STYLE_DEFAULT;//默认使用之前的投票UI样式
    private Boolean endFlag = false;

    private Date endTime;
    private Date serverTime;

    private Boolean isEnd = endFlag;
    public Context context;

    private String voteId;
    public JSONObject dataJson;
    private int voteMode;//投票模式

    /** 消息指针 */
    private Handler handler = new Handler();

    private int listStyle =  STYLE_DEFAULT;//列表图版样式

    /** 玫瑰投票列表 */
    public ListVoteView listVoteView;
    public LinearLayout headerContainer;//头部容器

    public VoteViewOnlyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(this.context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp;
        // The header spans the full width with wrapped height; it is added before the list, so it
        // sits above it.
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerContainer, lp);

        listVoteView = new RoseListVoteView(this.context);
        addView(listVoteView);
    }

    public VoteViewOnlyList(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(this.context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerContainer, lp);

        listVoteView = new RoseListVoteView(this.context);
        addView(listVoteView);
    }

    /**
     * 解析投票数据
     */
    private void parseVoteData(JSONObject dataJson) {
        this.dataJson = dataJson;
        try {//解析数据
            if (dataJson.has("CLIENT_STYLE")) {
                this.clientStyle = this.dataJson.getInt("CLIENT_STYLE");
            }

            // A missing ID makes getString throw, which skips the rest of the parsing and leaves
            // the times from any earlier bind.
            voteId = dataJson.getString("ID");

            // The pattern is year-month-day hour:minute:second, read in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String date_server = dataJson.getString("SERVER_TIME");//服务器时间
            try {
                // An unparsable time is ignored, so the previous value is kept.
                serverTime = sdf.parse(date_server);
            } catch (ParseException e) {
            }

            date_server = dataJson.getString("END_TIME");//结束时间
            try {
                endTime = sdf.parse(date_server);
            } catch (ParseException e) {
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 添加列表样式的padding
     */
    private void applyListPadding() {
        listVoteView.setOrientation(LinearLayout.VERTICAL);
        // The 17dp side padding is applied first and then cleared for the compact style, so this
        // order decides the result.
        listVoteView.setPadding(DeviceUtils2.dipToPx(17), 0, DeviceUtils2.dipToPx(17), 0);
        if (this.listStyle == STYLE_COMPACT) {
            listVoteView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 绑定新版本列表投票数据
     */
    private void bindListVote() {
        listVoteView.setOnListPostData(new ListVoteView.OnListPostDataListener() {
            @Override
            public void onPrepareSubmit() {
                //通知刷新玫瑰投票数
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                // replyId is read when the callback fires, so the broadcast carries the value from
                // the latest bindData.
                Intent it = new Intent();
                it.setAction("refresh_rose_vote_count_action");
                it.putExtra("replyId", replyId);
                lbm.sendBroadcast(it);
            }
        });

        listVoteView.bindData(dataJson, voteMode);
    }

    /**
     * 判断此投票是不是已经结束了
     */
    public boolean getIsEnd() {
        // Both dates must have been parsed. The vote counts as ended only when server time is
        // strictly after end time; equal times mean not ended.
        isEnd = serverTime.getTime() > endTime.getTime();//是否结束
        return isEnd;
    }

    /**
     * 设置列表投票的样式。
     */
    public void setListVoteStyle(int style) {
        this.listStyle = style;
        if (listVoteView != null) {
            listVoteView.setStyle(style);
        }
    }

    public void refreshList() {
        // Styles 0 and 1 are bound; any other style, such as 2, leaves the list empty after
        // bindData clears it.
        if (clientStyle == 1 || clientStyle == 0) {
            bindListVote();
        }
    }

    public void bindData(JSONObject data, String replyId, int voteMode) {
        this.voteMode = voteMode;
        this.replyId = replyId;
        parseVoteData(data);
        // Clearing first stops repeated binds from stacking rows, and padding is applied before
        // the list is refreshed.
        listVoteView.removeAllViews();
        applyListPadding();
        refreshList();
    }
}
