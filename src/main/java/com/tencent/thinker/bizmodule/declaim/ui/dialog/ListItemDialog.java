/*
 * Bottom-anchored dialog that lists strings in a vertical RecyclerView and colours the row at
 * selectedIndex differently. The constructor stores the items, selection and callback before
 * building views, so the adapter finds them set. Tapping a row dismisses the dialog and passes
 * that row's position to the callback.
 */
package com.tencent.thinker.bizmodule.declaim.ui.dialog;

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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class ListItemDialog extends ReportDialog {

    /**
     * Read on every bind, and its size gives the row count, so it must be non-null.
     */
    public List<String> items;
    /**
     * Only the row with this index gets selectedColor. An index outside 0 to size-1 highlights
     * none.
     */
    public int selectedIndex;
    public int selectedColor = Color.parseColor("#FF4A2D");
    public int normalColor = Color.parseColor("#1A1A1A");
    public NormalCallBack<Integer> callback;

    public ListItemDialog(Context context, List<String> items, int selectedIndex, NormalCallBack<Integer> callback) {
        // setupViews runs last so that items, selectedIndex and callback are already assigned.
        super(context, 2131820749);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
        setupViews();
    }

    private void setupViews() {
        setContentView(2131558606);
        RecyclerView listView = findViewById(R.id.recycle_view);
        // The list is widened to the full screen width.
        listView.getLayoutParams().width = DeviceUtils2.getScreenWidth();
        Window window = getWindow();
        if (window != null) {
            // With a window present, the dialog sits at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        listView.setAdapter(new ItemAdapter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dividers between rows are drawn in a light grey colour.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#EFEFEF"));
        decoration.setDrawable(drawable);
        listView.addItemDecoration(decoration);
    }


    class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Each holder uses the platform's one-line list item layout and shares the dialog's
         * callback.
         */
        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ItemViewHolder(view, ListItemDialog.this.callback);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
            // Holders are recycled, so the position is stored on each bind, and a click reports
            // the row shown last.
            itemViewHolder.position = position;
            itemViewHolder.textView.setText(items.get(position));
            // With selectedIndex 2, row 2 is drawn in #FF4A2D and every other row in #1A1A1A.
            itemViewHolder.textView.setTextColor(selectedIndex == position ? selectedColor : normalColor);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        int position;
        TextView textView;
        NormalCallBack<Integer> callback;

        ItemViewHolder(View itemView, NormalCallBack<Integer> callback) {
            super(itemView);
            this.callback = callback;
            textView = itemView.findViewById(android.R.id.text1);
            textView.setTextSize(16);
            // Rows use 16-size centred text, with a height of 60 dp converted to pixels.
            textView.setHeight(DeviceUtils2.dipToPx(60));
            textView.setGravity(Gravity.CENTER);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then passes the stored position to the callback, then
                    // records the click with the collector.
                    dismiss();
                    ItemViewHolder.this.callback.onBack(position);
                    EventCollector.getInstance().onViewClicked(v);
                }
            };
            itemView.setOnClickListener(listener);
        }

    }
}
