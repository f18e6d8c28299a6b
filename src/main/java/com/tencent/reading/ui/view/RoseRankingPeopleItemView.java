/*
 * A ranking row in the rose list that shows a rank badge, avatar, display name, weibo flag and
 * rose count. bindViews must run once after inflation to find the child views, share one click
 * listener and build the avatar decode options. setData then fills them from a RosePeople for day
 * or night theme. Because rows may be reused, setData resets visibility and colours on every bind.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.RosePeople;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.RoseNumUnits;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class RoseRankingPeopleItemView extends LinearLayout {
    TextView rankNumText;//排名数字
    AsyncImageView avatarView;//头像
    TextView nameText;//昵称
    TextView roseNumText;//红花数
    ImageView dividerView;//用户分割线
    LinearLayout personLayout;
    ImageView weiboFlagView;//微博标签View
    DecodeOptions decodeOption;
    /**
     * The item most recently bound by setData.
     */
    RosePeople people = null;

    Context context;
    public RoseRankingPeopleItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public RoseRankingPeopleItemView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public RoseRankingPeopleItemView(Context context){
        super(context);
    }

    /**
     * One listener instance, built with this view, is shared by the avatar, the weibo flag and the
     * name.
     */
    View.OnClickListener clickListener = new AvatarClickListener(this);

    /**
     * Must run before setData, which uses every field set here.
     */
    public void bindViews(Context context) {
        this.context = context;
        this.personLayout = ((LinearLayout)findViewById(R.id.rank_person));
        this.rankNumText = ((TextView)findViewById(R.id.rank_num));
        this.avatarView = ((AsyncImageView)findViewById(R.id.rank_icon));
        this.nameText = ((TextView)findViewById(R.id.rank_name));
        // The name is capped at half the screen width.
        this.nameText.setMaxWidth(DisplayUtils.getScreenWidth() / 2);
        this.roseNumText = ((TextView)findViewById(R.id.rank_fnum));
        this.dividerView = ((ImageView)findViewById(R.id.rank_divid));
        this.weiboFlagView = ((ImageView)findViewById(R.id.rank_weibo_flag));
        this.avatarView.setOnClickListener(this.clickListener);
        this.weiboFlagView.setOnClickListener(this.clickListener);
        this.nameText.setOnClickListener(this.clickListener);
        // These options, marked as avatar, are applied to every avatar load in setData.
        this.decodeOption = new DecodeOptions();
        this.decodeOption.isAvatar = true;
    }

    public void setData(IRoseMsgBase rankPeople, boolean flag, ThemeHelper themeHelper){
        if ((rankPeople != null) && (rankPeople instanceof RosePeople)) {
            RosePeople people = (RosePeople)rankPeople;
            this.people = people;
            // The count is shown again on every bind because the -999 case hides it.
            roseNumText.setVisibility(View.VISIBLE);
            // The index is zero-based. Indices 0 to 2 get medal backgrounds with blank text, and
            // other indices show index+1, so 4 shows "5". The -999 case shows an ellipsis and
            // hides the count.
            switch (people.getIndex()) {
                default:
                    rankNumText.setText(""+(people.getIndex() + 1));
                    rankNumText.setBackgroundResource(R.drawable.rose_ranking_icon);
                    break;
                case -999:
                    rankNumText.setText("···");
                    rankNumText.setBackgroundResource(R.drawable.rose_ranking_icon);
                    roseNumText.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    rankNumText.setText(" ");
                    rankNumText.setBackgroundResource(R.drawable.rose_ranking_icon_gold);
                    break;
                case 1:
                    rankNumText.setText(" ");
                    rankNumText.setBackgroundResource(R.drawable.rose_ranking_icon_silver);
                    break;
                case 2:
                    rankNumText.setText(" ");
                    rankNumText.setBackgroundResource(R.drawable.rose_ranking_icon_copper);
                    break;
            }
            if (themeHelper.isNightMode()) {
                rankNumText.setTextColor(Color.WHITE);
            } else {
                rankNumText.setTextColor(Color.BLACK);
            }
            int defaultIcon;
            avatarView.setVisibility(View.VISIBLE);
            // Sex "1" picks the man placeholder and anything else picks the woman placeholder;
            // getSex must be non-null.
            if (people.getSex().equals("1")) {
                if (themeHelper.isNightMode()) {
                    defaultIcon = R.drawable.default_comment_user_man_icon;
                } else {
                    defaultIcon = R.drawable.default_comment_user_man_icon;
                }
            } else if (themeHelper.isNightMode()) {
                defaultIcon = R.drawable.default_comment_user_woman_icon;
            } else {
                defaultIcon = R.drawable.default_comment_user_woman_icon;
            }

            String url;
            // The open-mb flag picks the mb avatar URL, matching the weibo flag shown below.
            if (people.isOpenMb()) {
                url = people.getMb_head_url();
            } else {
                url = people.getHead_url();
            }
            avatarView.setDecodeOption(decodeOption);
            // The decoded default icon is passed along with the URL for the avatar load.
            avatarView.setUrl(url,
                    ImageType.SMALL_IMAGE,
                    BitmapUtils.decodeResource(defaultIcon, -1));

            // The name colour comes from the first user-info entry when it is non-empty and
            // normalizes to 7 or 9 characters (#RRGGBB or #AARRGGBB). Other lengths leave the
            // previous colour; with no entries or an empty colour, a fixed default is used.
            if ((people.getUserInfo().length > 0) && (people.getUserInfo()[0].getNameColor().length()>0)) {
                String colorString = StringUtils2.normalizeColor(people.getUserInfo()[0].getNameColor());
                if ((colorString != null) && ((colorString.length() == 7) || (colorString.length() == 9))) {
                    nameText.setTextColor(Color.parseColor(colorString));
                }
            } else {
                nameText.setTextColor(Color.parseColor("#2e65a8"));
            }
            String displayName;
            // Fallback order is mb nickname, nick, char name, then a fixed anonymous label. Names
            // that are empty after trimming are skipped, but the chosen name is shown untrimmed.
            if (people.getMb_nick_name().trim().length() > 0) {
                displayName = people.getMb_nick_name();
            } else if (people.getNick().trim().length() > 0) {
                displayName = people.getNick();
            } else if (people.getChar_name().trim().length() > 0) {
                displayName = people.getChar_name();
            } else {
                displayName = "匿名网友";
            }
            nameText.setText(displayName);
            if (people.isOpenMb()) {
                weiboFlagView.setVisibility(View.VISIBLE);
            } else {
                weiboFlagView.setVisibility(View.GONE);
            }
            // The count is followed by the unit suffix from RoseNumUnits.
            roseNumText.setText(people.getRose_num()+RoseNumUnits.getRoseUnitSuffix());
            if(themeHelper.isNightMode()){
                roseNumText.setTextColor(Color.parseColor("#95989c"));
            } else{
                roseNumText.setTextColor(Color.parseColor("#222222"));
            }
        }
        // The divider background is set on every call, even when the item is not a RosePeople, and
        // uses the same drawable in both themes.
        if (themeHelper.isNightMode()) {
            dividerView.setBackgroundResource(R.drawable.comment_user_weibo_icon);
            return;
        }
        dividerView.setBackgroundResource(R.drawable.comment_user_weibo_icon);
    }
}
