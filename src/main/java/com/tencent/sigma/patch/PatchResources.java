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

    public PatchResources(Resources original) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());
        this.original = original;
    }

    @Override
    public XmlResourceParser getAnimation(int arg0) throws Resources.NotFoundException {
        return original.getAnimation(arg0);
    }

    @Override
    public boolean getBoolean(int arg0) throws Resources.NotFoundException {
        try {
            return original.getBoolean(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public int getColor(int arg0)  throws Resources.NotFoundException {
        try {
            return original.getColor(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getColor(int arg0, android.content.res.Resources.Theme arg1) throws Resources.NotFoundException{
        try {
            return original.getColor(arg0, arg1);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public ColorStateList getColorStateList(int arg0) throws Resources.NotFoundException {
        return original.getColorStateList(arg0);
    }

    @Override
    public ColorStateList getColorStateList(int arg0, android.content.res.Resources.Theme arg1) throws Resources.NotFoundException {
        try {
            return original.getColorStateList(arg0, arg1);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Configuration getConfiguration() {
        return original.getConfiguration();
    }

    @Override
    public float getDimension(int arg0) throws Resources.NotFoundException {
        try {
            return original.getDimension(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getDimensionPixelOffset(int arg0) throws Resources.NotFoundException {
        try {
            return original.getDimensionPixelOffset(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getDimensionPixelSize(int arg0) throws Resources.NotFoundException {
        try {
            return original.getDimensionPixelSize(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return original.getDisplayMetrics();
    }

    @Override
    public Drawable getDrawable(int arg0) throws Resources.NotFoundException {
        try {
            return original.getDrawable(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }

    @Override
    public Drawable getDrawable(int arg0, android.content.res.Resources.Theme arg1) throws Resources.NotFoundException {
        try {
            return original.getDrawable(arg0, arg1);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }
    
    @Override
    public Drawable getDrawableForDensity(int arg0, int arg1) throws Resources.NotFoundException {
        try {
            return original.getDrawableForDensity(arg0, arg1);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new ColorDrawable(0x00000000);
        }
    }

    @Override
    public Drawable getDrawableForDensity(int arg0, int arg1, android.content.res.Resources.Theme arg2) {
        return original.getDrawableForDensity(arg0, arg1, arg2);
    }

    @Override
    public float getFraction(int arg0, int arg1, int arg2) {
        return original.getFraction(arg0, arg1, arg2);
    }

    @Override
    public int getIdentifier(String arg0, String arg1, String arg2) {
        return original.getIdentifier(arg0, arg1, arg2);
    }

    @Override
    public int[] getIntArray(int arg0) throws Resources.NotFoundException {
        try {
            return original.getIntArray(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new int[]{0};
        }
    }

    @Override
    public int getInteger(int arg0) throws Resources.NotFoundException {
        try {
            return original.getInteger(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public XmlResourceParser getLayout(int arg0) throws Resources.NotFoundException {
        return original.getLayout(arg0);
    }

    @Override
    public Movie getMovie(int arg0) throws Resources.NotFoundException {
        return original.getMovie(arg0);
    }

    @Override
    public String getQuantityString(int arg0, int arg1) throws Resources.NotFoundException {
        return original.getQuantityString(arg0, arg1);
    }

    @Override
    public String getQuantityString(int arg0, int arg1, Object... args) throws Resources.NotFoundException {
        return original.getQuantityString(arg0, arg1, args);
    }

    @Override
    public CharSequence getQuantityText(int arg0, int arg1) throws Resources.NotFoundException {
        try {
            return original.getQuantityText(arg0, arg1);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getQuantityText not found id:" + arg0;
        }
    }

    @Override
    public String getResourceEntryName(int arg0) throws Resources.NotFoundException {
        return original.getResourceEntryName(arg0);
    }

    @Override
    public String getResourceName(int arg0) throws Resources.NotFoundException {
        return original.getResourceName(arg0);
    }

    @Override
    public String getResourcePackageName(int arg0) throws Resources.NotFoundException {
        return original.getResourcePackageName(arg0);
    }

    @Override
    public String getResourceTypeName(int arg0) throws Resources.NotFoundException {
        return original.getResourceTypeName(arg0);
    }

    @Override
    public String getString(int arg0) throws Resources.NotFoundException {
        try {
            return original.getString(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getString not found id:" + arg0;
        }
    }

    @Override
    public String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
        try {
            return original.getString(id, formatArgs);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getString not found id:" + id;
        }
    }
    
    @Override
    public String[] getStringArray(int arg0) throws Resources.NotFoundException {
        return original.getStringArray(arg0);
    }

    @Override
    public CharSequence getText(int arg0) throws Resources.NotFoundException {
        try {
            return original.getText(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return "getText not found, id:" + arg0;
        }
    }

    @Override
    public CharSequence getText(int arg0, CharSequence arg1) {
        return original.getText(arg0, arg1);
    }

    @Override
    public CharSequence[] getTextArray(int arg0) throws Resources.NotFoundException {
        try {
            return original.getTextArray(arg0);
        } catch(Resources.NotFoundException e){
            PatchLog.logError(logTag, e.getMessage(), e);
            return new CharSequence[]{"getTextArray not found"};
        }
    }

    @Override
    public void getValue(int arg0, TypedValue arg1, boolean arg2) throws Resources.NotFoundException {
        original.getValue(arg0, arg1, arg2);
    }

    @Override
    public void getValue(String arg0, TypedValue arg1, boolean arg2) throws Resources.NotFoundException {
        original.getValue(arg0, arg1, arg2);
    }

    @Override
    public void getValueForDensity(int arg0, int arg1, TypedValue arg2, boolean arg3) throws Resources.NotFoundException{
        original.getValueForDensity(arg0, arg1, arg2, arg3);
    }

    @Override
    public XmlResourceParser getXml(int arg0) throws Resources.NotFoundException {
        return original.getXml(arg0);
    }
    
}
