/*
 * A Resources subclass that forwards every overridden lookup to a wrapped Resources instance. Many
 * getters catch Resources.NotFoundException, log it through PatchLog and return a fallback instead
 * of throwing. The fallbacks are false, 0, null, a transparent ColorDrawable, placeholder strings
 * containing the id, or one-element arrays. The other getters pass exceptions straight through.
 * The super constructor gets the wrapped instance's assets, display metrics and configuration so
 * the base class state matches the delegate.
 */
package com.tencent.sigma.patch;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class PatchResources extends Resources{
    
    private Resources original;//真实的resources
    
    private final String logTag = "PatchResources";

    /**
     * Reads assets, metrics and configuration from the wrapped instance before storing it, so a
     * null argument fails at the super call.
     */
    public PatchResources(Resources original) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());
        this.original = original;
    }

    /**
     * No catch here: a missing animation still throws to the caller.
     */
    @Override
    public XmlResourceParser getAnimation(int id) throws Resources.NotFoundException {
        return original.getAnimation(id);
    }

    /**
     * The fallback false cannot be told apart from a resource whose real value is false.
     */
    @Override
    public boolean getBoolean(int id) throws Resources.NotFoundException {
        try {
            return original.getBoolean(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return false;
        }
    }

    /**
     * The fallback 0 is a fully transparent ARGB colour.
     */
    @Override
    public int getColor(int id)  throws Resources.NotFoundException {
        try {
            return original.getColor(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getColor(int id, android.content.res.Resources.Theme theme) throws Resources.NotFoundException{
        try {
            return original.getColor(id, theme);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    /**
     * This untyped overload does not catch, while the themed overload below returns null on a
     * miss.
     */
    @Override
    public ColorStateList getColorStateList(int id) throws Resources.NotFoundException {
        return original.getColorStateList(id);
    }

    /**
     * Callers get null for a missing id and must handle it.
     */
    @Override
    public ColorStateList getColorStateList(int id, android.content.res.Resources.Theme theme) throws Resources.NotFoundException {
        try {
            return original.getColorStateList(id, theme);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Configuration and metrics come from the wrapped instance, not from the state captured by the
     * super constructor.
     */
    @Override
    public Configuration getConfiguration() {
        return original.getConfiguration();
    }

    /**
     * Missing dimensions read as 0, which the pixel-offset and pixel-size variants below also
     * return.
     */
    @Override
    public float getDimension(int id) throws Resources.NotFoundException {
        try {
            return original.getDimension(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getDimensionPixelOffset(int id) throws Resources.NotFoundException {
        try {
            return original.getDimensionPixelOffset(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws Resources.NotFoundException {
        try {
            return original.getDimensionPixelSize(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return original.getDisplayMetrics();
    }

    /**
     * Each miss creates a new fully transparent ColorDrawable, so callers never get null.
     */
    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        try {
            return original.getDrawable(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }

    @Override
    public Drawable getDrawable(int id, android.content.res.Resources.Theme theme) throws Resources.NotFoundException {
        try {
            return original.getDrawable(id, theme);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }
    
    @Override
    public Drawable getDrawableForDensity(int id, int density) throws Resources.NotFoundException {
        try {
            return original.getDrawableForDensity(id, density);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }

    /**
     * Unlike the density overload without a theme, this one lets NotFoundException propagate.
     */
    @Override
    public Drawable getDrawableForDensity(int id, int density, android.content.res.Resources.Theme theme) {
        return original.getDrawableForDensity(id, density, theme);
    }

    /**
     * Passed straight through, with no fallback on failure.
     */
    @Override
    public float getFraction(int id, int base, int pbase) {
        return original.getFraction(id, base, pbase);
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        return original.getIdentifier(name, defType, defPackage);
    }

    /**
     * The fallback has one element, {0}, not zero, so callers checking for an empty array will not
     * see one.
     */
    @Override
    public int[] getIntArray(int id) throws Resources.NotFoundException {
        try {
            return original.getIntArray(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new int[]{0};
        }
    }

    @Override
    public int getInteger(int id) throws Resources.NotFoundException {
        try {
            return original.getInteger(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws Resources.NotFoundException {
        return original.getLayout(id);
    }

    @Override
    public Movie getMovie(int id) throws Resources.NotFoundException {
        return original.getMovie(id);
    }

    /**
     * Both plural-string overloads pass straight through, while getQuantityText below returns a
     * placeholder.
     */
    @Override
    public String getQuantityString(int id, int quantity) throws Resources.NotFoundException {
        return original.getQuantityString(id, quantity);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... args) throws Resources.NotFoundException {
        return original.getQuantityString(id, quantity, args);
    }

    /**
     * The placeholder carries the id; for id 42 it reads "getQuantityText not found id:42".
     */
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws Resources.NotFoundException {
        try {
            return original.getQuantityText(id, quantity);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getQuantityText not found id:" + id;
        }
    }

    /**
     * The four name lookups pass straight through and throw on unknown ids.
     */
    @Override
    public String getResourceEntryName(int id) throws Resources.NotFoundException {
        return original.getResourceEntryName(id);
    }

    @Override
    public String getResourceName(int id) throws Resources.NotFoundException {
        return original.getResourceName(id);
    }

    @Override
    public String getResourcePackageName(int id) throws Resources.NotFoundException {
        return original.getResourcePackageName(id);
    }

    @Override
    public String getResourceTypeName(int id) throws Resources.NotFoundException {
        return original.getResourceTypeName(id);
    }

    /**
     * Returns a placeholder containing the id in place of the missing text.
     */
    @Override
    public String getString(int id) throws Resources.NotFoundException {
        try {
            return original.getString(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getString not found id:" + id;
        }
    }

    /**
     * The placeholder ignores formatArgs; only the id is placed in it.
     */
    @Override
    public String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
        try {
            return original.getString(id, formatArgs);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getString not found id:" + id;
        }
    }
    
    /**
     * Passes through, unlike getTextArray, which returns a placeholder array.
     */
    @Override
    public String[] getStringArray(int id) throws Resources.NotFoundException {
        return original.getStringArray(id);
    }

    /**
     * The placeholder text differs from getString's by the comma before "id".
     */
    @Override
    public CharSequence getText(int id) throws Resources.NotFoundException {
        try {
            return original.getText(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getText not found, id:" + id;
        }
    }

    /**
     * The caller's default already covers misses, so no catch is added.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        return original.getText(id, def);
    }

    /**
     * The fallback is a one-element array holding a fixed message.
     */
    @Override
    public CharSequence[] getTextArray(int id) throws Resources.NotFoundException {
        try {
            return original.getTextArray(id);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new CharSequence[]{"getTextArray not found"};
        }
    }

    /**
     * The TypedValue lookups pass straight through; outValue is filled by the wrapped instance.
     */
    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws Resources.NotFoundException {
        original.getValue(id, outValue, resolveRefs);
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws Resources.NotFoundException {
        original.getValue(name, outValue, resolveRefs);
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws Resources.NotFoundException{
        original.getValueForDensity(id, density, outValue, resolveRefs);
    }

    /**
     * Passes through, so a missing XML resource still throws.
     */
    @Override
    public XmlResourceParser getXml(int id) throws Resources.NotFoundException {
        return original.getXml(id);
    }
    
}
