package com.tencent.sigma.patch;

import android.os.Build;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * Loader that puts the patch's dex and libraries first. Most calls go to delegateLoader and fall
 * back to this loader's own path when the delegate throws.
 */
class PatchClassLoader extends PathClassLoader {
    private PatchClassLoader2 delegateLoader;
    private ClassLoader parentLoader;

    PatchClassLoader(String dexPath, String libraryPath, String odexDir, ClassLoader parent) {
        // From API 26 this loader gets the real paths itself. Below that it starts with empty
        // paths and takes the delegate's fields.
        super(Build.VERSION.SDK_INT >= 26 ? dexPath : "", Build.VERSION.SDK_INT >= 26 ? libraryPath : "", parent);
        this.delegateLoader = new PatchClassLoader2(dexPath, libraryPath, odexDir, parent, this);
        this.parentLoader = parent;
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 this loader takes over the delegate's dex path state.
            replaceField("pathList", this.delegateLoader);
            replaceField("originalPath", this.delegateLoader);
        }
    }

    private void replaceField(String fieldName, ClassLoader patchClassLoader2) {
        Object value = ReflectUtils.getFieldValue(BaseDexClassLoader.class, fieldName, patchClassLoader2);
        // A null value on the delegate leaves this loader's field as it was.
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
        } catch (Exception localException) {
            super.clearAssertionStatus();
        }
    }

    public Class<?> findClass(String paramString) throws ClassNotFoundException {
        return super.findClass(paramString);
    }

    public String findLibrary(String paramString) {
        try {
            String str = this.delegateLoader.findLibrary(paramString);
            return str;
        } catch (Exception localException) {
            return super.findLibrary(paramString);
        }
    }

    public URL getResource(String paramString) {
        try {
            URL localURL = this.delegateLoader.getResource(paramString);
            return localURL;
        } catch (Exception localException) {
            return super.getResource(paramString);
        }
    }

    public InputStream getResourceAsStream(String paramString) {
        try {
            InputStream localInputStream = this.delegateLoader.getResourceAsStream(paramString);
            return localInputStream;
        } catch (Exception localException) {
            return super.getResourceAsStream(paramString);
        }
    }

    /**
     * Only an IOException falls back. Other exceptions from the delegate propagate.
     */
    public Enumeration<URL> getResources(String paramString) throws IOException {
        try {
            Enumeration localEnumeration = this.delegateLoader.getResources(paramString);
            return localEnumeration;
        } catch (IOException localIOException) {
            return super.getResources(paramString);
        }
    }

    public Class<?> loadClass(String paramString) throws ClassNotFoundException {
        try {
            // If this loader and its delegate both miss, parentLoader is asked directly.
            return super.loadClass(paramString);
        } catch (ClassNotFoundException localException1) {
            return this.parentLoader.loadClass(paramString);
        }
    }

    protected Class<?> loadClass(String paramString, boolean paramBoolean) throws ClassNotFoundException {
        try {
            // Delegate first. A ClassNotFoundException from it falls back to the usual lookup
            // through this loader.
            Class localClass = this.delegateLoader.loadClass(paramString, paramBoolean);
            return localClass;
        } catch (ClassNotFoundException localClassNotFoundException) {
        }
        return super.loadClass(paramString, paramBoolean);
    }

    public void setClassAssertionStatus(String paramString, boolean paramBoolean) {
        try {
            this.delegateLoader.setClassAssertionStatus(paramString, paramBoolean);
            return;
        } catch (Exception localException) {
            super.setClassAssertionStatus(paramString, paramBoolean);
        }
    }

    public void setDefaultAssertionStatus(boolean paramBoolean) {
        try {
            this.delegateLoader.setDefaultAssertionStatus(paramBoolean);
            return;
        } catch (Exception localException) {
            super.setDefaultAssertionStatus(paramBoolean);
        }
    }

    public void setPackageAssertionStatus(String paramString, boolean paramBoolean) {
        try {
            this.delegateLoader.setPackageAssertionStatus(paramString, paramBoolean);
            return;
        } catch (Exception localException) {
            super.setPackageAssertionStatus(paramString, paramBoolean);
        }
    }

    public String toString() {
        // Reports the delegate's description rather than this loader's.
        return this.delegateLoader.toString();
    }
}
