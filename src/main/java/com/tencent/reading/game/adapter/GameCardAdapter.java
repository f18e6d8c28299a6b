/*
 * Shows at most one game as a single card in a RecyclerView. A caller hands in the game and its
 * ExtraInfo through bindData, which makes the item count one. The content holder is then inflated
 * from game_card_view and filled in bindCard. The first bind after construction or release sends a
 * card report through BossReportUtil. Release clears the game, its extra info and that report flag
 * together.
 */
package com.tencent.reading.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.game.view.GameItemView;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class GameCardAdapter extends BaseGameAdapter<GameViewHolder> {
    protected Context context;
    protected ViewHolderPool viewPool;
    protected RecyclerView recyclerView;

    private GameInfo gameInfo;
    private ExtraInfo extraInfo;
    /**
     * Keeps the card report to one send per bound game; only release resets it.
     */
    private volatile boolean reportedToBoss;


    public GameCardAdapter(Context context, ViewHolderPool viewPool, RecyclerView listView) {
        this.context = context;
        this.viewPool = viewPool;
        this.recyclerView = listView;
    }

    /**
     * Needs gameInfo to be non-null, and getItemCount is zero when it is null. The caller's
     * ExtraInfo has its eventSource changed in place to 1. Without one, a new ExtraInfo(1) is made
     * whose from is 1, so reportCardAction takes its stats branch and sends action 8 as
     * boss_game_stats. A passed-in ExtraInfo with from 2 would send boss_trade_APP_card_show
     * instead.
     */
    private void bindCard(GameViewHolder holder) {
        if (extraInfo == null) {
            extraInfo = new ExtraInfo(1);
        } else {
            extraInfo.eventSource = 1;
        }
        // BossReportUtil reads its article, media, spread and source fields from the game's
        // localInfo, so the extra info must be attached before the report below.
        gameInfo.localInfo = extraInfo;
        holder.gameItemView.setData(gameInfo, true);
        holder.gameItemView.setDividerVisible(false);

        if (!reportedToBoss) {
            BossReportUtil.reportCardAction(8, gameInfo);
            reportedToBoss = true;
        }
    }

    private void initHolderView(GameViewHolder holder, View view) {
        holder.gameItemView = (GameItemView) view.findViewById(R.id.game_content_container);
        holder.gameItemView.setContentPaddingTop(context.getResources().getDimensionPixelSize(R.dimen.D8));
    }

    @Override
    public int getItemCount() {
        return gameInfo == null ? 0 : 1;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires, and stores the holder as
     * the view's tag.
     */
    public GameViewHolder createHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.game_card_view, parent, false);
        GameViewHolder holder = new GameViewHolder(convertView);
        holder.endPosition = 0;
        initHolderView(holder, convertView);
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public void bindData(GameInfo gameInfo, ExtraInfo extraInfo) {
        // Only stores the values; no notify call is made here, so the list is not told that the
        // card changed.
        this.gameInfo = gameInfo;
        this.extraInfo = extraInfo;
    }

    @Override
    public ViewHolderPool getViewPool() {
        return viewPool;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(GameViewHolder holder, int position) {
        bindCard(holder);
    }

    @Override
    public void onOffsetChanged(int verticalOffset, int size) {

    }

    @Override
    public void release() {
        // Clearing reportedToBoss along with the data means a later bindData and bind report the
        // card again.
        gameInfo = null;
        extraInfo = null;
        reportedToBoss = false;
    }
}
