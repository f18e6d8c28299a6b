package com.tencent.reading.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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

/**
 * Related-search block: non-empty suggestions are laid out two per row as outlined tags, with
 * optional dividers above and below. Each distinct suggestion list is reported once per shared
 * exposure set.
 */
public class SearchRelationView extends FrameLayout
{
  public String rawQuery = "";
  private List<String> lastSuggestions;
  private LinearLayout container;
  /**
   * Supplied by the caller on every setData. When it is null, exposure is never reported.
   */
  private UniqueSearchSet<List<String>> exposureListener;

  public SearchRelationView(Context paramContext) {
    this(paramContext, null);
  }

  public SearchRelationView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public SearchRelationView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }

  private View createDivider() {
    View localView = new View(getContext());
    localView.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(2131166994)));
    localView.setBackgroundColor(getResources().getColor(2131099894));
    return localView;
  }

  private void initView() {
    inflate(getContext(), 2131559391, this);
    this.container = ((LinearLayout)findViewById(2131362440));
  }

  /**
   * The list is added to the set before the event is sent, so a later rebind with an equal list
   * reports nothing. The words are comma-joined, so ["a","b"] is sent as "a,b".
   */
  private void reportExposure(String paramString, List<String> paramList) {
    if ((this.exposureListener != null) && (this.exposureListener.isNew(paramList))) {
      this.exposureListener.add(paramList);
      PropertiesSafeWrapper localPropertiesSafeWrapper = new PropertiesSafeWrapper();
      localPropertiesSafeWrapper.put("query", paramString);
      localPropertiesSafeWrapper.put("words", StringUtils2.joinCollection(paramList, ','));
      BossReporter.trackEventWithProperties(getContext(), "boss_search_relation_exposure", localPropertiesSafeWrapper);
    }
  }

  public void reportRelateClick(String paramString1, String paramString2) {
    PropertiesSafeWrapper localPropertiesSafeWrapper = new PropertiesSafeWrapper();
    localPropertiesSafeWrapper.put("query", paramString2);
    localPropertiesSafeWrapper.put("word", paramString1);
    BossReporter.trackEventWithProperties(getContext(), "boss_search_result_relate_btn_click", localPropertiesSafeWrapper);
  }

  /**
   * paramBoolean1 adds a divider before the rows and paramBoolean2 adds one after them. A null
   * relation or an empty list only hides the view and leaves the old rows in place.
   */
  public void setData(SearchRelation paramSearchRelation, String paramString, UniqueSearchSet<List<String>> paramUniqueSearchSet, boolean paramBoolean1, boolean paramBoolean2) {
    this.rawQuery = StringUtils2.nullToEmpty(paramString);
    this.exposureListener = paramUniqueSearchSet;
    if ((paramSearchRelation != null) && (!ListUtils.isEmpty(paramSearchRelation.sugg))) {
      // An equal list means the rows are already built, so the rebuild is skipped. rawQuery and
      // the exposure set above are still replaced, so clicks carry the new query.
      if ((this.lastSuggestions != null) && (this.lastSuggestions.equals(paramSearchRelation.sugg))) {
        setVisibility(0);
        reportExposure(this.rawQuery, this.lastSuggestions);
        return;
      }
    }
    else {
      setVisibility(8);
      return;
    }
    this.lastSuggestions = paramSearchRelation.sugg;
    setVisibility(0);
    // Existing rows are cleared first; otherwise each rebuild would append to the previous one.
    reportExposure(this.rawQuery, this.lastSuggestions);    container.removeAllViews();
    if (paramBoolean1) {
      container.addView(createDivider());
    }
    List<String> relationList = paramSearchRelation.sugg;
    SuggestionRow localSuggestionRow =  null;
    // k counts only the tags actually added, so skipped empty strings do not break the two-per-row
    // pairing.
    int k = 0;
    for (int i = 0; i < relationList.size(); i++)
    {
      paramString = relationList.get(i);
      if (TextUtils.isEmpty(paramString)) {
        continue;
      }
      int j = k + 1;
      // A new row starts at every even count. For ["a","","b","c"], "a" opens row 1, "b" joins it,
      // and "c" opens row 2.
      if ((k % 2 == 0) || (localSuggestionRow ==null))
      {
        localSuggestionRow = new SuggestionRow(getContext());
        container.addView(localSuggestionRow);
      }
      // j is the 1-based tag index. Tags from the third onward are below the first line, and odd j
      // are in the left column; these flags pick which outline edges stay visible.
      boolean notFirstLine = j > 2;
      boolean firstColumn = j % 2 == 1;
        localSuggestionRow.addTag(paramString, notFirstLine, firstColumn);
      k = j;
    }
    if (!paramBoolean2) {
      return;
    }
    container.addView(createDivider());
  }

  private class SuggestionRow extends LinearLayout
  {
    public SuggestionRow(Context paramContext) {
      this(paramContext, null);
    }

    public SuggestionRow(Context paramContext, AttributeSet paramAttributeSet) {
      this(paramContext, paramAttributeSet, 0);
    }

    public SuggestionRow(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
      super(paramContext, paramAttributeSet, paramInt);
      initLayout();
    }

    private LayerDrawable createTagBackground(boolean paramBoolean1, boolean paramBoolean2) {
      StateListDrawable localStateListDrawable = ColorHelper.createStateListDrawable(-1);
      GradientDrawable localGradientDrawable = new GradientDrawable();
      localGradientDrawable.setColor(0);
      localGradientDrawable.setStroke(1, getResources().getColor(2131100434));
      // Layer 0 is the selector and layer 1 the 1px outline drawn over it. paramBoolean1 keeps the
      // top edge and paramBoolean2 keeps the right edge.
      LayerDrawable localLayerDrawable = new LayerDrawable(new Drawable[] { localStateListDrawable, localGradientDrawable });
      localLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
      // Negative insets push stroke edges out of bounds so only row and column separators are drawn
      localLayerDrawable.setLayerInset(1, -1, paramBoolean1 ? 0 : -1, paramBoolean2 ? 0 : -1, -1);
      return localLayerDrawable;
    }

    private void initLayout() {
      setOrientation(0);
    }

    public void addTag(final String paramString, boolean paramBoolean1, boolean paramBoolean2) {
      // Zero width with weight 1 splits a row evenly between its tags; a lone tag on the last row
      // takes the full width.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -2);
      localLayoutParams.weight = 1.0F;
      TextView localTextView = new TextView(getContext());
      int i = getResources().getDimensionPixelSize(2131165622);
      int j = getResources().getDimensionPixelSize(2131165622);
      int k = getResources().getDimensionPixelSize(2131165645);
      localTextView.setGravity(19);
      localTextView.setTextSize(0, getResources().getDimensionPixelSize(2131166998));
      localTextView.setTextColor(getResources().getColor(2131100435));
      localTextView.setText(paramString);
      localTextView.setMaxLines(1);
      localTextView.setEllipsize(TextUtils.TruncateAt.END);
      localTextView.setBackgroundDrawable(createTagBackground(paramBoolean1, paramBoolean2));
      localTextView.setPadding(i, k, j, k);
      localTextView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View paramView) {
          // rawQuery is read at click time, so it reflects the latest setData.
          SearchRelationView.this.reportRelateClick(paramString, SearchRelationView.this.rawQuery);
          Intent localIntent = new Intent();
          localIntent.setClass(paramView.getContext(), NewsSearchActivity.class);
          localIntent.putExtra("source", 6);
          localIntent.putExtra("news_search_query", paramString);
          localIntent.putExtra("news_search_raw_query", SearchRelationView.this.rawQuery);
          // Inside NewsSearchActivity the search is started for a result with request code 666, so
          // that activity receives the result; any other context gets a plain start.
          if ((paramView.getContext() != null) && ((paramView.getContext() instanceof NewsSearchActivity)))
          {
            ((NewsSearchActivity)paramView.getContext()).startActivityForResult(localIntent, 666);
            return;
          }
          paramView.getContext().startActivity(localIntent);
        }
      });
      addView(localTextView, localLayoutParams);
    }
  }
}
