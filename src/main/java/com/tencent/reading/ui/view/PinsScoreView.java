/*
 * Shows a two-sided vote for a match: two tappable images, count texts whose widths form a
 * proportional bar, and a tip that animates up from the tapped side. setData loads the counts,
 * side types and ids from PinsScoreData, adds any vote already stored in PinsVotePreferences for
 * that match, and sizes the bars. onClick accepts one vote: it swaps the images, stores the
 * choice, bumps the count, sends the vote request through TaskManager with this view as callback,
 * resizes the bars and reports a click event. The counts are kept as strings and parsed again on
 * every use.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.PinsScoreData;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.PinsVotePreferences;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.Properties;

public class PinsScoreView extends RelativeLayout implements View.OnClickListener, HttpCallback
{
  /**
   * Width in pixels shared by the two count bars, fixed once in init from the screen width.
   */
  protected int barMaxWidth;
  private Context context;
  protected String competitionId = "";
  /**
   * Vote counts as decimal strings, parsed with Integer.valueOf on each use, so any non-numeric
   * value throws NumberFormatException; setData must replace the empty defaults before anything
   * parses them.
   */
  protected String leftCount = "";
  private ImageView leftImage;
  private TextView leftNumText;
  protected String leftType = "";
  private String matchId;
  private RelativeLayout scoreLayout;
  protected TextView tipText;
  private Animation tipAnimation;
  protected ThemeHelper themeHelper = null;
  protected String rightCount = "";
  private ImageView rightImage;
  private TextView rightNumText;
  protected String rightType = "";
  /**
   * Works as a has-voted flag: true before setData, after a vote is stored, or when setData finds
   * a stored vote; it is false only when setData finds none, and onClick votes only while it is
   * false.
   */
  private boolean canVote = true;

  public PinsScoreView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public PinsScoreView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  private void init(Context paramContext)
  {
    this.context = paramContext;
    this.themeHelper = ThemeHelper.getInstance();
    LayoutInflater.from(this.context).inflate(R.layout.layout_pins_score, this, true);
    this.scoreLayout = ((RelativeLayout)findViewById(R.id.pins_score_layout_id));
    this.leftImage = ((ImageView)findViewById(R.id.pins_vote_left_image));
    this.leftNumText = ((TextView)findViewById(R.id.pins_vote_left_num));
    this.rightNumText = ((TextView)findViewById(R.id.pins_vote_right_num));
    this.rightImage = ((ImageView)findViewById(R.id.pins_vote_right_image));
    this.tipText = ((TextView)findViewById(R.id.pins_vote_tip));
    // The background is picked once here from the current theme.
    if (this.themeHelper.isNightTheme())
      this.scoreLayout.setBackgroundResource(R.color.night_layout_pins_score_bg_color);
    else
      this.scoreLayout.setBackgroundResource(R.color.layout_pins_score_bg_color);
    this.leftImage.setOnClickListener(this);
    this.rightImage.setOnClickListener(this);
    int i = DisplayUtils.getScreenWidth();
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.leftImage.getLayoutParams();
    int j = DisplayUtils.dip2px(26);
    // Leaves room for an image plus 26 dp on each side, e.g. a 1080 px screen, a 120 px image and
    // 78 px for 26 dp give 1080 - 198 * 2 = 684; the image's layout width must be a fixed pixel
    // size.
    this.barMaxWidth = (i - (localLayoutParams.width + j) * 2);
  }

  private void updateBarWidths()
  {
    int leftVotes = Integer.valueOf(this.leftCount);
    int rightVotes = Integer.valueOf(this.rightCount);
    // Each side gets its share of barMaxWidth - 2: with 30 to 10 votes and 684 px, left is 0.75 *
    // 682 = 511 and right 170.
    int leftWidth = (int)(leftVotes / ((leftVotes + rightVotes) * 1.0) * (this.barMaxWidth - 2));
    int rightWidth = (int)(rightVotes / ((leftVotes + rightVotes) * 1.0) * (this.barMaxWidth - 2));
    int minWidth = DisplayUtils.dip2px(26);
    int leftBarWidth;
    int rightBarWidth;
    // Neither bar may take more than the width left over by the other's minimum
    if (this.barMaxWidth > minWidth * 2)
    {
      // With 99 to 1 votes left would be 675, above 684 - 78 = 606, so it is cut to 606 and right
      // becomes 76.
      if (leftWidth > this.barMaxWidth - minWidth)
      {
        leftBarWidth = this.barMaxWidth - minWidth;
        rightBarWidth = minWidth - 2;
      }
      else if (rightWidth > this.barMaxWidth - minWidth)
      {
        rightBarWidth = this.barMaxWidth - minWidth;
        leftBarWidth = minWidth - 2;
      }
      else if (leftWidth == rightWidth)
      {
        // Equal shares split the full width; with both counts 0 the shares are NaN, which casts to
        // 0, so this branch also covers an empty vote.
        leftBarWidth = rightBarWidth = this.barMaxWidth / 2;
      }
      else
      {
        rightBarWidth = rightWidth;
        leftBarWidth = leftWidth;
      }
    }
    else
    {
      // On narrow screens no minimum is applied and the shares are used as computed.
      rightBarWidth = rightWidth;
      leftBarWidth = leftWidth;
    }
    LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams)this.leftNumText.getLayoutParams();
    LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams)this.rightNumText.getLayoutParams();
    leftParams.width = leftBarWidth;
    rightParams.width = rightBarWidth;
    this.leftNumText.setLayoutParams(leftParams);
    this.rightNumText.setLayoutParams(rightParams);
  }

  public void setData(PinsScoreData paramPinsScoreData)
  {
    // A null argument is ignored and the view keeps what it showed.
    if (paramPinsScoreData != null)
    {
      this.canVote = true;
      this.leftCount = paramPinsScoreData.getLeftnum();
      this.rightCount = paramPinsScoreData.getRightnum();
      // A vote stored locally for this match is added on top of the counts from the data, and that
      // side is drawn as chosen.
      if (PinsVotePreferences.getVote(paramPinsScoreData.getMatchId()) == 1)
      {
        this.leftCount = ("" + (1 + Integer.valueOf(this.leftCount).intValue()));
        this.leftImage.setImageResource(R.drawable.interact_vote_left_support_press);
        this.rightImage.setImageResource(R.drawable.interact_vote_right_support_no);
      }
      else if (PinsVotePreferences.getVote(paramPinsScoreData.getMatchId()) == 2)
      {
        this.rightCount = ("" + (1 + Integer.valueOf(this.rightCount).intValue()));
        this.leftImage.setImageResource(R.drawable.interact_vote_left_support_no);
        this.rightImage.setImageResource(R.drawable.interact_vote_right_support_press);
      }
      else
      {
        this.leftImage.setImageResource(R.drawable.interact_vote_left_support);
        this.rightImage.setImageResource(R.drawable.interact_vote_right_support);
        // No stored vote, so taps are accepted.
        this.canVote = false;
      }
      this.leftNumText.setText(StringUtils2.formatCount(this.leftCount));
      this.rightNumText.setText(StringUtils2.formatCount(this.rightCount));
      this.matchId = paramPinsScoreData.getMatchId();
      this.leftType = paramPinsScoreData.getLefttype();
      this.rightType = paramPinsScoreData.getRighttype();
      this.competitionId = paramPinsScoreData.getCompetitionId();
      updateBarWidths();
    }
  }

  public void playTipAnimation(View paramView)
  {
    this.tipAnimation = AnimationUtils.loadAnimation(this.context, R.anim.pins_score_up);
    // Lines the tip's left margin up with the tapped image's left edge as given by
    // getGlobalVisibleRect.
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.tipText.getLayoutParams();
    Rect localRect = new Rect();
    paramView.getGlobalVisibleRect(localRect);
    localLayoutParams.setMargins(localRect.left, 0, 0, 0);
    this.tipText.setLayoutParams(localLayoutParams);
    this.tipText.setVisibility(View.VISIBLE);
    this.tipText.startAnimation(this.tipAnimation);
    this.tipAnimation.setAnimationListener(new PinsScoreTipAnimationListener(this));
  }

  @Override
  public void onClick(View paramView)
  {
    // Votes only if none is recorded and a non-empty match id was set by setData.
    if ((!this.canVote) && (this.matchId != null) && (!this.matchId.equals("")))
    {
      String voteType = "";
      switch (paramView.getId())
      {
      case R.id.pins_vote_left_image:
        playTipAnimation(this.leftImage);
        this.leftImage.setImageResource(R.drawable.interact_vote_left_support_press);
        this.rightImage.setImageResource(R.drawable.interact_vote_right_support_no);
        // The choice is saved before the request is sent, so it stays even if the request fails,
        // and later setData calls add it on top of the data's counts.
        PinsVotePreferences.saveVote(this.matchId, 1);
        this.canVote = true;
        this.leftCount = ("" + (1 + Integer.valueOf(this.leftCount).intValue()));
        this.leftNumText.setText(StringUtils2.formatCount(this.leftCount));
        voteType = this.leftType;
        break;
      case R.id.pins_vote_right_image:
        playTipAnimation(this.rightImage);
        this.leftImage.setImageResource(R.drawable.interact_vote_left_support_no);
        this.rightImage.setImageResource(R.drawable.interact_vote_right_support_press);
        PinsVotePreferences.saveVote(this.matchId, 2);
        this.canVote = true;
        this.rightCount = ("" + (1 + Integer.valueOf(this.rightCount).intValue()));
        this.rightNumText.setText(StringUtils2.formatCount(this.rightCount));
        voteType = this.rightType;
        break;
      default:
        break;
      }
      // The vote request runs through TaskManager with this view as its callback.
      TaskManager.runTask(ApiRequestFactory.getInstance().createPinsVoteRequest(voteType, this.competitionId, this.matchId), this);
      // Recomputes both bar widths from the count just incremented.
      updateBarWidths();
      Properties localProperties = new PropertiesSafeWrapper();
      localProperties.setProperty("clickMatchId", this.matchId);
      // The report carries the match id under clickMatchId.
      ReportManager.reportEvent(this.context, "boss_pins_score_click", localProperties);
    }
  }

  /**
   * The vote request's outcome is not handled: cancellation, errors and success all leave the view
   * unchanged.
   */
  @Override
  public void onHttpRecvCancelled(HttpCommand paramHttpCommand)
  {
  }

  @Override
  public void onHttpRecvError(HttpCommand paramHttpCommand, HttpEngine.HttpCode paramHttpCode, String paramString)
  {
  }

  @Override
  public void onHttpRecvOK(HttpCommand paramHttpCommand, Object paramObject)
  {
  }
}
