/*
 * Declares the operations a Lua script layer can call on the Java side. These cover event
 * reporting (bossReport, elementExposure, pageVisit, userActionReport), opening pages from a
 * Context, and storing and fetching values by string key. They also cover reading, writing or
 * invoking members of a Java object. Several overloads differ only in taking an Item or plain
 * strings alongside table arguments.
 */
package com.tencent.reading.rapidview.lua;

import android.content.Context;

import com.tencent.rapidview.data.Var;
import com.tencent.reading.model.pojo.Item;

import java.lang.reflect.InvocationTargetException;

import org.luaj.vm2.o;
import org.luaj.vm2.s;

public interface ILuaJavaEnhanced {
    void bossReport(String str);

    void bossReport(String str, o luaTable);

    void elementExposure(String str, Item item, o luaTable);

    void elementExposure(String str, String str2, o luaTable, o luaTable2);

    /**
     * The declared reflection exceptions hand invocation and access failures to the caller instead
     * of folding them into the returned value.
     */
    Object executeMethod(String str, Object obj, Object... objArr) throws InvocationTargetException, IllegalAccessException;

    s get(String str);

    Object getFieldValue(String str, String str2, Object obj) throws IllegalAccessException;

    void openDeepLink(Context context, String str, String str2);

    void openDetailPage(Context context, Item item, String str, int i, o luaTable);

    void openDetailPageByArticleType(Context context, String str, Item item, String str2, int i, o luaTable);

    void pageVisit(String str, String str2, boolean z, String str3, String str4, o luaTable, o luaTable2);

    void putData(String str, Var var);

    /**
     * Unlike getFieldValue, this reports a boolean outcome and may also throw
     * IllegalAccessException.
     */
    boolean setFieldValue(String str, String str2, Object obj, Object obj2) throws IllegalAccessException;

    void userActionReport(String str, String str2, String str3, Item item, o luaTable);

    void userActionReport(String str, String str2, String str3, String str4, o luaTable, o luaTable2);
}
