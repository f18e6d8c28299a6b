/*
 * Reflection helpers that read a field, write a field or call a method by name on an object, or on
 * a Class for its static members. Each looks only at members declared by that exact class, not
 * inherited ones, and acts on the first name match it finds. A failed lookup gives null or false
 * rather than an exception, but the reflective call itself may still throw.
 */
package com.tencent.reading.lua;

import android.text.TextUtils;

import com.tencent.reading.log.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * L层调用桥
 */

public class ILuaBridge {


    /**
     * 获取类的变量值
     *
     * @param fieldName 属性名称
     * @param clsType   属性类型
     * @return 获取到属性 或 NULL
     */
    public static Object getFieldValue(String fieldName, String clsType, Object subject) throws IllegalAccessException {
        AppLogger.debug("LuaController", "getFieldValue: " + fieldName + " " + subject);
        //获取当前主体的Clazz
        Class clazz = subject instanceof Class ? (Class) subject : subject.getClass();
        // getDeclaredFields includes private fields but not superclass fields, so an inherited
        // field is never found and the result is null.
        Field[] declaredFields = clazz.getDeclaredFields();   //获取当前类的变量
        // A null result means either no matching field or a field whose value is null; callers
        // cannot tell these apart.
        Object ret = null;
        for (Field field : declaredFields) {    //循环变量，检测属性名是否相同
            //属性名称不匹配，跳过
            if (fieldName.equals(field.getName())) {
                //检测属性类型是否匹配
                if (!TextUtils.isEmpty(clsType) && !field.getType().getName().equals(clsType)) {
                    continue;
                }
                //查找到属性后，设置获取权限并返回值
                field.setAccessible(true);
                // Reading an instance field while subject is a Class makes Field.get throw
                // IllegalArgumentException.
                ret = field.get(subject);
                break;
            }
        }
        AppLogger.debug("LuaController", "getFieldValue,ret: " + ret);
        return ret;
    }


    /**
     * 调用目标主体的方法
     *
     * @param functionName 方法名
     * @param subject      主体
     * @param params       参数
     */
    public static Object executeMethod(String functionName, Object subject, Object... params) throws InvocationTargetException, IllegalAccessException {
        AppLogger.debug("LuaController", "executeMethod: " + functionName + " " + subject + " " + params);
        //获取当前主体的Clazz
        Class clazz = subject instanceof Class ? (Class) subject : subject.getClass();

        Object ret = null;

        //构造参数
        Class[] paramsType = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            paramsType[i] = params[i] == null ? null : params[i].getClass();
        }

        //查找方法
        Method[] lifeMethods = clazz.getDeclaredMethods();
        for (Method method : lifeMethods) { //循环方法，检测方法名及参数类型是否匹配
            if (functionName.equals(method.getName()) && LuaReflectHelper.matchParameterTypes(paramsType, method.getParameterTypes(), true)) {
                method.setAccessible(true);
                // Any exception thrown by the target method arrives wrapped in
                // InvocationTargetException. A void method, or no match at all, leaves ret null.
                ret = method.invoke(subject, params);
                break;
            }
        }
        AppLogger.debug("LuaController", "executeMethod,ret: " + ret);
        return ret;
    }


    //设置属性值
    public static boolean setFieldValue(String fieldName, String clsType, Object subject, Object value) throws IllegalAccessException {
        AppLogger.debug("LuaController", "setFieldValue: " + fieldName + " " + clsType + " " + subject + " " + value);
        boolean ret = false;
        Class clazz = subject instanceof Class ? (Class) subject : subject.getClass();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) { //循环变量，检测属性名是否相同
            if (fieldName.equals(field.getName())//属性名称匹配
                    && (TextUtils.isEmpty(clsType) || field.getType().getName().equals(clsType)) //属性类型匹配（类型为空时不进行属性类型匹配）
                    ) { //设置属性内容
                field.setAccessible(true);
                field.set(subject, value);
                // The write counts as successful only if reading the field back yields the same
                // reference as value.
                if (field.get(subject) == value) {  //检测设置属性值是否成功
                    ret = true;
                }
                break;
            }
        }
        return ret;
    }


}
