/*
 * Shows a dialog pinned to the bottom of the screen that lists strings in a vertical RecyclerView.
 * The row at selectedIndex is drawn in the highlight color, and tapping any row dismisses the
 * dialog and passes that row's position to the callback. The constructor stores the list, index
 * and callback before initViews builds the views, because the adapter reads those fields when it
 * binds rows. ItemAdapter creates ItemHolder rows from the platform's one-line list layout and
 * writes each bound position into its holder, which the holder's click listener reports later.
 */
package com.tencent.reading.declaim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class ListItemDialog extends Dialog {

    /**
     * One row per element, in list order; getItemCount reads its size, so a null list fails at the
     * first layout.
     */
    private List<String> items;
    private int normalColor = Color.parseColor("#1A1A1A");
    private int selectedColor = Color.parseColor("#FF4A2D");
    /**
     * Position to highlight; a value outside 0..items.size()-1, such as -1, matches no row, so
     * every row uses normalColor.
     */
    private int selectedIndex;
    private NormalCallBack<Integer> callback;

    public ListItemDialog(Context context, List<String> items, int selectedIndex,
            NormalCallBack<Integer> callback) {
        super(context, AppResources.style.MMTheme_DataSheet);
        this.items = items;
        this.callback = callback;
        this.selectedIndex = selectedIndex;
        // Runs last so that items, selectedIndex and callback are already set before any row can
        // be created or bound.
        initViews();
    }

    private void initViews() {
        setContentView(AppResources.layout.dialog_list_item);
        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.id.recycler_view);
        // Stretches the list to the full screen width, so rows span the bottom edge whatever width
        // the layout file gives.
        recyclerView.getLayoutParams().width = DeviceUtils2.getScreenWidth();
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog window to the bottom edge; this is skipped when the dialog has no
            // window.
            window.setGravity(Gravity.BOTTOM);
        }
        ItemAdapter itemAdapter = new ItemAdapter();
        recyclerView.setAdapter(itemAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#EFEFEF")));
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * There is a single view type, so every holder is an ItemHolder and the cast in
     * onBindViewHolder holds.
     */
    class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // Every holder gets the dialog's callback; the row it reports is filled in later by
            // bindItemViewHolder.
            return new ItemHolder(view, callback);
        }

        public void bindItemViewHolder(ItemHolder holder, int position) {
            // Holders are recycled across rows, so the position is rewritten on each bind; the
            // click listener reads this field at click time.
            holder.position = position;
            holder.label.setText(items.get(position));
            // The color is set on both branches because a recycled holder may still carry the
            // highlight from an earlier row.
            if (selectedIndex == position) {
                holder.label.setTextColor(selectedColor);
            } else {
                holder.label.setTextColor(normalColor);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView label;
        NormalCallBack<Integer> callback;
        int position;

        ItemHolder(View itemView, NormalCallBack<Integer> callback) {
            super(itemView);
            this.callback = callback;
            // text1 is the TextView id inside android.R.layout.simple_list_item_1.
            label = itemView.findViewById(android.R.id.text1);
            label.setTextSize(16);
            // Fixed 60dp row height, converted to pixels for the current screen density.
            label.setHeight(DisplayUtils.dipToPx(60));
            label.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then reports the position field of this holder as it stands
                    // at click time.
                    dismiss();
                    ItemHolder.this.callback.onBack(position);
                }
            });
        }

    }

}
