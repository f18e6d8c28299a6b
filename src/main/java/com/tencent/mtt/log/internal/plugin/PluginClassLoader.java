/*
 * Dex class loader that isolates plugin classes: names under the configured package prefixes are
 * looked up in the plugin's own dex first and only then through the parent, while all other names
 * follow normal parent-first delegation.
 */
package com.tencent.mtt.log.internal.plugin;

import android.os.Build;

import dalvik.system.DexClassLoader;

class PluginClassLoader extends DexClassLoader {

    /**
     * 每一项求值就是末尾带有1个点号的一个字符串
     */
    private final String[] packagePrefixes;


    PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent,
                      String[] classPrefixes) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);

        // Normalizing each prefix to end with a dot makes "com.a" match "com.a.B" but not
        // "com.ab.C".
        packagePrefixes = new String[classPrefixes.length];
        for (int i = 0; i < classPrefixes.length; ++i) {
            if (classPrefixes[i].endsWith(".")) {
                packagePrefixes[i] = classPrefixes[i];
            } else {
                packagePrefixes[i] = classPrefixes[i] + ".";
            }
        }
    }

    @Override
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // First, check if the class has already been loaded
        Class c = findLoadedClass(name);
        if (c != null) {
            return c;
        }

        boolean matched = false;
        for (String packagePrefix : packagePrefixes) {
            if (name.startsWith(packagePrefix)) {
                matched = true;
                break;
            }
        }

        /** 实现SDK插件隔离的关键 */
        if (!matched) {
            c = super.loadClass(name, resolve);
        } else {
            // Keeps the failure from the plugin's own dex so it can be attached to the parent's
            // failure if both lookups miss.
            ClassNotFoundException cnfE = null;
            try {
                c = findClass(name);
            } catch (ClassNotFoundException cnfE2) {
                cnfE = cnfE2;
            }
            try {
                if (c == null) {
                    c = super.loadClass(name, resolve);
                }
            } catch (ClassNotFoundException cnfE2) {
                // Throwable.addSuppressed exists only from API 19, so on older releases just the
                // parent's exception is thrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    cnfE2.addSuppressed(cnfE);
                }
                throw cnfE2;
            }
        }
        return c;
    }
}
