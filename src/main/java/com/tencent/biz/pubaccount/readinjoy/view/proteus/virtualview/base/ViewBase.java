/*
 * Provides the shared behaviour of virtual views that either wrap a real Android View (when a
 * subclass returns one from getView) or draw themselves into a host view given through
 * setHoldView. Bound data arrives as key/value maps through bindNormalValue and bindDynamicValue,
 * and each key becomes a numeric attribute id. That id is tried first by this class's own handlers
 * and then by the layout PropertyListener. Handled attributes either go straight to the wrapped
 * View or only update fields such as margins, padding, radius and background paint, which
 * measure2, layout2 and draw read later. Visibility, alpha and click state follow the same split:
 * they go to the real view when one exists, otherwise to the host view or through a redraw of this
 * view's rectangle.
 */
package com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.bean.ViewData;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.AttributeIds;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.PlayerController;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.ShapeDrawer;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.log.Logger;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public abstract class ViewBase
  implements VirtualView
{
  protected float alpha;
  protected int backgroundType;
  protected String backgroundImage;
  protected Bitmap backgroundBitmap;
  protected int borderColor;
  /**
   * Set by setClickHandler and invoked by dispatchClick when the wrapped view is clicked.
   */
  private ViewBase.ClickHandler clickHandler;
  /**
   * Kept apart from the 0x20 bit in flags: only attribute 62 sets it, and isClickable reads it to
   * decide whether a software layer is forced on the wrapped or host view.
   */
  private boolean clickable;
  protected ViewContext context;
  protected Paint fillPaint;
  protected Paint strokePaint;
  protected int height;
  /**
   * Host view that this view draws into when it has no view of its own; invalidateRect targets it
   * and applyVisibility falls back to it when hasView is true.
   */
  protected View holdView;
  protected int layer;
  /**
   * Written by layout2; getLeft2 fills it lazily from the wrapped view while it is still 0.
   */
  protected int left;
  protected Matrix bitmapMatrix;
  protected int marginRight;
  protected int marginTop;
  protected String name;
  protected int padding;
  protected int paddingBottom;
  protected int paddingLeft;
  protected int paddingRight;
  protected int paddingTop;
  protected Paint paint;
  /**
   * Fallback receiver for attributes this class does not handle; getOuterWidth and getOuterHeight
   * also read its margins, so it must be set before those are called.
   */
  protected Layout.PropertyListener propertyListener;
  protected int radius;
  /**
   * Becomes true after the first draw and is never cleared here.
   */
  protected boolean drawn;
  protected int sortOrder;
  protected int top;
  protected int visibility;
  protected Layout viewData;
  protected int width;
  protected int flags;
  protected int marginLeft;
  protected int marginBottom;
  protected int weight;
  protected String description;
  protected String label;
  protected int index;
  /**
   * 0 leaves measure specs alone; 1 and 2 let measure2 derive one dimension from the other using
   * widthScale and heightScale.
   */
  protected int sizeMode;
  protected float widthScale;
  protected float heightScale;
  
  /**
   * alpha starts at -1 so applyAlpha leaves the view's alpha untouched until an alpha attribute
   * arrives; scales of 1.0 give a 1:1 ratio in measure2.
   */
  public ViewBase(ViewContext paramViewContext)
  {
    this.backgroundBitmap = null;
    this.bitmapMatrix = new Matrix();
    this.clickable = false;
    this.radius = 0;
    this.borderColor = -16777216;
    this.padding = 0;
    this.paddingLeft = 0;
    this.paddingTop = 0;
    this.paddingBottom = 0;
    this.paddingRight = 0;
    this.alpha = -1.0F;
    this.visibility = 0;
    this.sizeMode = 0;
    this.widthScale = 1.0F;
    this.heightScale = 1.0F;
    this.context = paramViewContext;
    this.backgroundType = 0;
    this.layer = 9;
    this.flags = 0;
    this.marginLeft = 0;
    this.marginRight = 0;
    this.marginTop = 0;
    this.marginBottom = 0;
    this.weight = 0;
    this.sortOrder = 0;
    this.description = "";
    this.label = "";
    this.index = 0;
  }
  
  /**
   * The color is stored in backgroundType. With a wrapped view it is applied there and no paint is
   * made; otherwise the paint is created lazily for drawBackground, which only fills when
   * backgroundType is non-zero, so a color value of 0 draws nothing.
   */
  protected void setBackgroundColor(int paramInt)
  {
    this.backgroundType = paramInt;
    View localView = getView();
    if (localView != null)
    {
      localView.setBackgroundColor(paramInt);
      return;
    }
    if (this.fillPaint == null) {
      this.fillPaint = new Paint();
    }
    this.fillPaint.setColor(this.backgroundType);
  }
  
  public String getBackgroundImage()
  {
    return this.backgroundImage;
  }
  
  public void bindDynamicValue(ViewData paramViewData)
  {
    // Runs before the null checks, so subclasses are notified on every bind, even one without
    // data.
    onDataBound();
    if ((paramViewData != null) && (paramViewData.values != null) && (paramViewData.values.dynamicValues != null))
    {
      Set<Map.Entry<String, Object>> localSet = paramViewData.values.dynamicValues.entrySet();
      if (!localSet.isEmpty())
      {
        for (Map.Entry<String, Object> localEntry : localSet) {
          setAttributeByKey(localEntry.getKey(), localEntry.getValue());
        }
        // Alpha is reapplied only when the map was non-empty and the view is not gone.
        if (this.visibility != 8) {
          applyAlpha();
        }
      }
      if (Logger.isEnabled()) {
        Logger.log("ViewBase", 2, "[viewBase] bind dynamicValue " + paramViewData.values.dynamicValues + " viewId = " + paramViewData.id);
      }
    }
  }
  
  /**
   * Sets or clears bit 0x20 of flags (0xFFFFFFDF is its complement) and mirrors the state onto the
   * wrapped view, which is always made non-focusable; the clickable field is left unchanged.
   */
  public void setClickable2(boolean paramBoolean)
  {
    if (paramBoolean) {
      this.flags |= 0x20;
    } else {
      this.flags &= 0xFFFFFFDF;
    }
    if (getView() != null)
    {
      getView().setFocusable(false);
      getView().setClickable(paramBoolean);
    }
  }
  
  public void bindNormalValue(ViewData paramViewData)
  {
    // Unlike bindDynamicValue, onDataBound is not called here, and alpha is reapplied even when
    // the map is empty.
    if ((paramViewData != null) && (paramViewData.values != null) && (paramViewData.values.normalValues != null))
    {
      for (Map.Entry<String, Object> localEntry : paramViewData.values.normalValues.entrySet()) {
        setAttributeByKey(localEntry.getKey(), localEntry.getValue());
      }
      if (this.visibility != 8) {
        applyAlpha();
      }
      if (Logger.isEnabled()) {
        Logger.log("ViewBase", 2, "[viewBase] bind normalValue " + paramViewData.values.normalValues + " viewId = " + paramViewData.id);
      }
    }
  }
  
  // Returns false when neither the own view nor the hold view could take the visibility.
  private boolean applyVisibility()
  {
    // A visibility other than 0, 4 or 8 changes nothing but still returns true when a target view
    // exists, so no refresh follows.
    boolean bool = true;
    View localView = getView();
    if (localView != null)
    {
      switch (this.visibility)
      {
      case 0: 
        localView.setVisibility(0);
        break;
      case 4: 
        localView.setVisibility(4);
        break;
      case 8: 
        localView.setVisibility(8);
        break;
      }
    }
    else if (hasView())
    {
      switch (this.visibility)
      {
      case 0: 
        this.holdView.setVisibility(0);
        break;
      case 4: 
        this.holdView.setVisibility(4);
        break;
      case 8: 
        this.holdView.setVisibility(8);
        break;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Returns null by default; every method here then takes its drawn-into-host path unless a
   * subclass returns a real view.
   */
  public View getView()
  {
    return null;
  }
  
  /**
   * When true and getView is null, visibility changes are applied to holdView itself.
   */
  public boolean hasView()
  {
    return false;
  }
  
  public boolean isGone()
  {
    return this.visibility == 8;
  }
  
  public int getVisibility()
  {
    return this.visibility;
  }
  
  public void setVisibility(int paramInt)
  {
    // Does nothing for an unchanged value; when no view can take the change, refresh repaints this
    // rectangle in the host so the next draw reflects it.
    if (this.visibility != paramInt)
    {
      this.visibility = paramInt;
      if (!applyVisibility()) {
        refresh();
      }
    }
  }
  
  public int getHeight()
  {
    return this.height;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public void setDescription(String paramString)
  {
    this.description = paramString;
  }
  
  protected boolean dispatchClick()
  {
    // Returns true only when a handler was present to take the click.
    if (this.clickHandler != null)
    {
      this.clickHandler.onViewClick(this);
      return true;
    }
    return false;
  }
  
  public final int getLeft2()
  {
    // 0 counts as not yet known, so a view that really sits at 0 queries the wrapped view again on
    // every call.
    if ((this.left == 0) && (getView() != null)) {
      this.left = getView().getLeft();
    }
    return this.left;
  }
  
  public final int getTop2()
  {
    if ((this.top == 0) && (getView() != null)) {
      this.top = getView().getTop();
    }
    return this.top;
  }
  
  public void onDataBound() {}
  
  public final void setHoldView(View paramView)
  {
    // Uses the same software-layer rule as applyAlpha, since the host's layer type depends on
    // clickability too.
    this.holdView = paramView;
    if (isClickable()) {
      paramView.setLayerType(1, null);
    }
  }
  
  public void refresh()
  {
    // Uses the position from layout2 and the size from setSize; before any layout this invalidates
    // (0, 0, width, height).
    invalidateRect(this.left, this.top, this.left + this.width, this.top + this.height);
  }
  
  public void invalidateRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The rectangle is in the host view's coordinates; without a host nothing is invalidated and
    // only a log line is written.
    if (this.holdView != null) {
      this.holdView.invalidate(paramInt1, paramInt2, paramInt3, paramInt4);
    } else {
      Logger.log("ViewBase", 2, "refresh holdView is null");
    }
  }
  
  public boolean isClickable()
  {
    return this.clickable;
  }
  
  public boolean isVisible()
  {
    return this.visibility == 0;
  }
  
  public final int getMarginLeft()
  {
    return this.marginLeft;
  }
  
  public final int getMarginRight()
  {
    return this.marginRight;
  }
  
  public final int getMarginTop()
  {
    return this.marginTop;
  }
  
  public final int getMarginBottom()
  {
    return this.marginBottom;
  }
  
  public Layout.PropertyListener getPropertyListener()
  {
    return this.propertyListener;
  }
  
  public final void setPropertyListener(Layout.PropertyListener paramPropertyListener)
  {
    this.propertyListener = paramPropertyListener;
  }
  
  protected final void setSize(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
  }
  
  public final void layout2(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Position is stored before layout runs, so refresh and draw already see the new origin.
    this.left = paramInt1;
    this.top = paramInt2;
    layout(true, paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  // sizeMode 1 derives an exact height from an exact width, sizeMode 2 the width from the height.
  public final void measure2(int paramInt1, int paramInt2)
  {
    // With sizeMode 1, an exact width of 300, widthScale 1.0 and heightScale 0.5, the height spec
    // becomes exact 150; the int cast truncates fractions. A non-exact source spec leaves both
    // specs as given.
    if (this.sizeMode > 0) {
      switch (this.sizeMode)
      {
      case 1: 
        if (1073741824 == View.MeasureSpec.getMode(paramInt1)) {
          paramInt2 = View.MeasureSpec.makeMeasureSpec((int)(View.MeasureSpec.getSize(paramInt1) * this.heightScale / this.widthScale), 1073741824);
        }
        break;
      case 2: 
        if (1073741824 == View.MeasureSpec.getMode(paramInt2)) {
          paramInt1 = View.MeasureSpec.makeMeasureSpec((int)(View.MeasureSpec.getSize(paramInt2) * this.widthScale / this.heightScale), 1073741824);
        }
        break;
      }
    }
    measure(paramInt1, paramInt2);
  }
  
  public final int getOuterWidth()
  {
    // Adds the listener's margins, not this object's margin fields.
    return getMeasuredWidth2() + this.propertyListener.marginLeft + this.propertyListener.marginRight;
  }
  
  public final int getOuterHeight()
  {
    return getMeasuredHeight2() + this.propertyListener.marginTop + this.propertyListener.marginBottom;
  }
  
  public void draw(Canvas paramCanvas)
  {
    paramCanvas.save();
    // Translating to left/top lets drawBackground paint at the origin in its own coordinates.
    paramCanvas.translate(this.left, this.top);
    drawBackground(paramCanvas);
    paramCanvas.restore();
    this.drawn = true;
  }
  
  protected void drawBackground(Canvas paramCanvas)
  {
    if (getView() == null)
    {
      // A non-zero color wins over a background bitmap.
      if (this.backgroundType != 0)
      {
        ShapeDrawer.drawRoundRect(paramCanvas, this.fillPaint, this.width, this.height, this.radius, this.paddingLeft, this.paddingTop, this.paddingBottom, this.paddingRight);
      }
      else if (this.backgroundBitmap != null)
      {
        // The bitmap is stretched on each axis separately: a 100x50 bitmap in a 200x200 view
        // scales by 2.0 and 4.0, so the aspect ratio is not kept.
        this.bitmapMatrix.setScale((float)this.width / this.backgroundBitmap.getWidth(), (float)this.height / this.backgroundBitmap.getHeight());
        paramCanvas.drawBitmap(this.backgroundBitmap, this.bitmapMatrix, this.fillPaint);
      }
    }
  }
  
  public void applyAlpha()
  {
    View localView = getView();
    if ((localView != null) && (isClickable())) {
      localView.setLayerType(1, null);
    }
    // Only alphas in (0, 1.001] are applied, so the initial -1 and 0 leave the view's alpha as is;
    // the small margin above 1 tolerates rounding in parsed values.
    if ((localView != null) && (this.alpha > 0.0F) && (this.alpha <= 1.001F)) {
      localView.setAlpha(this.alpha);
    }
  }
  
  public int getMeasuredWidth2()
  {
    return this.width;
  }
  
  public int getMeasuredHeight2()
  {
    return this.height;
  }
  
  public final boolean setStringAttribute(int paramInt, String paramString)
  {
    // Own handlers come first; only when the listener takes the attribute is a relayout requested,
    // since it affects layout parameters rather than this view.
    boolean bool = applyStringAttribute(paramInt, paramString);
    if ((!bool) && (this.propertyListener != null))
    {
      bool = this.propertyListener.applyStringAttribute(paramInt, paramString);
      if (bool)
      {
        View localView = getView();
        if (localView != null) {
          localView.requestLayout();
        }
      }
    }
    return bool;
  }
  
  private boolean setAttributeByKey(String paramString, Object paramObject)
  {
    // The key is mapped to an id; ids this class and the listener do not know end up returning
    // false.
    return applyAttribute(AttributeIds.getId(paramString), paramObject);
  }
  
  private boolean applyAttribute(int paramInt, Object paramObject)
  {
    // Strings go through setStringAttribute so they get the listener fallback and the relayout
    // request.
    if ((paramObject instanceof String)) {
      return setStringAttribute(paramInt, (String)paramObject);
    }
    if (!applyObjectAttribute(paramInt, paramObject))
    {
      if (this.propertyListener != null) {
        return this.propertyListener.applyObjectAttribute(paramInt, paramObject);
      }
      return false;
    }
    return true;
  }
  
  protected boolean applyObjectAttribute(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    default: 
      return false;
    // Returns true even when the value is not a JSONArray, so the listener never sees this id.
    case 63: 
      if ((paramObject instanceof JSONArray)) {
        applyPadding((JSONArray)paramObject);
      }
      return true;
    }
  }
  
  protected boolean applyStringAttribute(int paramInt, String paramString)
  {
    int i;
    // All ids listed here and any unknown id return false, which hands them on to the listener.
    switch (paramInt)
    {
    case 12: 
    case 13: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
    case 24: 
    case 25: 
    case 26: 
    case 27: 
    case 28: 
    case 29: 
    case 30: 
    case 31: 
    case 32: 
    case 33: 
    case 34: 
    case 35: 
    case 39: 
    case 40: 
    case 41: 
    case 42: 
    case 43: 
    case 44: 
    case 45: 
    case 46: 
    case 47: 
    case 48: 
    case 49: 
    case 50: 
    case 51: 
    case 52: 
    case 54: 
    case 55: 
    case 56: 
    case 57: 
    case 58: 
    case 59: 
    case 60: 
    case 61: 
    case 63: 
    case 64: 
    default: 
      return false;
    case 7: 
      // One value sets all four margins; Double.valueOf throws NumberFormatException on
      // non-numeric text, and nothing here catches it.
      i = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      this.marginBottom = i;
      this.marginRight = i;
      this.marginTop = i;
      this.marginLeft = i;
      return true;
    case 8: 
      this.marginLeft = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      return true;
    case 9: 
      this.marginTop = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      return true;
    case 10: 
      this.marginRight = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      return true;
    case 11: 
      this.marginBottom = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      return true;
    case 14: 
      setBackgroundColor(PlayerController.parseColor(paramString));
      return true;
    case 15: 
      this.radius = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      return true;
    case 16: 
      this.borderColor = PlayerController.parseColor(paramString);
      return true;
    case 17: 
      this.padding = PlayerController.toRelativePx(Double.valueOf(paramString).doubleValue());
      this.paddingLeft = this.padding;
      this.paddingTop = this.padding;
      this.paddingBottom = this.padding;
      this.paddingRight = this.padding;
      return true;
    case 36: 
      this.backgroundImage = paramString;
      return true;
    case 37: 
      // Any text other than exactly "VISIBLE", including "INVISIBLE", makes the view gone.
      if ("VISIBLE".equals(paramString))
      {
        setVisibility(0);
        return true;
      }
      setVisibility(8);
      return true;
    case 38: 
      this.name = paramString;
      return true;
    case 53: 
      // accepted without effect on this view
      return true;
    case 62: 
      // Only exactly "YES" enables the flag; it neither changes the flags bit nor installs a click
      // handler.
      if ("YES".equals(paramString)) {
        this.clickable = true;
      } else {
        this.clickable = false;
      }
      return true;
    case 65: 
      // Only stored here; bindNormalValue and bindDynamicValue apply it through applyAlpha after
      // all keys are set.
      this.alpha = PlayerController.toFloat(paramString);
      return true;
    }
  }
  
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }
  
  public void setClickHandler(ViewBase.ClickHandler paramClickHandler)
  {
    // A null handler clears the state and also turns off clicking on the wrapped view.
    if (paramClickHandler == null)
    {
      setClickable2(false);
      this.clickHandler = null;
      return;
    }
    this.clickHandler = paramClickHandler;
    setClickable2(true);
    // The listener is installed only if a wrapped view already exists; views drawn into a host get
    // no listener here.
    if (getView() != null) {
      getView().setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          ViewBase.this.dispatchClick();
        }
      });
    }
  }
  
  private void applyPadding(JSONArray paramJSONArray)
  {
    if (paramJSONArray == null) {
      return;
    }
    // Expects [[left, top, right, bottom], unit]. Missing sides default to 0, a missing unit means
    // relative, and a non-array first entry leaves padding unchanged; the padding field itself is
    // never touched.
    JSONArray localJSONArray = paramJSONArray.optJSONArray(0);
    String localUnit = paramJSONArray.optString(1, "relative");
    if (localJSONArray != null)
    {
      double d1 = localJSONArray.optDouble(0, 0.0D);
      double d2 = localJSONArray.optDouble(1, 0.0D);
      double d3 = localJSONArray.optDouble(2, 0.0D);
      double d4 = localJSONArray.optDouble(3, 0.0D);
      // For [[4, 8], "absolutely"], left and top come from toAbsolutePx(4) and toAbsolutePx(8),
      // and right and bottom from toAbsolutePx(0).
      if ("absolutely".equals(localUnit))
      {
        this.paddingLeft = PlayerController.toAbsolutePx(d1);
        this.paddingTop = PlayerController.toAbsolutePx(d2);
        this.paddingRight = PlayerController.toAbsolutePx(d3);
        this.paddingBottom = PlayerController.toAbsolutePx(d4);
        return;
      }
      this.paddingLeft = PlayerController.toRelativePx(d1);
      this.paddingTop = PlayerController.toRelativePx(d2);
      this.paddingRight = PlayerController.toRelativePx(d3);
      this.paddingBottom = PlayerController.toRelativePx(d4);
    }
  }
  
  /**
   * Receives the clicked ViewBase from dispatchClick.
   */
  public static abstract interface ClickHandler
  {
    public abstract void onViewClick(ViewBase paramViewBase);
  }
  
  /**
   * Builds a ViewBase bound to the given context.
   */
  public static abstract interface ViewBaseFactory
  {
    public abstract ViewBase create(ViewContext paramViewContext);
  }
}
