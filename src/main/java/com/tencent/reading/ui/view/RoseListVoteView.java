/*
 * Renders a rose-themed list vote from the JSON project held by the ListVoteView parent, switching
 * between a voting layout and a result layout in the same container. renderVoting and renderResult
 * each remove all children and rebuild one vertical LinearLayout per entry of the "SUBPROJ" array.
 * They record Subject2 entries in the inherited subjects map under keys "pjtId_subjectId", and
 * renderVoting tags each option row with an OptionTag. onClick reads those tags to update the
 * selection, submit, or switch layouts through a 100 ms delayed post on handler2. Selection state
 * lives only in the Subject2 objects and tags, so each renderVoting starts it fresh.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoseListVoteView extends ListVoteView {

    /**
     * Widest a result bar can grow, in pixels: the screen's short side minus 30 dp and 75 dp. Bars
     * scale linearly against it, so 50% gives half this width.
     */
    public int barMaxWidth = DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(30) - DeviceUtils2.dipToPx(75);

    public RoseListVoteView(Context context) {
        super(context);
    }

    /**
     * Created with no explicit Looper, so it posts to the thread that constructed the view. Used
     * to defer layout switches and bar animations by 100 ms.
     */
    private Handler handler2 =new Handler();

    /**
     * Dispatches on the clicked view's id: the submit button, the result/voting toggle text, or
     * else an option row carrying an OptionTag. Every branch ends by reporting the click to
     * EventCollector.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.list_vote_submit) {
            if (getIsBegin()) {
                onSubmitClick();
            } else {
                showToast(getResources().getString(R.string.voting_text_notstart));
            }
        } else if (id == R.id.list_vote_detail) {
            // The toggle is tagged "0" in the voting layout and "1" in the result layout. Any tag
            // other than "1", including none, switches to results, while "1" switches back to
            // voting.
            if (((TextView) v).getTag() == null || !((TextView) v).getTag().equals("1")) {
                // The rebuild runs 100 ms later rather than inline, so removeAllViews, which also
                // removes the clicked toggle, happens after this handler has returned.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            renderResult();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            } else {
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            renderVoting();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        } else {
            // Any other clicked view is handled as an option row, whose tag renderVoting set to an
            // OptionTag holding the subject key and option id.
            OptionTag tag = (OptionTag) v.getTag();
            if (getIsBegin()) {
                if (tag != null && subjects != null) {
                    String subject_key = tag.subjectKey;
                    // Finds the subject's LinearLayout by the "pjtId_subjectId" string that
                    // renderVoting set as its tag.
                    View subjecItem = findViewWithTag(subject_key);
                    Subject2 subject = (Subject2) subjects.get(subject_key);
                    if (subjecItem != null && subject != null) {
                        String option_id = tag.optionId;
                        ImageView img = (ImageView) v.findViewById(R.id.list_vote_image);
                        // A checked option is unchecked on a second click unless the subject type
                        // is "0". For type "0" the click falls through to the branch that clears
                        // and re-selects, so a single choice can be changed but not emptied.
                        if (tag.checked && !subject.subjectType.equals("0")) {
                            img.setImageResource(R.drawable.rosevt_rose_gray);
                            tag.checked = false;
                            subject.selectedOptions.remove(option_id);
                            subject.selectedCount--;
                            // Clamps the count at zero so the count cannot go negative.
                            if (subject.selectedCount < 0) {
                                subject.selectedCount = 0;
                            }
                        } else if (subject.selectedCount == 0) {
                            if ("1".equals(subject.subjectType)) {
                                img.setImageResource(R.drawable.rosevt_rose_red);
                            } else {
                                img.setImageResource(R.drawable.rosevt_rose_orge);
                            }
                            tag.checked = true;
                            subject.selectedOptions.put(option_id, tag);
                            subject.selectedCount++;
                        } else if (!subject.subjectType.equals("1")) {
                            if (subject.subjectType.equals("0")) {
                                LinearLayout subject_ll = (LinearLayout) subjecItem;
                                int len = subject_ll.getChildCount();
                                // Resets every option row of the subject to the hollow gray rose
                                // and unchecks its tag. The 10 dp spacer Views are plain Views, so
                                // the instanceof check skips them.
                                for (int i = 0; i < len; i++) {
                                    View opitem = subject_ll.getChildAt(i);
                                    if (opitem instanceof LinearLayout) {
                                        ImageView oldImg = (ImageView) opitem.findViewById(R.id.list_vote_image);
                                        if (oldImg != null) {
                                            OptionTag oldTag = (OptionTag) opitem.findViewById(R.id.list_vote_option_rl).getTag();
                                            oldImg.setImageResource(R.drawable.rosevt_rose_gray_hollow);
                                            oldTag.checked = false;
                                            oldImg.setTag(oldTag);
                                        }
                                    }
                                }
                                subject.selectedOptions.clear();
                                subject.selectedCount = 0;
                                img.setImageResource(R.drawable.rosevt_rose_orge);
                                tag.checked = true;
                                subject.selectedOptions.put(option_id, tag);
                                subject.selectedCount++;
                            }
                        } else {
                            // Type "1" multi-select, where a SELECT_MAX of 0 means no limit. For
                            // example, with maxSelect 2 and two options chosen, a third click
                            // shows the limit toast and leaves that option unchecked.
                            int maxSelect = subject.maxSelect;
                            if (maxSelect == 0) {
                                maxSelect = Integer.MAX_VALUE;
                            }
                            if (subject.selectedCount >= maxSelect) {
                                showToast("本题最多可选择" + subject.maxSelect + "个选项!");
                            } else {
                                img.setImageResource(R.drawable.rosevt_rose_red);
                                tag.checked = true;
                                subject.selectedOptions.put(option_id, tag);
                                subject.selectedCount++;
                            }
                        }
                        subjects.put(subject_key, subject);
                        // A vote with a single type "0" subject submits as soon as one option is
                        // chosen. renderVoting shows no submit button in that case.
                        if (subject.subjectType.equals("0") && subject.selectedCount == 1 && subject.subjectCount == 1) {
                            onSubmitClick();
                        }
                    }
                }
            } else {
                showToast(getResources().getString(R.string.voting_text_notstart));
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void renderVoting() throws JSONException {
        String subject_key;
        checkVoted();
        removeAllViews();
        JSONArray subjectArray = projectJson.getJSONArray("SUBPROJ");
        int subjectLength = subjectArray.length();
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams itemp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.listvote_subject_divider_height));
        // Keeps the type of the last subject processed, which the submit-button rule after the
        // loop reads.
        String subjectType = "0";
        for (int index = 0; index < subjectLength; index++) {
            JSONObject subjectJson = subjectArray.getJSONObject(index);
            String subjectId = subjectJson.getString("ID");
            Subject2 subject = new Subject2();
            subject.isNeed = subjectJson.getString("IS_NEED");
            subject.maxSelect = subjectJson.getInt("SELECT_MAX");
            subject.subjectType = subjectJson.getString("SBJ_TYPE");
            subject.title = subjectJson.getString("SBJ_TITLE");
            subject.pjtId = pjtId;
            subject.subjectId = subjectId;
            subject.subjectCount = subjectLength;
            subject.index = index + 1;
            subjectType = subject.subjectType;
            LinearLayout subject_ll = new LinearLayout(context);
            subject_ll.setOrientation(LinearLayout.VERTICAL);
            // Horizontal padding is applied only when the project has exactly one subject.
            if (subjectLength == 1) {
                subject_ll.setPadding(getResources().getDimensionPixelSize(R.dimen.listvote_padding), 0, getResources().getDimensionPixelSize(R.dimen.listvote_padding), 0);
            }
            addView(subject_ll, vp);
            subject_key = pjtId + "_" + subjectId;
            int optindex = 0;
            // Options are found by scanning the subject object's keys for the substring "OPTION",
            // so option numbering follows the keys' iteration order.
            Iterator<String> iter = subjectJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (key.indexOf("OPTION") > -1) {
                    LinearLayout op_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listvote_option_rose, null);
                    RelativeLayout op_rl = (RelativeLayout) op_layout.findViewById(R.id.list_vote_option_rl);
                    ImageView img = (ImageView) op_rl.findViewById(R.id.list_vote_image);
                    // Only type "1" subjects start with the gray rose; other types keep the image
                    // set in the inflated layout.
                    if (subjectType.equals("1")) {
                        img.setImageResource(R.drawable.rosevt_rose_gray);
                    }
                    // Each option key maps to an array whose first object holds the option's ID
                    // and OP_TITLE.
                    JSONObject optionJSon = subjectJson.getJSONArray(key).getJSONObject(0);
                    String option_id = optionJSon.getString("ID");
                    TextView desc = (TextView) op_rl.findViewById(R.id.list_vote_content);
                    // this.index is the inherited field, not the loop variable. When it is 1, the
                    // option text uses the white rose color, as it also does in renderResult.
                    if (this.index == 1) {
                        desc.setTextColor(context.getResources().getColor(R.color.white_rose_color));
                    }
                    optindex++;
                    // The number is prefixed to the title with no separator, so option 1 titled
                    // "Yes" shows "1Yes".
                    desc.setText(optindex + optionJSon.getString("OP_TITLE"));
                    // The listener and OptionTag sit on the inner RelativeLayout, while the
                    // subject layout holds the outer row. That is why onClick's reset loop looks
                    // up list_vote_option_rl inside each row.
                    op_rl.setOnClickListener(this);
                    OptionTag tag = new OptionTag();
                    tag.subjectKey = subject_key;
                    tag.optionId = option_id;
                    op_rl.setTag(tag);
                    subject_ll.addView(op_layout, itemp);

                    View emptylayout = new View(context);
                    emptylayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(10)));
                    subject_ll.addView(emptylayout);
                }
            }
            subjects.put(subject_key, subject);
            // Tags the subject layout with its key so onClick can find it through findViewWithTag.
            subject_ll.setTag(subject_key);
        }
        RelativeLayout submitlayout = null;
        // The result toggle appears only while voting is open and the user has not voted. It is
        // tagged "0" so onClick switches to results.
        if (getIsBegin() && !getIsEnd() && !this.voted) {
            submitlayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.listvote_item_submit, null);
            addView(submitlayout);
            TextView tvResult = (TextView) submitlayout.findViewById(R.id.list_vote_detail);
            tvResult.setText(getResources().getString(R.string.voting_text_result));
            tvResult.setTag("0");
            tvResult.setOnClickListener(this);
        }
        // Shows the submit button for votes with several subjects or a single type "1" subject,
        // reusing the toggle's layout when one exists. A single type "0" subject auto-submits from
        // onClick instead.
        if (subjectLength > 1 || (subjectType.equals("1") && subjectLength == 1)) {
            if (submitlayout == null) {
                submitlayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.listvote_item_submit, null);
                addView(submitlayout);
            }
            Button btnsubmit = (Button) submitlayout.findViewById(R.id.list_vote_submit);
            btnsubmit.setVisibility(View.VISIBLE);
            btnsubmit.setOnClickListener(this);
        }
        // renderVoting reports onVotingRendered; renderResult reports onResultRendered.
        if (this.renderStateListener != null) {
            this.renderStateListener.onVotingRendered();
        }
    }

    @Override
    public void renderResult() throws JSONException {
        String subjectId;
        checkVoted();
        removeAllViews();
        JSONArray jsonSubjects = projectJson.getJSONArray("SUBPROJ");
        int subjectLength = jsonSubjects.length();
        RelativeLayout.LayoutParams itemBottomLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.listvote_subject_divider_height));
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (checkVoted()) {
            this.totalVoters++;
        }
        for (int index = 0; index < subjectLength; index++) {
            LinearLayout subject_ll = new LinearLayout(this.context);
            subject_ll.setOrientation(LinearLayout.VERTICAL);
            subject_ll.setPadding(getResources().getDimensionPixelSize(R.dimen.listvote_padding), 0, getResources().getDimensionPixelSize(R.dimen.listvote_padding), 0);
            addView(subject_ll, vp);
            JSONObject jsonSubject = jsonSubjects.getJSONObject(index);
            subjectId = jsonSubject.getString("ID");
            Subject2 subject = new Subject2();
            subject.isNeed = jsonSubject.getString("IS_NEED");
            subject.maxSelect = jsonSubject.getInt("SELECT_MAX");
            subject.subjectType = jsonSubject.getString("SBJ_TYPE");
            subject.title = jsonSubject.getString("SBJ_TITLE");
            subject.voteType = jsonSubject.getString("VOTE_TYPE");
            subject.pjtId = pjtId;
            subject.subjectId = subjectId;
            subject.subjectCount = subjectLength;
            String subjectType = subject.subjectType;
            String subject_key = pjtId + "_" + subjectId;
            // An empty ALLVOTES string counts as 0 instead of being parsed.
            subject.totalVotes = jsonSubject.getString("ALLVOTES").equals("") ? 0 : jsonSubject.getInt("ALLVOTES");
            int optionLength = 0;
            Iterator<String> iter = jsonSubject.keys();
            subject.optionCount = 0;
            while (iter.hasNext()) {
                String key = iter.next();
                if (key.indexOf("OPTION") > -1) {
                    JSONObject optionJSon = jsonSubject.getJSONArray(key).getJSONObject(0);
                    Option option = new Option();
                    int option_id = optionJSon.getInt("ID");
                    String optionKey = subject_key + "_" + option_id;
                    // An empty OP_COUNT likewise counts as 0 votes.
                    option.voteCount = (optionJSon.getString("OP_COUNT") == null || optionJSon.getString("OP_COUNT").equals("")) ? 0 : optionJSon.getInt("OP_COUNT");
                    option.optionId = option_id;
                    option.isRight = optionJSon.getInt("IS_RIGHT");
                    // When this option is the user's recorded vote and voted is set, one vote is
                    // added locally. The option is marked chosen so its bar uses an "_on"
                    // drawable.
                    if (isVoted(optionKey) && this.voted) {
                        option.voteCount++;
                        option.chosen = true;
                    }
                    optionLength += option.voteCount;
                    this.options.put(optionKey, option);
                    subject.optionCount++;
                }
            }
            // The summed option counts replace ALLVOTES whenever they are positive and differ. For
            // example, ALLVOTES 10 with options of 3 and 4 votes gives a total of 7.
            if (optionLength > 0 && subject.totalVotes != optionLength) {
                subject.totalVotes = optionLength;
            }
            // A total of 0 becomes 1 so the division below is defined. With every count at 0, each
            // percent then comes out as 0.
            subject.totalVotes = subject.totalVotes > 0 ? subject.totalVotes : 1;
            int countIndex = 0;
            double percentSum = 0.0d;
            Iterator<String> iter2 = jsonSubject.keys();
            while (iter2.hasNext()) {
                String key = iter2.next();
                if (key.indexOf("OPTION") > -1) {
                    JSONObject optionJSon = jsonSubject.getJSONArray(key).getJSONObject(0);
                    Option option = (Option) this.options.get(subject_key + "_" + optionJSon.getInt("ID"));
                    double percent;
                    // the last option takes the remainder so the percentages add up to 100
                    if (countIndex == subject.optionCount - 1) {
                        percent = 100.0d - percentSum;
                    } else {
                        // Takes the floor of the share and adds it to percentSum. For example,
                        // with votes of 1, 1 and 1, the first two get 33 each and the last gets
                        // 100 - 66 = 34.
                        percent = Math.floor((((float) option.voteCount) / ((float) subject.totalVotes)) * 100.0f);
                        percentSum += percent;
                    }
                    // Options with zero votes, or a negative remainder, display as 0.
                    if (option.voteCount == 0 || percent < 0.0d) {
                        percent = 0.0d;
                    }
                    LinearLayout op_layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.listvote_option_rose_result, null);
                    RelativeLayout op_rl = (RelativeLayout) op_layout.findViewById(R.id.list_vote_option_result_rl);
                    ImageView iv = (ImageView) op_rl.findViewById(R.id.listvote_progressbg);
                    TextView desc = (TextView) op_rl.findViewById(R.id.list_vote_content);
                    countIndex++;
                    desc.setText(countIndex + jsonSubject.getJSONArray(key).getJSONObject(0).getString("OP_TITLE"));
                    // Chooses one of four bar backgrounds: dark variants when index is 1, and
                    // "_on" variants for the option the user chose.
                    int gray_recource = this.index == 1 ? option.chosen ? R.drawable.rosevt_bar_gray_dark_on : R.drawable.rosevt_bar_gray_dark : option.chosen ? R.drawable.rosevt_bar_gray_on : R.drawable.rosevt_bar_gray;

                    iv.setBackgroundResource(gray_recource);
                    final TextView percentText = (TextView) op_rl.findViewById(R.id.listvote_percent);
                    // Formatted with two decimals, so 34.0 shows as "34.00%".
                    percentText.setText(String.format("%.2f", new Object[]{Double.valueOf(percent)}) + "%");
                    if (this.index == 1) {
                        desc.setTextColor(this.context.getResources().getColor(R.color.white_rose_color));
                        percentText.setTextColor(this.context.getResources().getColor(R.color.white_rose_color));
                    }
                    // Bar widths use the truncated integer percent.
                    final int percent2 = (int) percent;
                    // The bar is animated only when animate is set and the SDK version is above
                    // 10, starting 100 ms later. Otherwise the width is set at once; for example,
                    // a barMaxWidth of 600 at 34% gives 204 px.
                    if (this.animate && DeviceUtils2.getSdkVersion() > 10) {
                        final ImageView progressBar = iv;
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int barwidth = Math.round(((float) RoseListVoteView.this.barMaxWidth) * ((float) percent2)/100.0f);
                                RoseListVoteView.this.animateProgress(progressBar, percentText, barwidth < 0 ? 0 : barwidth, percent2);
                                progressBar.requestLayout();
                            }
                        }, 100);
                    } else {
                        int barwidth = Math.round(((float) barMaxWidth) * ((float) percent2)/100.0f);
                        iv.getLayoutParams().width = barwidth < 0 ? 0 : barwidth;
                    }

                    subject_ll.addView(op_layout, itemBottomLine);

                    View emptylayout = new View(context);
                    emptylayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(10)));
                    subject_ll.addView(emptylayout);
                }
            }
        }
        // While voting is still open, adds a toggle back to voting tagged "1", hides the submit
        // button and removes its listener.
        if (getIsBegin() && !getIsEnd() && (!this.voted)) {
            RelativeLayout submitlayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.listvote_item_submit, null);
            addView(submitlayout);
            TextView tvResult = (TextView) submitlayout.findViewById(R.id.list_vote_detail);
            tvResult.setText(getResources().getString(R.string.voting_text_voting));
            tvResult.setTag("1");
            tvResult.setOnClickListener(this);
            Button btnSubmit = (Button) submitlayout.findViewById(R.id.list_vote_submit);
            btnSubmit.setVisibility(View.GONE);
            btnSubmit.setOnClickListener(null);
        }
        if (this.renderStateListener != null) {
            this.renderStateListener.onResultRendered();
        }
        if (this.animate) {
            this.animate = false;
        }
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        try {
            renderVoting();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
