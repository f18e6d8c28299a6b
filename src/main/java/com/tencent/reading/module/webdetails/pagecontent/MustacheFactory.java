/*
 * Loads Mustache templates from the app's assets and caches each compiled template by name in a
 * process-wide singleton. getTemplate compiles a template on first request and serves the cached
 * copy afterwards. preloadTemplates warms the cache with a fixed list of names and is reached
 * through onEventPreload. Templates compile with HTML escaping off and an empty-string default, so
 * variables are inserted raw and absent keys render as nothing. A failed load is not cached, so
 * the next request for that name reads the asset again.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.utils.AppGlobals;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.ConcurrentHashMap;

public class MustacheFactory {
    private final String tag = "MustacheFactory";
    private final ConcurrentHashMap<String, Template> templateCache = new ConcurrentHashMap<>();
    private String[] preloadNames = {"image", "video", "fullTemplate", "head", "tail"};

    private MustacheFactory() {
    }

    /**
     * This is the holder idiom: the JVM creates the instance under its class-initialization lock
     * the first time getInstance is called.
     */
    private static final class InstanceHolder {
        public static MustacheFactory INSTANCE = new MustacheFactory();
    }

    public static MustacheFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Compiles the template stored in assets under tpl/<name>.tpl; returns null on failure.
    private Template loadTemplate(String name) {
        Reader inputStreamReader = null;
        Template template;
        try {
            InputStream inputStream = AppGlobals.getApplication().getAssets().open("tpl/" + name + ".tpl");
            inputStreamReader = new InputStreamReader(inputStream);
            template = Mustache.compiler().escapeHTML(false).defaultValue("").compile(inputStreamReader);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        // On success the reader is closed here, which also closes the asset stream it wraps.
        try {
            inputStreamReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return template;
    }

    public void onEventPreload(EventMessage eventMessage) {
        preloadTemplates();
    }

    public Template getTemplate(String name) {
        // Two threads that miss the cache together may each compile the template, and either
        // result ends up stored under the same key. The method returns null when the asset could
        // not be loaded.
        if (!this.templateCache.containsKey(name)) {
            Template template = loadTemplate(name);
            if (template != null) {
                this.templateCache.put(name, template);
            }
        }
        return this.templateCache.get(name);
    }

    public void preloadTemplates() {
        try {
            if (this.preloadNames.length > 0) {
                String[] names = this.preloadNames;
                int length = names.length;
                int i = 0;
                while (i < length) {
                    String name = names[i];
                    if (!this.templateCache.containsKey(name)) {
                        Template template = loadTemplate(name);
                        if (template != null) {
                            this.templateCache.put(name, template);
                        }
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
