/*
 * Feeds a list of Emotion entries to a RecyclerView, using one of two row layouts per item.
 * getItemViewType maps TYPE_EMOJI to view type 0, which is created as a text row and bound with
 * the entry's text. Every other type maps to 1, an icon row that gets no text. Both kinds of row
 * send clicks to the optional listener with the entry at the holder's current adapter position,
 * then report the click to EventCollector.
 */
package com.tencent.reading.pubweibo.emotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Each item is either a code-point emoji (Emotion.TYPE_EMOJI) or a text entry such as the delete
 * key. The list is kept as passed, not copied.
 */
public class EmotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and every click, so a change to this list is seen at the next lookup.
     */
    public List<Emotion> emojis;
    public OnEmotionClickListener onEmotionClickListener;

    public EmotionAdapter(List<Emotion> emojis) {
        this.emojis = emojis;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (emojis.get(position).type == Emotion.TYPE_EMOJI) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on getItemViewType, the same mapping that onCreateViewHolder received, so each
        // cast below matches the holder class created for that type.
        if (getItemViewType(position) == 1) {
            holder.itemView.setBackgroundResource(R.drawable.rect_emotion_item_background);
            ((IconViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onEmotionClickListener) {
                        // Looks the entry up by the holder's adapter position at click time, not
                        // by the position captured at bind time, so the entry sent follows the
                        // holder after items move.
                        onEmotionClickListener.onEmotionClick(emojis.get(holder.getAdapterPosition()));
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            // Both branches replace the click listener on every bind, so a recycled row never
            // keeps the listener from an earlier item.
            holder.itemView.setBackgroundResource(R.drawable.rect_emotion_item_background);
            ((TextViewHolder) holder).textView.setText(emojis.get(position).text);
            ((TextViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onEmotionClickListener) {
                        onEmotionClickListener.onEmotionClick(emojis.get(holder.getAdapterPosition()));
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (any entry other than TYPE_EMOJI) gets the icon layout; type 0 gets the text
        // layout.
        if (viewType == 1) {
            return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_emotion_item, parent, false));
        } else {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_emotion_item, parent, false));
        }
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_emotion_id);
        }
    }

    private class IconViewHolder extends RecyclerView.ViewHolder {
        private IconFont iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (IconFont) itemView.findViewById(R.id.icon_emotion_id);
        }
    }

    public interface OnEmotionClickListener {
        /**
         * 点击表情
         * @param emojiItem
         */
        void onEmotionClick(Emotion emojiItem);
    }

    /**
     * Returns this so the call can be chained after the constructor. Passing null turns off click
     * forwarding, since both click handlers check for null.
     */
    public EmotionAdapter setOnEmotionClickListener(OnEmotionClickListener clickListener) {
        this.onEmotionClickListener = clickListener;
        return this;
    }

}
