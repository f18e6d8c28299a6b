/*
 * Holds the lock screen's news Items and draws each one as a centred white title card. setData
 * fills the list and updateItem refreshes a single card. A click on a card posts a LockerEvent on
 * the app's EventBus.
 */
package com.tencent.reading.lockreading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.lockreading.bean.LockerEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's news cards, one title each; a tap posts the card's open event (type 3) on
 * the app's EventBus, which the lock screen handles.
 */
public class LockScreenNewsAdapter extends RecyclerView.Adapter<LockScreenNewsAdapter.CardHolder> {
    private final Context context;
    private final List<Item> data = new ArrayList<>();

    public LockScreenNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw list, keeps only its Item entries and replaces the old contents; a null list
     * just clears. No change notification is sent here, so the caller must notify the adapter.
     */
    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            for (Object o : data) {
                if (o instanceof Item) {
                    this.data.add((Item) o);
                }
            }
        }
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * Null for a position outside the cards.
     */
    public Item getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Does nothing for a position outside the data.
     */
    public void updateItem(int position, boolean animate) {
        if (getItem(position) != null) {
            if (animate) {
                notifyItemChanged(position);
            } else {
                // A non-null payload lets RecyclerView update the existing holder in place instead
                // of running the default change animation. The payload-less onBindViewHolder still
                // rebinds the whole card.
                notifyItemChanged(position, Boolean.FALSE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        // The width is 80% of the display width, for example 864 px on a 1080 px screen, and the
        // height fills the parent.
        title.setLayoutParams(new RecyclerView.LayoutParams(
                (int) (parent.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.MATCH_PARENT));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        // The value 18 is in sp, the default unit of setTextSize(float).
        title.setTextSize(18);
        return new CardHolder(title);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        Item item = data.get(position);
        holder.title.setText(item.getTitle());
        // A new listener is set on every bind. getAdapterPosition is read at click time, so the
        // event carries the card's current position even after rows are inserted or removed above
        // it. During a removal it can be -1 (NO_POSITION).
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 is the open event; the final false fills the smoothScroll flag.
                EventBus.getInstance().post(new LockerEvent(3, holder.getAdapterPosition(), false));
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CardHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
