/*
 * Binds a live sports-race list row on top of LiveTagBinder. It reuses the parent's live-state
 * renderer and cover image, then fills in home and away team names, logos and a score area.
 * bindViews looks up the two score views and the two team sub-views, and on KitKat and older it
 * shrinks the score layout to fit the image. bindItem lets the parent resolve liveState first;
 * bindRaceInfo then uses liveState.getType() to pick which of the two score views is shown. The
 * image URL prefers the item's first news photo thumbnail over the parent's thumbnail.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class LiveRaceBinder extends LiveTagBinder {
    public TextView htName, atName;
    public ImageLoaderView htImage, atImage;

    /**
     * Index 0 is the view with id channel_vh_race_score and index 1 the one with
     * channel_vh_race_score_live; bindRaceInfo shows the one at liveState.getType() and hides the
     * other.
     */
    public View[] scoreViews = new View[2];
    /**
     * Pixel value of 30dp, computed on the first bindViews that needs it and then cached.
     */
    private int imageTopOffset;
    private final String liveRaceTitle = AppGlobals.getApplication().getResources().getString(R.string.live_race);

    public LiveRaceBinder(Context context) {
        super(context);
    }

    /**
     * Maps 1 to 0 and every other value to 1, giving the index of the score view to hide.
     */
    private int flipIndex(int index){
        return index == 1 ? 0 : 1;
    }

    /**
     * Left empty, so the coverImage visibility toggle in LiveTagBinder.updateLiveTag does not run
     * for race rows.
     */
    @Override
    protected void updateLiveTag(Item item) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_holder_live_race_content;
    }

    @Override
    protected void initViews() {
        viewType = 41;
    }

    @Override
    public void bindItem(Item item, int position) {
        // super.bindItem goes through LiveTagBinder.bindItem, which sets liveState before anything
        // else. bindRaceInfo reads liveState, so this order must stay.
        super.bindItem(item, position);
        bindRaceInfo(item, position);
    }

    @Override
    protected String getImageUrl(Item item) {
        // An empty string makes LiveTagBinder.setImage fall back to a random colour placeholder.
        if (item == null) {
            return "";
        }
        String url = ChannelRssUtils.getFirstTag(item.getThumbnails_qqnews_photo());
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return super.getImageUrl(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        scoreViews[0] = convertView.findViewById(R.id.channel_vh_race_score);
        scoreViews[1] = convertView.findViewById(R.id.channel_vh_race_score_live);

        // Both team containers use the same child ids, so name and logo are looked up inside each
        // container rather than in convertView.
        View hostTeam = convertView.findViewById(R.id.channel_vh_race_home_team);
        htName = ((TextView) hostTeam.findViewById(R.id.channel_vh_race_team_name));
        htImage = ImageLoaderView.class.cast(hostTeam.findViewById(R.id.channel_vh_race_team_logo));

        View guestTeam = convertView.findViewById(R.id.channel_vh_race_away_team);
        atName = ((TextView) guestTeam.findViewById(R.id.channel_vh_race_team_name));
        atImage = ImageLoaderView.class.cast(guestTeam.findViewById(R.id.channel_vh_race_team_logo));

        // On API 19 and lower the score layout height is set to the image height minus 30dp. For
        // example, an image 300px high on a screen where 30dp is 90px gives a score layout 210px
        // high.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                && singleImageView != null) {
            if (imageTopOffset == 0) {
                imageTopOffset = DeviceUtils2.dipToPx(30);
            }

            ViewGroup score = ((ViewGroup) convertView.findViewById(R.id.channel_vh_race_score_layout));
            ViewGroup.LayoutParams scoreLayoutParams = score != null ? score.getLayoutParams() : null;
            if (scoreLayoutParams != null) {
                int height = singleImageView.mImageView.getLayoutParams().height;
                scoreLayoutParams.height = height - imageTopOffset;
            }
        }
    }

    protected void bindRaceInfo(Item item, int position) {
        // Debuggable builds fail fast on a null item; release builds skip the race fields and
        // leave the views as they were.
        if (item == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("item should not be null in ChannelBinderInLiveRaceMode position = " + position);
            }

            return;
        }
        LiveVideoInfo liveInfo = item.getLive_info();
        String articleType = item.getArticletype();

        String zhiboVid = item.getZhibo_vid();
        RoseRaceInfo raceInfo = liveInfo.getRaceInfo();
        ChannelRssUtils.loadImage(htImage, raceInfo.getHtlogo());
        ChannelRssUtils.loadImage(atImage, raceInfo.getAtlogo());

        // getType() must return 0 or 1, because it indexes the two-element scoreViews array.
        int onLiveIndex = liveState.getType();
        int anotherIndex = flipIndex(onLiveIndex);

        scoreViews[onLiveIndex].setVisibility(View.VISIBLE);
        scoreViews[anotherIndex].setVisibility(View.GONE);
        // Only the live score view at index 1 gets text. Empty scores become "0", so home "" and
        // away "2" reach the renderer as {"0", "2"}.
        if (onLiveIndex == 1) {
            String htScore = StringUtils2.defaultIfEmpty(raceInfo.getHtscore(), "0");
            String atScore = StringUtils2.defaultIfEmpty(raceInfo.getAtscore(), "0");
            ((TextView) scoreViews[onLiveIndex]).setText(liveState.getText(new String[]{htScore, atScore}));
        }

        htName.setText(raceInfo.getHtnick());
        atName.setText(raceInfo.getAtnick());
    }
}
