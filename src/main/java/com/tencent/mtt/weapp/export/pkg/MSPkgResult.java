/*
 * Carries the outcome of a package request, which is a package name, two paths, a message and a
 * status code. It converts this to and from a flat JSON object. The constants put the
 * success-named outcomes at 0 to 2 and the error-named ones at -1 to -6.
 */
package com.tencent.mtt.weapp.export.pkg;

import org.json.JSONException;
import org.json.JSONObject;

public class MSPkgResult
{
    public static final int STATUS_CODE_DOWNLOAD_PKG_SUCCESS = 0;
    public static final int STATUS_CODE_LOCAL_PKG_IS_AVAILABLE = 1;
    public static final int STATUS_CODE_LOCAL_PKG_IS_LATEST = 2;
    public static final int STATUS_CODE_SERVER_RETURN_ERROR = -1;
    public static final int STATUS_CODE_SERVER_RETURN_NULL = -2;
    public static final int STATUS_CODE_WUP_TASK_FAIL = -3;
    public static final int STATUS_CODE_DOWNLOAD_TASK_FAIL = -4;
    public static final int STATUS_CODE_CHECK_PKG_MD5_ERROR = -5;
    public static final int STATUS_CODE_UNZIP_PKG_ERROR = -6;
    
    public String pkgName;
    public String pkgPath;
    public String iconPath;
    public String message;
    
    /**
     * Starts at 0, the value of STATUS_CODE_DOWNLOAD_PKG_SUCCESS, until something assigns it.
     */
    public int statusCode;
    
    public MSPkgResult()
    {
    }
    
    /**
     * Always returns an object. If the text does not parse as a JSON object, the exception is
     * printed and the result keeps null strings and statusCode 0.
     */
    public static MSPkgResult fromJSONString(String jsonString)
    {
        MSPkgResult mspkgResult = new MSPkgResult();
        
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            
            // The null fallback leaves absent keys as null. Because toJSONString omits null
            // fields, a round trip keeps unset fields unset.
            mspkgResult.pkgName = jsonObject.optString("pkgName", null);
            mspkgResult.pkgPath = jsonObject.optString("pkgPath", null);
            mspkgResult.iconPath = jsonObject.optString("iconPath", null);
            mspkgResult.message = jsonObject.optString("message", null);
            // A missing statusCode reads as 0.
            mspkgResult.statusCode = jsonObject.optInt("statusCode", 0);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return mspkgResult;
    }
    
    /**
     * Each field is put in its own try, so one failure does not drop the others, and statusCode is
     * always written. For example, pkgName "a" and statusCode -3 with all other fields null give
     * an object holding only pkgName and statusCode.
     */
    public String toJSONString()
    {
        JSONObject jsonObject = new JSONObject();
        
        if (pkgName != null)
        {
            try
            {
                jsonObject.put("pkgName", pkgName);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        if (pkgPath != null)
        {
            try
            {
                jsonObject.put("pkgPath", pkgPath);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        if (iconPath != null)
        {
            try
            {
                jsonObject.put("iconPath", iconPath);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        if (message != null)
        {
            try
            {
                jsonObject.put("message", message);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        try
        {
            jsonObject.put("statusCode", statusCode);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return jsonObject.toString();
    }
}
