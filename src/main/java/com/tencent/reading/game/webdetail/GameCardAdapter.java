/*
 * Shows a single game card: setData stores a game and its extra info, the list reports one row
 * while a game is set, and binding pushes that game into the holder's GameItemView. The first bind
 * after data arrives sends one report, and onRetry clears the data and the reported flag so the
 * card disappears and can report again.
 */
package com.tencent.reading.game.webdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.game.view.GameItemView;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class GameCardAdapter extends AbsGameCardAdapter<GameCardHolder> {
    protected Context context;
    protected TypedViewPool viewPool;
    protected RecyclerView recyclerView;

    private GameInfo gameInfo;
    private ExtraInfo extraInfo;

    /**
     * Set after the first bind so the report is sent only once; only onRetry clears it, and
     * volatile makes each write visible to other threads.
     */
    private volatile boolean reported = false;

    public GameCardAdapter(Context context, TypedViewPool viewPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = viewPool;
        this.recyclerView = recyclerView;
    }

    @Override
    public void setData(GameInfo gameInfo, ExtraInfo extraInfo) {
        this.gameInfo = gameInfo;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType2(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    /**
     * At most one row: 0 while no game is set, so nothing is bound without a game, and 1
     * otherwise.
     */
    @Override
    public int getItemCount() {
        if (gameInfo == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder3(GameCardHolder holder, int position) {
        bindData(holder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public GameCardHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View bodyView = LayoutInflater.from(context).inflate(R.layout.yz, parent, false);
        GameCardHolder holder = new GameCardHolder(bodyView);
        // Type 0 matches what both getItemViewType methods return for every position.
        holder.setItemViewType(0);
        bindViews(holder, bodyView);
        // The tag lets code holding only the view get its holder back.
        bodyView.setTag(holder);
        return holder;
    }

    /**
     * Looks up the GameItemView once per holder, so later binds reuse it without searching the
     * view tree.
     */
    private void bindViews(GameCardHolder holder, View bodyView) {
        holder.gameItemView = (GameItemView) bodyView.findViewById(R.id.game_item_view);
        holder.gameItemView.setWrapperPaddingTop(context.getResources().getDimensionPixelSize(R.dimen.kp));
    }

    private void bindData(GameCardHolder holder) {
        // The extra info always leaves with eventSource 1: a missing one is created with 1, and an
        // existing one is overwritten.
        if (extraInfo == null) {
            extraInfo = new ExtraInfo(1);
        } else {
            extraInfo.eventSource = 1;
        }

        // The game carries its extra info into GameItemView.setData through localInfo.
        gameInfo.localInfo = extraInfo;

        holder.gameItemView.setData(gameInfo, true);
        holder.gameItemView.setDividerVisible(false);

        if (!reported) {
            BossReportUtil.reportGameAction(8, gameInfo);
            reported = true;
        }
    }

    @Override
    public TypedViewPool getViewPool() {
        return viewPool;
    }

    /**
     * Clearing the game drops getItemCount to 0, and resetting the flag lets the next bind report
     * again.
     */
    @Override
    public void onRetry() {
        gameInfo = null;
        extraInfo = null;
        reported = false;
    }
}
