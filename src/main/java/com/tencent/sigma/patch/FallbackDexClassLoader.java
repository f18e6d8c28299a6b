package com.tencent.sigma.patch;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FallbackDexClassLoader extends DexClassLoader {
    private ClassLoader originalLoader;
    private Method originalMthod;
    private PatchClassLoader patchClassLoader;

    FallbackDexClassLoader(String str, String str2, String str3, ClassLoader classLoader, PatchClassLoader patchClassLoader) {
        // Parented to the original loader's parent, skipping the original loader itself, so these
        // dex entries are searched before it.
        super(str, str2, str3, classLoader.getParent());
        this.originalLoader = classLoader;
        this.patchClassLoader = patchClassLoader;
        this.originalMthod = ReflectUtils.findMethod(ClassLoader.class, "findClass", new Class[]{String.class});
    }

    @Override
    protected Class<?> findClass(String str) throws ClassNotFoundException {
        try {
            return super.findClass(str);
        } catch (ClassNotFoundException unused) {
            try {
                return this.patchClassLoader.findClass(str);
            } catch (ClassNotFoundException unused2) {
                // Method.invoke dispatches virtually, so the original loader's own findClass
                // override runs.
                try {
                    // Last resort: the original loader's findClass
                    return (Class) this.originalMthod.invoke(this.originalLoader, str);
                } catch (IllegalAccessException unused3) {
                    throw new ClassNotFoundException(str);
                } catch (InvocationTargetException unused4) {
                    throw new ClassNotFoundException(str);
                }
            }
        }
    }

    /**
     * Widened to public so PatchClassLoader, which is in a different package from ClassLoader, can
     * call it.
     */
    @Override
    public Class<?> loadClass(String str, boolean z) throws ClassNotFoundException {
        return super.loadClass(str, z);
    }
}
