/*
 * Loads classes from the patch dex files first, then asks fallbackFinder, and finally calls
 * findClass on originalLoader through reflection, so classes the patch does not contain still
 * resolve.
 */
package com.tencent.sigma.patch;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 补丁类加载器，增加class加载异常捕获
 */
class PatchClassLoader2 extends DexClassLoader {
    private ClassLoader originalLoader;
    private PatchClassLoader fallbackFinder;
    private Method findClassMethod;

    PatchClassLoader2(String dexPath, String optimizedDirectory, String librarySearchPath,
                            ClassLoader parent, PatchClassLoader originalLoader) {
        // Delegation skips the given parent and goes to its own parent, so patch classes are found
        // here before any class of the given parent.
        super(dexPath, optimizedDirectory, librarySearchPath, parent.getParent());
        this.originalLoader = parent;
        this.fallbackFinder = originalLoader;
        Class[] classParams = new Class[]{String.class};
        // findClass is protected on ClassLoader, so it is looked up once here and invoked on
        // originalLoader by reflection.
        findClassMethod = ReflectUtils.findMethod(ClassLoader.class, "findClass", classParams);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            try {
                return fallbackFinder.findClass(name);
            } catch (ClassNotFoundException e1) {
                try {
                    return (Class<?>) findClassMethod.invoke(originalLoader, name);
                } catch (IllegalAccessException | InvocationTargetException e2) {
                }
            }
        }

        // Reached when all three lookups fail or the reflective call throws; the earlier
        // exceptions are dropped.
        throw new ClassNotFoundException(name);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return super.loadClass(name, resolve);
    }
}
