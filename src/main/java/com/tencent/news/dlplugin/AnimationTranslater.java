/*
 * Maps a plugin's animation resource ID to a host animation resource ID by reading the plugin's
 * animation XML and classifying it by direction and duration. translateAnimation loads the XML
 * through RePlugin, hands the parser to TransitionParser, and caches the result per plugin name
 * and animation ID, so each pair is parsed at most once. TransitionParser walks to the first
 * translate, alpha or scale element, descending through set elements, and turns its attributes
 * into an integer type code. resolvePluginAnimationMapping then turns that code into a fixed
 * resource ID. init must be called to expose the translator through ServiceManager under
 * "animation_wrapper".
 */
package com.tencent.news.dlplugin;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.helper.LogRelease;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IAnimationService;

import java.util.HashMap;

public class AnimationTranslater
  implements IAnimationService
{
  /**
   * Eagerly created single instance, so the cache lives as long as the class is loaded.
   */
  private static AnimationTranslater mInstance = new AnimationTranslater();
  /**
   * Per-plugin-name map from plugin animation ID to resolved host ID; a stored 0 records a lookup
   * that produced no mapping.
   */
  private HashMap<String, SparseIntArray> cache = new HashMap<>();
  
  public static AnimationTranslater getInstance()
  {
    return mInstance;
  }
  
  /**
   * Registers this instance with fit code "0.1", so ServiceManager.query("animation_wrapper",
   * "0.1") returns it.
   */
  public void init()
  {
    ServiceManager.ServiceProvider provider = new ServiceManager.ServiceProvider();
    provider.setService(this);
    provider.addFitCode("0.1");
    provider.register("animation_wrapper");
  }
  
  @Override
  public String invoke(String method, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response)
  {
    return null;
  }
  
  @Override
  public boolean stringOnly()
  {
    return false;
  }
  
  /**
   * Returns 0 for an empty plugin name or a non-positive ID. A cache read of -1 means a miss,
   * since stored results are 0 or the positive constants from resolvePluginAnimationMapping.
   */
  @Override
  public int translateAnimation(String pluginName, int animationId)
  {
    int mappedId = 0;
    if (!TextUtils.isEmpty(pluginName))
    {
      if (animationId <= 0) {
        return 0;
      }
      SparseIntArray pluginCache = this.cache.get(pluginName);
      if (pluginCache == null)
      {
        pluginCache = new SparseIntArray();
        this.cache.put(pluginName, pluginCache);
      }
      int cached = pluginCache.get(animationId, -1);
      if (cached != -1) {
        return cached;
      }
      // Any failure here, such as missing plugin resources, an unknown ID or a parse error, is
      // logged and leaves mappedId at 0.
      try
      {
        XmlResourceParser parser = RePlugin.fetchResources(pluginName).getAnimation(animationId);
        try
        {
          mappedId = TransitionParser.resolvePluginAnimationMapping(parser);
        }
        finally
        {
          parser.close();
        }
      }
      catch (Exception e)
      {
        LogRelease.w("animation", "can not wrap animation ignore ", e);
      }
      // Stored even when 0, so an ID that failed is not parsed again for this plugin.
      pluginCache.put(animationId, mappedId);
      return mappedId;
    }
    return 0;
  }
  
  private static class TransitionParser
  {
    /**
     * Reads fromAlpha, toAlpha and duration from the current tag's attributes, each defaulting to
     * 0. A fade down from 1, such as fromAlpha 1 to toAlpha 0 with duration 300, gives 5, or 10 at
     * 100 ms or less; a fade up to 1 gives 6 or 11; anything else gives -1.
     */
    private static int resolveAlphaAnimation(XmlResourceParser parser)
    {
      int attributeCount = parser.getAttributeCount();
      float fromAlpha = 0.0F;
      float toAlpha = 0.0F;
      int duration = 0;
      for (int index = 0; index < attributeCount; index++)
      {
        String attributeName = parser.getAttributeName(index);
        if (attributeName.equals("fromAlpha")) {
          fromAlpha = parser.getAttributeFloatValue(index, 0.0F);
        }
        if (attributeName.equals("toAlpha")) {
          toAlpha = parser.getAttributeFloatValue(index, 0.0F);
        }
        if (attributeName.equals("duration")) {
          duration = parser.getAttributeIntValue(index, 0);
        }
      }
      if ((fromAlpha > toAlpha) && (fromAlpha == 1.0F))
      {
        if (duration > 100) {
          return 5;
        }
        return 10;
      }
      if ((fromAlpha < toAlpha) && (toAlpha == 1.0F))
      {
        if (duration > 100) {
          return 6;
        }
        return 11;
      }
      return -1;
    }
    
    /**
     * "50%p" and "50%" both give 0.5, while a plain "40" gives 40.0; the result is only compared
     * with other values of the same element. An unparsable value throws NumberFormatException,
     * which resolvePluginAnimationType catches and turns into -1.
     */
    private static float resolveAttributeValue(String value)
    {
      if (value.endsWith("%p")) {
        return Float.parseFloat(value.substring(0, value.length() - 2)) / 100.0F;
      }
      if (value.endsWith("%")) {
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100.0F;
      }
      return Float.parseFloat(value.substring(0, value.length()));
    }
    
    public static int resolvePluginAnimationMapping(XmlResourceParser parser)
    {
      int animationType = resolvePluginAnimationType(parser);
      // Type 0, a translate whose X delta decreases, has its own branch; type codes not listed in
      // the switch, including -1 and 11, fall to the default of 0.
      if (animationType == 0) {
        return 2130772001;
      }
      switch (animationType)
      {
      case 3: 
        return 2130771996;
      case 2: 
        return 2130772000;
      case 7: 
        return 2130772003;
      case 6: 
        return 2130771997;
      case 5: 
        return 2130771998;
      case 10: 
        return 2130771999;
      case 8: 
        return 2130772002;
      case 4: 
        return 2130772004;
      case 9: 
        return 2130772069;
      default: 
        return 0;
      }
    }
    
    /**
     * Advances the parser from its current position to the first start tag it recognises. Event
     * codes follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG. Returns -1 when
     * the element open at entry closes, or the document ends, before an animation tag appears.
     */
    private static int resolvePluginAnimationType(XmlResourceParser parser)
    {
      int depth = parser.getDepth();
      try
      {
        for (;;)
        {
          int event = parser.next();
          if (((event == 3) && (parser.getDepth() <= depth)) || (event == 1)) {
            return -1;
          }
          if (event != 2) {
            continue;
          }
          String name = parser.getName();
          // The recursive call starts with the parser on the set's start tag, so its depth check
          // is scoped to the set; only the set's first recognised child is classified, and
          // unrecognised tags are skipped.
          if (name.equals("set")) {
            return resolvePluginAnimationType(parser);
          }
          if (name.equals("translate")) {
            return resolveTranslateAnimation(parser);
          }
          if (name.equals("alpha")) {
            return resolveAlphaAnimation(parser);
          }
          if (name.equals("scale")) {
            return resolveScaleAnimation(parser);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return -1;
    }
    
    private static int resolveScaleAnimation(XmlResourceParser parser)
    {
      float toXScale = 0.0F;
      int attributeCount = parser.getAttributeCount();
      int index = 0;
      float fromXScale = 0.0F;
      int duration = 0;
      while (index < attributeCount)
      {
        String attributeName = parser.getAttributeName(index);
        if (attributeName.equals("fromXScale")) {
          fromXScale = parser.getAttributeFloatValue(index, 0.0F);
        }
        if (attributeName.equals("toXScale")) {
          toXScale = parser.getAttributeFloatValue(index, 0.0F);
        }
        if (attributeName.equals("duration")) {
          duration = parser.getAttributeIntValue(index, 0);
        }
        index += 1;
      }
      // For example fromXScale 0.5 to toXScale 1 with duration 300 gives 8, or 9 at 100 ms or
      // less; an X scale that does not grow gives 7. Y scale is not read.
      if (toXScale > fromXScale)
      {
        if (duration > 100) {
          return 8;
        }
        return 9;
      }
      return 7;
    }
    
    private static int resolveTranslateAnimation(XmlResourceParser parser)
    {
      float fromYDelta = 0.0F;
      int attributeCount = parser.getAttributeCount();
      int index = 0;
      float toXDelta = 0.0F;
      float fromXDelta = 0.0F;
      float toYDelta = 0.0F;
      while (index < attributeCount)
      {
        String attributeName = parser.getAttributeName(index);
        if (attributeName.equals("fromXDelta")) {
          fromXDelta = resolveAttributeValue(parser.getAttributeValue(index));
        }
        if (attributeName.equals("toXDelta")) {
          toXDelta = resolveAttributeValue(parser.getAttributeValue(index));
        }
        if (attributeName.equals("fromYDelta")) {
          fromYDelta = resolveAttributeValue(parser.getAttributeValue(index));
        }
        if (attributeName.equals("toYDelta")) {
          toYDelta = resolveAttributeValue(parser.getAttributeValue(index));
        }
        if (attributeName.equals("duration")) {
          parser.getAttributeIntValue(index, 0);
        }
        index += 1;
      }
      // Horizontal movement is checked before vertical: X from "100%" to "0" gives 0 and "0" to
      // "100%" gives 2; with equal X, a decreasing Y gives 3 and an increasing Y gives 4; no
      // movement gives -1.
      if (fromXDelta > toXDelta) {
        return 0;
      }
      if (fromXDelta < toXDelta) {
        return 2;
      }
      if (fromYDelta > toYDelta) {
        return 3;
      }
      if (fromYDelta < toYDelta) {
        return 4;
      }
      return -1;
    }
  }
}
