/*
 * Compact row for one recommended match. bind fills in the date with an alarm icon, the
 * competition and round with a sport-type icon, the two team names and a status dot. The names are
 * swapped for categories where SportUtils.shouldSwapHomeAway says so, and the dot follows the
 * status from SportUtils.getMatchStatus.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.nsports.data.recommendlive.RecommendLiveItem;
import com.tencent.reading.nsports.utils.SportUtils;

public class SportMatchSimpleView extends RelativeLayout {

    private static final String TAG = SportMatchSimpleView.class.getSimpleName();

    private ImageView circlePoint;
    private LinearLayout vsContentLayout;// vs所在区域的layout
    private TextView homeView;
    private TextView contentView;// VS View
    private TextView awayView;
    private TextView timeView;
    private TextView typeView;
    private Context context;

    /**
     * The default of 30 px is replaced in init by the sport_recommend_small_drawable_size
     * dimension, and it sizes both compound icons.
     */
    private int iconSize = 30;

    public SportMatchSimpleView(Context context) {
        super(context);
        init(context);
    }

    public SportMatchSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportMatchSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sport_recommend_simple_layout,this,true);
        circlePoint = (ImageView) findViewById(R.id.circle_point);
        timeView = (TextView) findViewById(R.id.match_time);
        typeView = (TextView) findViewById(R.id.match_type);
        vsContentLayout = (LinearLayout) findViewById(R.id.text_vs_content);
        homeView = (TextView) findViewById(R.id.vs_home);
        contentView = (TextView) findViewById(R.id.vs_content);
        awayView = (TextView) findViewById(R.id.vs_away);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.sport_recommend_small_drawable_size);
    }

    public void bind(RecommendLiveItem item) {
        // A null item leaves whatever the views showed before.
        if (item != null) {
            // The start time arrives in "yyyy-MM-dd HH:mm:ss" form, and only the month and day are
            // shown.
            String st = SportUtils.formatTime(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd");
            timeView.setText(st);
            Drawable drawable = context.getResources().getDrawable(R.drawable.alarm);
            drawable.setBounds(0, 0, iconSize, iconSize);
            timeView.setCompoundDrawables(drawable, null, null, null);

            // Competition and round names are joined with no separator.
            String type = item.getCompetitionName() + item.getRoundName();
            typeView.setText(type);
            setMatchTypeIcon(item,typeView);
            int status = SportUtils.getMatchStatus(item.getPeriod());
            // 将主客队名称调转
            if (SportUtils.shouldSwapHomeAway(item.getCateId())) {
                // For these categories the away name goes in the home slot and the home name in
                // the away slot.
                homeView.setText(item.getAwayName());
                awayView.setText(item.getHomeName());
            } else {
                homeView.setText(item.getHomeName());
                awayView.setText(item.getAwayName());
            }
            setRedPointImgView(status);
        }
    }

    private void setRedPointImgView(int status) {
        // Statuses 0 and 3 show the pre-start dot, 1 shows the live dot, and any other value shows
        // the ended dot.
        if (status == 0 || status == 3) {
            // 尚未开赛
            circlePoint.setImageResource(R.drawable.sport_rmd_point_prestart);
        } else if (status == 1) {
            // 正在直播
            circlePoint.setImageResource(R.drawable.sport_rmd_point_living);
        } else {
            // 已结束
            circlePoint.setImageResource(R.drawable.sport_rmd_point_end);
        }
    }

    private void setMatchTypeIcon(RecommendLiveItem item,TextView v) {
        // Without a category id, the view's existing icon is left in place.
        if (item == null || TextUtils.isEmpty(item.getCateId())) {
            return;
        }
        Drawable drawable = null;
        int type = SportUtils.getCategoryType(item.getCateId());
        // Category type 2 gets the basketball icon, type 3 the general one, and any other type the
        // football icon.
        if (type == 2) {
            drawable = context.getResources().getDrawable(R.drawable.rmd_matchtype_img_basketball);
        } else if (type == 3) {
            drawable = context.getResources().getDrawable(R.drawable.rmd_matchtype_img_general);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.rmd_matchtype_img_football);
        }
        // setCompoundDrawables draws a drawable only with bounds set, so it is given a square of
        // iconSize.
        drawable.setBounds(0, 0, iconSize, iconSize);
        v.setCompoundDrawables(drawable, null, null, null);
    }
}
