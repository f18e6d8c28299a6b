/*
 * Shows related search words as a grid of tappable tags, two per row, and opens a news search for
 * the tapped word. setData takes the suggestion list from a SearchRelation. It rebuilds the rows
 * in the inner container only when that list is not equal to the one drawn last. It also sends an
 * exposure event through the caller's UniqueSearchSet whenever the set's isNew accepts the list.
 * Each SuggestionRow is a horizontal LinearLayout whose tags split its width equally, and each tag
 * has a layered outline that keeps only separator edges. A tap reports the word with the stored
 * rawQuery, then starts NewsSearchActivity.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.search.model.SearchRelation;
import com.tencent.reading.search.util.UniqueSearchSet;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.color.ColorHelper;

import java.util.List;

public class SearchRelationView extends FrameLayout
{
  /**
   * Set by every setData call and never null afterwards. Tag listeners read it at click time, so
   * they use the latest query, not the one current when the tag was built.
   */
  public String rawQuery = "";
  /**
   * The list that was last drawn. setData compares it with equals to decide whether the rows must
   * be rebuilt.
   */
  private List<String> lastSuggestions;
  private LinearLayout container;
  /**
   * Supplied by the caller on each setData call. When it is null, no exposure event is sent.
   */
  private UniqueSearchSet<List<String>> exposureListener;

  public SearchRelationView(Context context) {
    this(context, null);
  }

  public SearchRelationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchRelationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private View createDivider() {
    View divider = new View(getContext());
    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(2131166994)));
    divider.setBackgroundColor(getResources().getColor(2131099894));
    return divider;
  }

  private void initView() {
    inflate(getContext(), 2131559391, this);
    this.container = ((LinearLayout)findViewById(2131362440));
  }

  /**
   * Sends the event only when the set is non-null and its isNew accepts the list. The list is
   * added to the set before sending. Words are joined with commas, so ["a","b"] becomes "a,b".
   */
  private void reportExposure(String query, List<String> words) {
    if ((this.exposureListener != null) && (this.exposureListener.isNew(words))) {
      this.exposureListener.add(words);
      PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
      properties.put("query", query);
      properties.put("words", StringUtils2.joinCollection(words, ','));
      BossReporter.trackEventWithProperties(getContext(), "boss_search_relation_exposure", properties);
    }
  }

  /**
   * Public because each tag's click listener calls it through the outer instance.
   */
  public void reportRelateClick(String word, String query) {
    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
    properties.put("query", query);
    properties.put("word", word);
    BossReporter.trackEventWithProperties(getContext(), "boss_search_result_relate_btn_click", properties);
  }

  /**
   * dividerBefore adds a divider before the rows and dividerAfter adds one after them. A null
   * relation or an empty list only hides the view and leaves the old rows in place.
   */
  public void setData(SearchRelation relation, String query, UniqueSearchSet<List<String>> exposureSet, boolean dividerBefore, boolean dividerAfter) {
    this.rawQuery = StringUtils2.nullToEmpty(query);
    this.exposureListener = exposureSet;
    if ((relation != null) && (!ListUtils.isEmpty(relation.sugg))) {
      // Same list as last time: the view is shown again and exposure is reported, but the rows are
      // not rebuilt. The divider flags from this call are therefore ignored.
      if ((this.lastSuggestions != null) && (this.lastSuggestions.equals(relation.sugg))) {
        setVisibility(View.VISIBLE);
        reportExposure(this.rawQuery, this.lastSuggestions);
        return;
      }
    }
    else {
      setVisibility(View.GONE);
      return;
    }
    this.lastSuggestions = relation.sugg;
    setVisibility(View.VISIBLE);
    // Exposure is reported first. The old rows and dividers are then cleared before new ones are
    // added.
    reportExposure(this.rawQuery, this.lastSuggestions);    container.removeAllViews();
    if (dividerBefore) {
      container.addView(createDivider());
    }
    List<String> relationList = relation.sugg;
    SuggestionRow row =  null;
    // addedCount counts only the tags actually added, so skipped empty strings do not break the two-per-row
    // pairing.
    int addedCount = 0;
    for (int i = 0; i < relationList.size(); i++)
    {
      String suggestion = relationList.get(i);
      if (TextUtils.isEmpty(suggestion)) {
        continue;
      }
      int tagIndex = addedCount + 1;
      // Example for ["a","","b","c"]: "a" opens row one as tag 1. "" is skipped. "b" joins row one
      // as tag 2. "c" has addedCount 2, so it opens a new row as tag 3 with notFirstLine and
      // firstColumn both true.
      if ((addedCount % 2 == 0) || (row ==null))
      {
        row = new SuggestionRow(getContext());
        container.addView(row);
      }
      // tagIndex is the 1-based tag index. Tags from the third onward are below the first line, and odd tagIndex
      // are in the left column; these flags pick which outline edges stay visible.
      boolean notFirstLine = tagIndex > 2;
      boolean firstColumn = tagIndex % 2 == 1;
        row.addTag(suggestion, notFirstLine, firstColumn);
      addedCount = tagIndex;
    }
    // A divider is added after the rows only when the caller asks for one.
    if (!dividerAfter) {
      return;
    }
    container.addView(createDivider());
  }

  /**
   * A single horizontal row that holds up to two tags. setData decides when a new row starts.
   */
  private class SuggestionRow extends LinearLayout
  {
    public SuggestionRow(Context context) {
      this(context, null);
    }

    public SuggestionRow(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public SuggestionRow(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initLayout();
    }

    /**
     * Builds a fresh drawable for each tag, so no drawable state is shared between tags.
     */
    private LayerDrawable createTagBackground(boolean keepTop, boolean keepRight) {
      StateListDrawable selector = ColorHelper.createStateListDrawable(-1);
      GradientDrawable outline = new GradientDrawable();
      outline.setColor(Color.TRANSPARENT);
      outline.setStroke(1, getResources().getColor(2131100434));
      // Layer 0 is the selector and layer 1 the 1px outline drawn over it. keepTop keeps the
      // top edge and keepRight keeps the right edge.
      LayerDrawable layers = new LayerDrawable(new Drawable[] { selector, outline });
      layers.setLayerInset(0, 0, 0, 0, 0);
      // Negative insets push stroke edges out of bounds so only row and column separators are drawn
      layers.setLayerInset(1, -1, keepTop ? 0 : -1, keepRight ? 0 : -1, -1);
      return layers;
    }

    private void initLayout() {
      setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addTag(final String word, boolean notFirstLine, boolean firstColumn) {
      // Width 0 with weight 1 makes the tags share the row equally. A tag alone in its row takes
      // the full width.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.weight = 1.0F;
      TextView tagView = new TextView(getContext());
      int paddingLeft = getResources().getDimensionPixelSize(2131165622);
      int paddingRight = getResources().getDimensionPixelSize(2131165622);
      int paddingVertical = getResources().getDimensionPixelSize(2131165645);
      tagView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131166998));
      tagView.setTextColor(getResources().getColor(2131100435));
      tagView.setText(word);
      // Long words stay on one line and are cut with an ellipsis at the end.
      tagView.setMaxLines(1);
      tagView.setEllipsize(TextUtils.TruncateAt.END);
      // notFirstLine becomes keepTop and firstColumn becomes keepRight. Tags below the first line
      // get a top separator, and left-column tags get a right separator.
      tagView.setBackgroundDrawable(createTagBackground(notFirstLine, firstColumn));
      tagView.setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);
      tagView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View view) {
          // The tapped word is the new query; rawQuery is sent alongside it as the raw query.
          SearchRelationView.this.reportRelateClick(word, SearchRelationView.this.rawQuery);
          Intent intent = new Intent();
          intent.setClass(view.getContext(), NewsSearchActivity.class);
          intent.putExtra("source", 6);
          intent.putExtra("news_search_query", word);
          intent.putExtra("news_search_raw_query", SearchRelationView.this.rawQuery);
          // Inside NewsSearchActivity the search starts for a result with request code 666; from
          // any other context it is a plain start.
          if ((view.getContext() != null) && ((view.getContext() instanceof NewsSearchActivity)))
          {
            ((NewsSearchActivity)view.getContext()).startActivityForResult(intent, 666);
            return;
          }
          view.getContext().startActivity(intent);
        }
      });
      addView(tagView, params);
    }
  }
}
