/*
 * Shows a music item in one of three inflated layouts chosen by a mode code, then fills in the
 * song name, singer and album art from a QQMusic object. Only the int-mode constructor calls
 * setMode. The other constructors leave mode 0 with no child layout, so every view field stays
 * null, and setData and setPlayOnClickListener touch only non-null fields. The QQMusic object is
 * stored as the tag of the play views, so a listener set through setPlayOnClickListener can read
 * it from the clicked view. applyTheme recolors the texts for theme id 1.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.app.ActivityStack;

public class RoseQMusivView extends LinearLayout implements RoseStateManager.RecyclableView {
    private Context context;
    private TextView songNameText;
    private TextView singerText;
    private TextView titleText;
    private AsyncImageView albumImage;
    private RelativeLayout playLayout;
    private ImageView playButton;
    private ImageView badgeView;
    private View contentView;

    /**
     * The song id of the last QQMusic that passed setData's checks.
     */
    private String songId;
    /**
     * 0:默认的,515:列表样式，513:大样式，514:小样式
     */
    private int mode;// 0:默认的
    protected ActivityStack themeManager;

    public RoseQMusivView(Context context) {
        super(context);
        init(context);
    }

    public RoseQMusivView(Context context, AttributeSet s) {
        super(context, s);
        init(context);
    }

    public RoseQMusivView(Context context, int mode) {
        super(context);
        init(context);
        setMode(mode);
    }

    private void init(Context context) {
        this.context = context;
        this.mode = 0;
        themeManager = ActivityStack.getInstance();
    }

    /**
     * 设置views的模式
     *
     * @param mode
     */
    private void setMode(int mode) {
        // Returns early for the current mode; since init sets 0, setMode(0) does nothing.
        if (this.mode == mode) {
            return;
        }
        // Resets to 0 and removes all children first, so an unrecognised code leaves an empty view
        // in mode 0.
        this.mode = 0;
        removeAllViews();
        if (mode == 515) {
            this.mode = 515;
            // The list style has only a title text. Inflating with attachToRoot true returns this
            // view, so the lookups search its new children.
            contentView = LayoutInflater.from(context).inflate(R.layout.calssify_qq_music_item, this, true);
            titleText = (TextView) contentView.findViewById(R.id.cr_articlelist_qqmusic_title);
            titleText.setTextColor(context.getResources().getColor(R.color.qq_music_title_color));
        } else if (mode == 513) {
            this.mode = 513;
            contentView = LayoutInflater.from(context).inflate(R.layout.qq_music_item, this, true);
            albumImage = (AsyncImageView) contentView.findViewById(R.id.cr_qq_music_image);
            songNameText = (TextView) contentView.findViewById(R.id.cr_qq_music_song_name);
            singerText = (TextView) contentView.findViewById(R.id.cr_qq_music_singer);
            playButton = (ImageView) contentView.findViewById(R.id.cr_qq_music_play_bt);
            playLayout = (RelativeLayout) contentView.findViewById(R.id.cr_qq_music_play_bt_layout);
            badgeView = (ImageView) contentView.findViewById(R.id.cr_qq_music_badge);
        } else if (mode == 514) {
            this.mode = 514;
            // The small style has no album image and no badge, so those fields stay unset in this
            // mode.
            contentView = LayoutInflater.from(context).inflate(R.layout.qq_music_item_small, this, true);
            songNameText = (TextView) contentView.findViewById(R.id.cr_qq_music_song_name);
            singerText = (TextView) contentView.findViewById(R.id.cr_qq_music_singer);
            playButton = (ImageView) contentView.findViewById(R.id.cr_qq_music_play_bt);
            playLayout = (RelativeLayout) contentView.findViewById(R.id.cr_qq_music_play_bt_layout);
        }
        // Sets the default colors shared by both song styles; applyTheme overrides them for theme
        // 1.
        if (mode == 513 || mode == 514) {
            songNameText.setTextColor(context.getResources().getColor(R.color.qq_music_song_color));
            singerText.setTextColor(context.getResources().getColor(R.color.qq_music_singe_color));
        }
    }

    /**
     * 设置view的数据，用来显示view
     *
     * @param qqMusic  要设置的qqmusic
     * @param hasBadge 是否有推荐图标
     */
    public void setData(QQMusic qqMusic, boolean hasBadge) {
        // The texts and image update only for a non-null music object with non-empty data and
        // album picture. The tags and the badge below are updated regardless, even with a null
        // object.
        if (qqMusic != null && qqMusic.getData().length() > 0 && qqMusic.getAlbumpic().length() > 0) {
            if (songNameText != null) {
                songNameText.setText(qqMusic.getSongName());
            }
            if (singerText != null) {
                singerText.setText(qqMusic.getSingerName());
            }
            if (albumImage != null) {
                albumImage.setUrl(ImageRequest.of(qqMusic.getAlbumpic(), null, null, R.drawable.defaultpic).build());
            }
            songId = qqMusic.getSongId();
        }
        if (playLayout != null) {
            // Stores the music object on the play views so a click listener can read it back.
            playLayout.setTag(qqMusic);
        }
        if (playButton != null) {
            playButton.setTag(qqMusic);
        }
        if (badgeView != null) {
            // The badge exists only in mode 513.
            badgeView.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 监听点击事件
     *
     * @param listener 监听点击事件
     */
    public void setPlayOnClickListener(OnClickListener listener) {
        if (playLayout != null) {
            playLayout.setOnClickListener(listener);
        }
        if (playButton != null) {
            playButton.setOnClickListener(listener);
        }
    }

    @Override
    public void applyTheme(int themeId) {
        // Only theme id 1 recolors anything; other ids change nothing.
        if (themeId == 1) {
            if (mode == 515) {
                titleText.setTextColor(context.getResources().getColor(R.color.qq_music_title_color_blue));
            } else if (mode == 513 || mode == 514) {
                songNameText.setTextColor(context.getResources().getColor(R.color.qq_music_song_color_blue));
                singerText.setTextColor(context.getResources().getColor(R.color.qq_music_singe_color_blue));
            }
        }
    }
}
