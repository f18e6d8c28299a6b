/*
 * A vertical description block for a video album, inflated from its own layout. setText either
 * shows the description text or, when the text is empty, hides the main description area and its
 * divider; setTitle and setDescGone fill the title and hide the position text. init must run
 * first, since every setter uses views it looks up.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;

public class VideoAlbumDescView extends LinearLayout {

    private LinearLayout descMain;

    private View divider;

    private TextView playTotalCount;

    private TextView descPosition;

    private float descMaxWidth;

    public VideoAlbumDescView(Context context) {
        super(context);
        init(context);
    }

    public VideoAlbumDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoAlbumDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true puts the layout's views directly under this
        // LinearLayout, which is then set to vertical.
        LayoutInflater.from(context).inflate(R.layout.video_album_desc_view, this, true);
        setOrientation(VERTICAL);
        descShort = (TextView) findViewById(R.id.desc_short);
        descTitle = (TextView) findViewById(R.id.desc_title);
        descMain = (LinearLayout) findViewById(R.id.desc_main);
        divider = findViewById(R.id.desc_divider);
        playTotalCount = ((TextView) findViewById(R.id.video_list_play_total_count));
        descPosition = ((TextView) findViewById(R.id.desc_position));
        // Twice the window width less 20dp; for example, with a 1080 px window and 20dp equal to
        // 40 px, this gives 2080.
        descMaxWidth = (DisplayUtils.getWindowWidth() - DisplayUtils.dipToPx(20)) * 2;
    }

    public void setDescGone() {
        if (descPosition != null) {
            descPosition.setVisibility(GONE);
        }
    }

    private TextView descShort;
    private TextView descTitle;


    public void setZhuanJiTitle(String title) {

    }


    /**
     * A null or empty description hides descMain and the divider instead of showing empty text;
     * nothing in this class makes them visible again.
     */
    public void setText(String descString) {
        if (!StringUtils.isEmpty(descString)) {
            descShort.setText(descString);
        } else {
            descMain.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (descTitle != null) {
            descTitle.setText(title);
        }
    }


}
