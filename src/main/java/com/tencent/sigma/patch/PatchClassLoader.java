/*
 * Wraps a PatchClassLoader2 built from the same paths and sends library, resource and assertion
 * calls, plus class loading, to it first, falling back to this class's PathClassLoader behaviour
 * when the delegate throws. On API 26 and above this loader is built with the given dex and
 * library paths. Below that it starts with empty paths and copies the delegate's pathList and
 * originalPath fields into itself, so its own lookups search the delegate's dex files.
 */
package com.tencent.sigma.patch;

import android.os.Build;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

class PatchClassLoader extends PathClassLoader {
    private PatchClassLoader2 delegateLoader;
    private ClassLoader parentLoader;

    PatchClassLoader(String dexPath, String libraryPath, String odexDir, ClassLoader parent) {
        // The conditionals pass empty dex and library paths below API 26; replaceField then
        // supplies the actual lookup state.
        super(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? dexPath : "", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? libraryPath : "", parent);
        // The delegate receives this loader as its last argument; how it is used is defined in
        // PatchClassLoader2.
        this.delegateLoader = new PatchClassLoader2(dexPath, libraryPath, odexDir, parent, this);
        this.parentLoader = parent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 this loader takes over the delegate's dex path state.
            replaceField("pathList", this.delegateLoader);
            replaceField("originalPath", this.delegateLoader);
        }
    }

    /**
     * Reads a BaseDexClassLoader field from source and writes the same object into this loader; a
     * null value leaves this loader's own field unchanged.
     */
    private void replaceField(String fieldName, ClassLoader source) {
        Object value = ReflectUtils.getFieldValue(BaseDexClassLoader.class, fieldName, source);
        if (value == null) {
            return;
        }
        ReflectUtils.setFieldValue(BaseDexClassLoader.class, fieldName, value, this);
        return;
    }

    public void clearAssertionStatus() {
        try {
            this.delegateLoader.clearAssertionStatus();
            return;
        } catch (Exception e) {
            super.clearAssertionStatus();
        }
    }

    /**
     * Widened to public; it searches only this loader's path list, not the delegate's chain or the
     * parent.
     */
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return super.findClass(name);
    }

    /**
     * Only an exception from the delegate triggers the fallback. A null result is returned as is,
     * and the same holds for getResource and getResourceAsStream.
     */
    public String findLibrary(String name) {
        try {
            return this.delegateLoader.findLibrary(name);
        } catch (Exception e) {
            return super.findLibrary(name);
        }
    }

    public URL getResource(String name) {
        try {
            return this.delegateLoader.getResource(name);
        } catch (Exception e) {
            return super.getResource(name);
        }
    }

    public InputStream getResourceAsStream(String name) {
        try {
            return this.delegateLoader.getResourceAsStream(name);
        } catch (Exception e) {
            return super.getResourceAsStream(name);
        }
    }

    /**
     * Only an IOException falls back here; a runtime exception from the delegate propagates.
     */
    public Enumeration<URL> getResources(String name) throws IOException {
        try {
            return this.delegateLoader.getResources(name);
        } catch (IOException e) {
            return super.getResources(name);
        }
    }

    /**
     * super.loadClass(name) calls the two-argument override below, so the order is the delegate
     * first, then PathClassLoader's own chain, then parentLoader directly.
     */
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        try {
            return super.loadClass(name);
        } catch (ClassNotFoundException e) {
            return this.parentLoader.loadClass(name);
        }
    }

    /**
     * A ClassNotFoundException from the delegate is dropped, and the lookup repeats through
     * PathClassLoader's parent-first search.
     */
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        try {
            return this.delegateLoader.loadClass(name, resolve);
        } catch (ClassNotFoundException e) {
        }
        return super.loadClass(name, resolve);
    }

    public void setClassAssertionStatus(String name, boolean enabled) {
        try {
            this.delegateLoader.setClassAssertionStatus(name, enabled);
            return;
        } catch (Exception e) {
            super.setClassAssertionStatus(name, enabled);
        }
    }

    public void setDefaultAssertionStatus(boolean enabled) {
        try {
            this.delegateLoader.setDefaultAssertionStatus(enabled);
            return;
        } catch (Exception e) {
            super.setDefaultAssertionStatus(enabled);
        }
    }

    public void setPackageAssertionStatus(String name, boolean enabled) {
        try {
            this.delegateLoader.setPackageAssertionStatus(name, enabled);
            return;
        } catch (Exception e) {
            super.setPackageAssertionStatus(name, enabled);
        }
    }

    public String toString() {
        return this.delegateLoader.toString();
    }
}
