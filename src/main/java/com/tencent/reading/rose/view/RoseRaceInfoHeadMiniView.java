/*
 * Renders a compact race header that shows two nicknames, a quarter label, back, share and top
 * click targets, and each side's score drawn as digit images. setData fills in the nicknames and
 * then calls updateScores, which can also be called alone to refresh the scores and the quarter
 * label. Each score string is mapped character by character into three image slots. The ht score
 * is aligned right and the at score left. A score with no characters or more than three shows two
 * placeholder images instead.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Rose话题详情浮层头部
 */
public class RoseRaceInfoHeadMiniView extends RelativeLayout {

    private View topView;
    private ActivityStack imageManager;
    private RelativeLayout headLayout;
    private Button backButton;
    private ImageButton shareButton;
    private TextView htNickText;
    private TextView atNickText;
    private TextView quarterText;
    private Context context;
    /**
     * Indexed by digit value, so entry d is the drawable for the digit d.
     */
    private int[] digitResIds = new int[]{
            R.drawable.digit_0,
            R.drawable.digit_1,
            R.drawable.digit_2,
            R.drawable.digit_3,
            R.drawable.digit_4,
            R.drawable.digit_5,
            R.drawable.digit_6,
            R.drawable.digit_7,
            R.drawable.digit_8,
            R.drawable.digit_9
    };
    /**
     * Placeholder shown in two slots when a score's length does not fit between 1 and 3
     * characters.
     */
    private int unknownScoreResId = R.drawable.digit_empty;

    private ImageView htScoreDigit0;
    private ImageView htScoreDigit1;
    private ImageView htScoreDigit2;
    /**
     * Slot order digit0, digit1, digit2 matters, because right alignment fills from index 2
     * backwards.
     */
    private List<ImageView> htScoreImages = new ArrayList<>();
    private ImageView atScoreDigit0;
    private ImageView atScoreDigit1;
    private ImageView atScoreDigit2;
    /**
     * The at slots follow the same order and are filled from index 0 forwards.
     */
    private List<ImageView> atScoreImages = new ArrayList<>();

    public RoseRaceInfoHeadMiniView(Context context) {
        super(context);
        init(context);
    }

    public RoseRaceInfoHeadMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoseRaceInfoHeadMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        imageManager = ActivityStack.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.rose_race_head_mini_view, this, true);

        headLayout = (RelativeLayout) findViewById(R.id.rose_head_layout);
        backButton = (Button) findViewById(R.id.rose_head_back);
        shareButton = (ImageButton) findViewById(R.id.rose_head_share);
        htNickText = (TextView) findViewById(R.id.ht_nick);
        atNickText = (TextView) findViewById(R.id.at_nick);
        quarterText = (TextView) findViewById(R.id.text_quarter);
        topView = findViewById(R.id.stroke_top_text);

        htScoreDigit0 = (ImageView) findViewById(R.id.ht_score_digit0);
        htScoreDigit1 = (ImageView) findViewById(R.id.ht_score_digit1);
        htScoreDigit2 = (ImageView) findViewById(R.id.ht_score_digit2);
        htScoreImages.add(htScoreDigit0);
        htScoreImages.add(htScoreDigit1);
        htScoreImages.add(htScoreDigit2);

        atScoreDigit0 = (ImageView) findViewById(R.id.at_score_digit0);
        atScoreDigit1 = (ImageView) findViewById(R.id.at_score_digit1);
        atScoreDigit2 = (ImageView) findViewById(R.id.at_score_digit2);
        atScoreImages.add(atScoreDigit0);
        atScoreImages.add(atScoreDigit1);
        atScoreImages.add(atScoreDigit2);
    }

    private void setScoreDigits(String score, List<ImageView> scoreImages, boolean alignRight){
        char[] digits = score.toCharArray();
        // Every slot is hidden first so that digits from an earlier, longer score do not stay
        // visible.
        for(int i = 0; i < scoreImages.size(); i++){
            scoreImages.get(i).setVisibility(View.GONE);
        }
        // Lengths 1 to 3 fit the three slots, while an empty score or one of four or more
        // characters falls through to the placeholder branch.
        if(digits.length > 0 && digits.length < 4){
            if(alignRight){
                // Example: "7" gives i=0, j=2, so only slot 2 is shown; "12" fills slot 1 with 1
                // and slot 2 with 2, and slot 0 stays hidden.
                for(int i = digits.length-1, j = scoreImages.size()-1; i >= 0 && j >= 0; i--, j--){
                    int digit = digits[i] - 48;   // ASCII code of '0'
                    if(digit >= 0 && digit <= 9){
                        digit = digitResIds[digit];
                    }
                    scoreImages.get(j).setVisibility(View.VISIBLE);
                    scoreImages.get(j).setImageResource(digit);
                }
            }else{
                // Left alignment uses the slot with the same index as the character, so "12" fills
                // slots 0 and 1 and slot 2 stays hidden.
                for(int i = 0; i < digits.length; i++){
                    int digit = digits[i] - 48;   // ASCII code of '0'
                    if(digit >= 0 && digit <= 9){
                        digit = digitResIds[digit];
                    }
                    scoreImages.get(i).setVisibility(View.VISIBLE);
                    scoreImages.get(i).setImageResource(digit);
                }
            }
        }else{
            if(alignRight){
                // Right-aligned placeholders use slots 1 and 2, the two slots nearest the end a
                // right-aligned score fills from.
                scoreImages.get(0).setVisibility(View.GONE);
                scoreImages.get(1).setVisibility(View.VISIBLE);
                scoreImages.get(2).setVisibility(View.VISIBLE);
                scoreImages.get(1).setImageResource(unknownScoreResId);
                scoreImages.get(2).setImageResource(unknownScoreResId);
            }else{
                // Left-aligned placeholders use slots 0 and 1.
                scoreImages.get(0).setVisibility(View.VISIBLE);
                scoreImages.get(1).setVisibility(View.VISIBLE);
                scoreImages.get(2).setVisibility(View.GONE);
                scoreImages.get(0).setImageResource(unknownScoreResId);
                scoreImages.get(1).setImageResource(unknownScoreResId);
            }
        }
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Null input is ignored and the view keeps its previous contents.
     */
    public void setData(RoseRaceInfo roseRaceInfo){
        if(roseRaceInfo == null){
            return;
        }

        htNickText.setText(roseRaceInfo.getHtnick());
        atNickText.setText(roseRaceInfo.getAtnick());
        // Scores are refreshed after the nicknames.
        updateScores(roseRaceInfo);
    }

    public void setShareClickListener(OnClickListener shareClickListener) {
        shareButton.setOnClickListener(shareClickListener);
    }

    public void setTopClickListener(OnClickListener topClickListener) {
        topView.setOnClickListener(topClickListener);
    }

    /**
     * Both score strings must be non-null, because setScoreDigits calls toCharArray on them.
     */
    public void updateScores(RoseRaceInfo roseRaceInfo){
        if(roseRaceInfo == null){
            return;
        }

        setScoreDigits(roseRaceInfo.getHtscore(), htScoreImages, true);
        setScoreDigits(roseRaceInfo.getAtscore(), atScoreImages, false);

        // A non-empty quarter is shown in one fixed colour, and otherwise the label falls back to
        // "VS" in a different colour.
        if(!StringUtils2.isEmpty(roseRaceInfo.getQuarter())){
            quarterText.setText(roseRaceInfo.getQuarter());
            quarterText.setTextColor(-14340040);
        }else{
            quarterText.setText("VS");
            quarterText.setTextColor(-13421773);
        }
    }
}
