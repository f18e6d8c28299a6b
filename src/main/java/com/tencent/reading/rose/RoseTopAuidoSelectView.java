/*
 * Shows a scrollable column of audio choices built from a RoseDetailData, with one item drawn in a
 * highlight color. setData stores the list and rebuilds every item, while setSelectedIndex
 * rebuilds only when the index changes. Clicks on any item go to the listener from
 * setBtnOnClickListener. The scroll area is capped at maxHeight when the items' estimated total
 * height exceeds it.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RoseAudio;
import com.tencent.reading.model.pojo.RoseDetailData;
import com.tencent.reading.utils.DisplayUtils;

import java.util.List;

/**
 * 玫瑰通播放音频选择
 *
 */
public class RoseTopAuidoSelectView extends LinearLayout{
    private ScrollView selectArea; //选择区
    private Context context;
    private LinearLayout selectLayout;
    /**
     * Defaults to three quarters of the screen height in every constructor.
     */
    private int maxHeight; //自己的最大高度
    private List<RoseAudio> audioList;
    /**
     * Persists across setData; an index outside the current list highlights no item.
     */
    private int selectedIndex = 0; //可能有好多选择的项, 但同一时间只有一个选中的
    private int paddingV = DisplayUtils.dip2px(16); //dp
    private int marginSmall = DisplayUtils.dip2px(5); //dp
    private int itemWidth = DisplayUtils.dip2px(145); //dp
    /**
     * Used only to estimate the list height against maxHeight; the items themselves wrap their
     * content.
     */
    private int itemHeight = DisplayUtils.dip2px(61);
    OnClickListener btnClickListener = null;
    private int itemCount = 0;

    public RoseTopAuidoSelectView(Context context) {
        super(context);
        this.maxHeight = DisplayUtils.getScreenHeight() * 3/4;
        init(context);
    }

    public RoseTopAuidoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight = DisplayUtils.getScreenHeight() * 3/4;
        init(context);
    }

    public RoseTopAuidoSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxHeight = DisplayUtils.getScreenHeight() * 3/4;
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.rose_top_audio_select_layout, this, true);
        selectArea = (ScrollView)findViewById(R.id.select_area);
        selectLayout = (LinearLayout)findViewById(R.id.select_layout);
    }

    /**
     * 设置最大高度
     */
    public void setMaxHeight(int maxHeight){
        // Rechecks the cap against the current itemCount only when the value changes. For example,
        // with itemHeight 122 px, 10 items need 1220 px, so a 960 px maximum fixes the scroll area
        // at 960.
        if(this.maxHeight != maxHeight){
            this.maxHeight = maxHeight;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)selectArea.getLayoutParams();
            if(layoutParams != null){
                if(itemHeight * itemCount > maxHeight){
                    layoutParams.height = maxHeight;
                }else{
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                }
                selectArea.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(RoseDetailData roseDetailData){
        // Replaces the list and rebuilds the items from it.
        this.audioList = roseDetailData.getRose_audio().getInfo();
        this.refreshItems();
    }

    /**
     * 刷新item
     */
    private void refreshItems(){
        // Clears the old items first, so a null or empty list leaves the area empty and keeps its
        // previous height rule.
        selectLayout.removeAllViews();
        if(this.audioList != null && audioList.size() > 0) {
            int size = audioList.size();
            selectLayout.removeAllViews();
            itemCount = 0;
            for (int i = 0; i < size; ++i) {
                boolean selected = false;
                if (selectedIndex == i) {
                    selected = true;
                }
                TextView newButton = createItemView(audioList.get(i).getName(), i, selected);
                selectLayout.addView(newButton);
                itemCount++;

            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)selectArea.getLayoutParams();
            if(layoutParams != null){
                if(itemHeight * size > maxHeight){
                    layoutParams.height = maxHeight;
                }else{
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                }
                selectArea.setLayoutParams(layoutParams);
            }
        }
    }

    private  TextView createItemView(String text, final int index, boolean selected){
        TextView result = new TextView(context);
        // The view id is the list index, so the listener can tell which item was clicked from the
        // view it receives.
        result.setId(index);
        result.setText(text);
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
        result.setBackgroundResource(R.drawable.rose_top_audio_select_bg_selector);
        result.setPadding(0, paddingV, 0, paddingV);
        // The selected item is drawn in a different text color from the others.
        if(selected){
            result.setTextColor(Color.parseColor("#69a9ff"));
        }else{
            result.setTextColor(Color.parseColor("#ffffff"));
        }
        result.setSingleLine();
        result.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        result.setGravity(Gravity.CENTER);
        //设置参数
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT); //px
        buttonLayoutParams.setMargins(marginSmall, marginSmall, marginSmall, marginSmall); //px
        result.setLayoutParams(buttonLayoutParams);
        result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up btnClickListener at click time, so a listener set after the items were
                // built still receives clicks.
                if(btnClickListener != null){
                    btnClickListener.onClick(v);
                }
            }
        });
        return result;
    }

    /**
     * 设置选中的
     */
    public void setSelectedIndex(int index){
        // Rebuilding every item is how the highlight moves; passing the current index does
        // nothing.
        if(selectedIndex != index){
            selectedIndex = index;
            refreshItems();
        }
    }

    /**
     * 可以设置点击监听器
     */
    public void setBtnOnClickListener(OnClickListener l) {
        btnClickListener = l;
    }
}
