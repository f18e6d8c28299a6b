/*
 * Renders a vote attachment in one of two forms. When the vote has more than one sub-project, it
 * shows a summary entry that opens RoseMultiVoteDetailActivity with the vote JSON. Otherwise it
 * shows a single-vote card that switches between a collapsed header and an expanded
 * VoteViewOnlyList. setData parses the first PROJECT object when RETCODE is "0", derives the
 * title, total, sub-project count and activity status, and switches visibility between the two
 * blocks. toggleExpand flips the expanded flag stored on the attachment and calls setData again.
 * applyTheme stores a style that later binds use for header colours and pass to the list.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.rose.RoseMultiVoteDetailActivity;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.VoteView;
import com.tencent.reading.ui.VoteViewOnlyList;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoseVoteView extends FrameLayout implements RoseStateManager.RecyclableView {
    public Context context;
    private Button voteButton;
    private ImageView iconView;
    private LinearLayout voteLayout;
    private TextView countView;
    private TextView titleView;
    private TextView statusView;
    private TextView multiTitleView;
    private VoteViewOnlyList voteList;
    private LinearLayout multiVoteLayout;
    private LinearLayout collapsedLayout;

    /**
     * These flags record the visibility this class last set, so each block's visibility is changed
     * only on a transition between the single and multi forms.
     */
    private boolean singleVoteShown;
    private boolean multiVoteShown;

    /**
     * Set by applyTheme and 0 until then; the value 1 selects the night colours in the header and
     * is passed to the list when binding.
     */
    private int style;

    public RoseVoteView(Context context) {
        super(context);
        initView(context);
    }

    public RoseVoteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public RoseVoteView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_rose_vote, this, true);
        this.voteLayout = (LinearLayout) findViewById(R.id.vote_ll);
        this.iconView = (ImageView) findViewById(R.id.icon_iv);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.voteList = (VoteViewOnlyList) findViewById(R.id.vote_list);
        this.collapsedLayout = (LinearLayout) findViewById(R.id.collapsed_ll);
        this.voteButton = (Button) findViewById(R.id.vote_btn);
        this.countView = (TextView) findViewById(R.id.count_tv);
        this.multiVoteLayout = (LinearLayout) findViewById(R.id.multi_vote_ll);
        this.multiTitleView = (TextView) findViewById(R.id.multi_vote_title_tv);
        this.statusView = (TextView) findViewById(R.id.multi_vote_status_tv);
    }

    public void setData(RoseDataAttachment attachment) {
        int voteTotal = 0;
        // These defaults stand when RETCODE is not "0" or parsing fails: the default title, a
        // total of 0 and a size of 0, which leads to the single-vote branch.
        String title = "投票";
        int size = 0;
        JSONObject jSONObject = null;

        if ("0".equals(attachment.getRETCODE())) {
            try {
                JSONArray jSONArray = new JSONObject(attachment.getVoteInfo()).getJSONArray("PROJECT");
                // Only the first project in the PROJECT array is used; any JSONException,
                // including a missing key, is swallowed below and leaves the values parsed so far.
                jSONObject = jSONArray.getJSONObject(0);
                if (jSONObject == null) {
                    return;
                }
                // VOTE_TOTAL is read as a string and converted to an int.
                voteTotal = StringUtils2.toIntSafe(jSONObject.getString("VOTE_TOTAL"));
                // When the user has voted, one is added and written back into the same JSON
                // object, so the expanded list and the detail page see it; for example "120"
                // becomes 121. The JSON is re-parsed from the attachment on every call, so
                // rebinding does not add one again.
                if (attachment.isVoted()) {
                    voteTotal += 1;
                    jSONObject.put("VOTE_TOTAL", voteTotal);
                }
                title = jSONObject.getString("PJT_TITLE");
                JSONArray jSONArray2 = jSONObject.getJSONArray("SUBPROJ");
                // If SUBPROJ is missing, the title is already set but size stays 0, so the
                // single-vote form is used.
                size = jSONArray2.length();
            } catch (JSONException ignored) {
            }
        }

        // jSONObject may still be null here. Status 0, 1 and 2 map below to not started, ended and
        // in progress; any other value leaves the status text empty and the icon unchanged.
        int status = CommentDataHelper.getActivityStatus(jSONObject);
        // several sub-projects are shown as an entry that opens the multi-vote detail page
        if (size > 1) {
            // The click listener is attached on every call, so it uses the JSON and attachment
            // of the most recent bind.
            if (this.multiVoteLayout != null && !this.multiVoteShown) {
                // The multi block is made visible only when it was not already shown by this
                // class.
                this.multiVoteLayout.setVisibility(View.VISIBLE);
                this.multiVoteShown = true;
            }
            if (this.multiVoteLayout != null) {
                // Copied into a variable that is never reassigned, because jSONObject itself is
                // reassigned and an anonymous class can only capture effectively final locals.
                JSONObject finalVoteJSON = jSONObject;
                this.multiVoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(RoseVoteView.this.context, RoseMultiVoteDetailActivity.class);
                        String json = "";
                        if (finalVoteJSON != null) {
                            json = finalVoteJSON.toString();
                        }
                        intent.putExtra("voteStr", json);
                        // The reply id lets the detail page tie the vote to its reply.
                        intent.putExtra("replyId", attachment.getReply_id());
                        RoseVoteView.this.context.startActivity(intent);
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            }
            if (this.voteLayout != null && this.singleVoteShown) {
                // Hides the single-vote card only if this class had shown it, keeping
                // singleVoteShown in step.
                this.voteLayout.setVisibility(View.GONE);
                this.singleVoteShown = false;
            }
            if (this.multiVoteShown && this.multiTitleView != null) {
                this.multiTitleView.setText(title);
            }
            if (this.multiVoteShown && this.statusView != null) {
                String statusText = "";
                if (status == 0) {
                    statusText = getResources().getString(R.string.vote_status_not_started);
                } else if (status == 1) {
                    statusText = getResources().getString(R.string.vote_status_end);
                } else if (status == 2) {
                    statusText = getResources().getString(R.string.vote_status_in_progress);
                }
                // Example: status 2 and a total of 121 give the in-progress text, " | ", then the
                // n_count_result pattern filled with 121.
                this.statusView.setText(statusText + " | " + String.format(getResources().getString(R.string.n_count_result), voteTotal));
            }
        } else {
            if (this.voteLayout != null && !this.singleVoteShown) {
                this.voteLayout.setVisibility(View.VISIBLE);
                this.singleVoteShown = true;
            }

            if (this.multiVoteLayout != null && this.multiVoteShown) {
                // Switching back to a single vote hides the multi entry and clears its flag.
                this.multiVoteLayout.setVisibility(View.GONE);
                this.multiVoteShown = false;
            }

            if (this.singleVoteShown && this.iconView != null) {
                if (status == 0) {
                    // Status picks the icon; any other status keeps the previous icon.
                    this.iconView.setImageResource(R.drawable.rose_vote_ic_ready);
                } else if (status == 1) {
                    this.iconView.setImageResource(R.drawable.rose_vote_ic_end);
                } else if (status == 2) {
                    this.iconView.setImageResource(R.drawable.rose_vote_ic_open);
                }
            }

            if (this.singleVoteShown && this.titleView != null) {
                this.titleView.setText(title);
            }

            if (this.singleVoteShown && this.countView != null) {
                this.countView.setText(String.format(getResources().getString(R.string.n_count_result), voteTotal));
            }

            // The expanded state lives on the attachment itself, so it survives rebinding. When
            // expanded, the header is rebuilt and the list is bound, and the layout stops toggling
            // on tap so that taps reach the list. A vote whose JSON did not parse stays collapsed.
            if (attachment.getIsVoteExpand() && jSONObject != null) {
                if (this.voteList != null) {
                    // The compact style is set before binding so the list draws its rows in that
                    // style.
                    this.voteList.setListVoteStyle(VoteView.STYLE_COMPACT);
                }
                if (this.voteList != null && this.voteList.headerContainer != null) {
                    // The header is rebuilt only when the list exposes a header container.
                    addVoteResultViews(voteTotal, jSONObject, attachment);
                }
                if (this.voteList != null) {
                    this.voteList.bindData(jSONObject, attachment.getReply_id(), this.style);
                }
                // collapsedLayout and voteLayout are used without null checks, so the inflated
                // layout must contain them.
                this.collapsedLayout.setVisibility(View.GONE);
                if (this.voteList != null) {
                    this.voteList.setVisibility(View.VISIBLE);
                }
                this.voteLayout.setOnClickListener(null);
            } else {
                this.collapsedLayout.setVisibility(View.VISIBLE);
                if (this.voteList != null) {
                    this.voteList.setVisibility(View.GONE);
                }
                // The attachment is stored as a tag on both views, so the shared listener reads it
                // from whichever view was tapped.
                this.voteButton.setTag(attachment);
                this.voteLayout.setTag(attachment);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // Only the button and the card toggle expansion; both send the click to
                        // the event collector.
                        if (id == R.id.vote_btn || id == R.id.vote_ll) {
                            RoseDataAttachment roseDataAttachment = (RoseDataAttachment) view.getTag();
                            RoseVoteView.this.toggleExpand(roseDataAttachment);
                        }
                        EventCollector.getInstance().onViewClicked(view);
                    }
                };
                this.voteLayout.setOnClickListener(onClickListener);
                this.voteButton.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public void applyTheme(int i) {
        // Only style 1 changes colours here; other values keep the current colours.
        this.style = i;
        if (i == 1) {
            this.voteLayout.setBackgroundResource(R.drawable.rose_item_bottom_bg_night);
            this.multiVoteLayout.setBackgroundResource(R.drawable.rose_item_bottom_bg_night);
            this.titleView.setTextColor(this.context.getResources().getColor(R.color.text_color_one));
            this.countView.setTextColor(this.context.getResources().getColor(R.color.text_color_two));
            this.multiTitleView.setTextColor(this.context.getResources().getColor(R.color.text_color_one));
        }
    }

    /**
     * Rebuilds the expanded list header as a divider line followed by an info row with end time,
     * total (i) and a switch that collapses the vote through toggleExpand.
     */
    public void addVoteResultViews(int i, JSONObject jSONObject, RoseDataAttachment roseDataAttachment) {
        // Cleared first so repeated binds do not stack headers.
        this.voteList.headerContainer.removeAllViews();
        View view = new View(this.context);
        view.setBackgroundColor(this.style == 1 ? getResources().getColor(R.color.setting_item_line_color_night) : getResources().getColor(R.color.setting_item_line_color));
        // -1 is MATCH_PARENT, giving a full-width divider 1 dp high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DeviceUtils2.dipToPx(1));
        layoutParams.setMargins(0, 0, 0, DeviceUtils2.dipToPx(10));
        this.voteList.headerContainer.addView(view, layoutParams);

        long j = 0;
        // END_TIME is parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone. A missing key or a
        // bad format leaves j at 0, and then the end-time text is not set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            j = simpleDateFormat.parse(jSONObject.getString("END_TIME")).getTime();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e2) {
            e2.printStackTrace();
        }

        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_vote_info_top, null);
        if (j > 0) {
            TextView textView = (TextView) relativeLayout.findViewById(R.id.end_time_tv);
            if (this.style == 1) {
                textView.setTextColor(this.context.getResources().getColor(R.color.text_color_one_night));
            }
            // The end time is shown through the vote_result_end_time pattern in a month, day and
            // hour:minute format using the default locale.
            textView.setText(String.format(getResources().getString(R.string.vote_result_end_time), new SimpleDateFormat("MM月dd日HH:mm").format(Long.valueOf(j))));
        }
        TextView textView2 = (TextView) relativeLayout.findViewById(R.id.vote_count_tv);
        if (this.style == 1) {
            textView2.setTextColor(this.context.getResources().getColor(R.color.text_color_one_night));
        }
        textView2.setText(" " + String.format(getResources().getString(R.string.n_count_result), i));
        textView2.setVisibility(View.VISIBLE);
        TextView textView3 = (TextView) relativeLayout.findViewById(R.id.switch_tv);
        textView3.setVisibility(View.VISIBLE);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoseVoteView.this.toggleExpand(roseDataAttachment);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with 15 dp side margins.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(DeviceUtils2.dipToPx(15), 0, DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10));
        this.voteList.headerContainer.addView(relativeLayout, layoutParams2);
        // Enlarges the switch's touch area by the spacing_30 dimension.
        TouchDelegateHelper.expandTouchAreaByDimen(textView3, R.dimen.spacing_30);
    }

    public void toggleExpand(RoseDataAttachment roseDataAttachment) {
        // Flips the stored flag and binds again, so the same call expands from the collapsed card
        // and collapses from the header switch.
        roseDataAttachment.setIsVoteExpand(!roseDataAttachment.getIsVoteExpand());
        setData(roseDataAttachment);
    }
}
