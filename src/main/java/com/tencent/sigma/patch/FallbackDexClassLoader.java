/*
 * Loads classes from a given dex path, parented to the parent of an existing loader, so that
 * loader is skipped during delegation. When a class is missing from its own dex files, the lookup
 * falls back to a PatchClassLoader's findClass. After that it tries the original loader's own
 * findClass through reflection. A failure at the last step surfaces as ClassNotFoundException.
 */
package com.tencent.sigma.patch;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FallbackDexClassLoader extends DexClassLoader {
    private ClassLoader originalLoader;
    private Method originalMethod;
    private PatchClassLoader patchClassLoader;

    FallbackDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader original, PatchClassLoader patchClassLoader) {
        // Taking original's parent instead of original keeps parent-first delegation from
        // resolving classes in original before this loader's dex is searched.
        super(dexPath, optimizedDirectory, librarySearchPath, original.getParent());
        this.originalLoader = original;
        this.patchClassLoader = patchClassLoader;
        // findClass is protected, so it is looked up reflectively on ClassLoader; invoking it on
        // originalLoader dispatches to that loader's own override.
        this.originalMethod = ReflectUtils.findMethod(ClassLoader.class, "findClass", new Class[]{String.class});
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException unused) {
            try {
                return this.patchClassLoader.findClass(name);
            } catch (ClassNotFoundException unused2) {
                try {
                    // Last resort: the original loader's findClass
                    return (Class) this.originalMethod.invoke(this.originalLoader, name);
                } catch (IllegalAccessException unused3) {
                    // Reflection failures are reported as a plain not-found carrying only the
                    // class name, so the underlying cause is dropped.
                    throw new ClassNotFoundException(name);
                } catch (InvocationTargetException unused4) {
                    throw new ClassNotFoundException(name);
                }
            }
        }
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return super.loadClass(name, resolve);
    }
}
