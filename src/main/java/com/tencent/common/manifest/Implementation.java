/*
 * Holds one registration's target class, creation mode and priority, and decides whether it fits a
 * query filter. matches compares the filter's string form with each declared filter, first exactly
 * and then as a glob. globToRegex turns such a glob into a regular expression.
 */
package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One registered implementation of a service or extension interface. Filters are matched against
 * the filter of {@link AppManifest#queryExtension(Class, Object)}, '*' standing for any text; an
 * implementation with no filters matches every query. A higher priority comes first.
 */
public class Implementation {
    public final Class<? extends ModuleManifest> module;
    public final String interfaceName;
    public final CreateMethod createMethod;
    public final String className;
    public final String[] filters;
    public final String[] events;
    public final int priority;

    public Implementation(Class<? extends ModuleManifest> module, String interfaceName, CreateMethod createMethod,
                          String className) {
        // No filters, no events and priority 0, so this implementation matches every query.
        this(module, interfaceName, createMethod, className, new String[0], new String[0], 0);
    }

    public Implementation(Class<? extends ModuleManifest> module, String interfaceName, CreateMethod createMethod,
                          String className, String[] filters, String[] events, int priority) {
        this.module = module;
        this.interfaceName = interfaceName;
        this.createMethod = createMethod;
        this.className = className;
        // Null arrays become empty, so matches never sees null.
        this.filters = filters == null ? new String[0] : filters;
        this.events = events == null ? new String[0] : events;
        this.priority = priority;
    }

    public boolean matches(Object filter) {
        // A null query filter matches every implementation, even one that declares filters.
        if (filter == null || filters.length == 0) {
            return true;
        }
        String value = String.valueOf(filter);
        for (String f : filters) {
            // For example, "*.qq.com" matches "news.qq.com" but not "qq.com", because
            // String.matches must cover the whole value.
            if (f.equals(value) || (f.indexOf('*') >= 0 && value.matches(globToRegex(f)))) {
                return true;
            }
        }
        return false;
    }

    static String globToRegex(String glob) {
        StringBuilder sb = new StringBuilder();
        // The limit of -1 keeps trailing empty pieces, so "a*" gives ["a", ""] and ends in ".*".
        // Quoting each piece keeps characters such as '.' literal.
        String[] pieces = glob.split("\\*", -1);
        for (int i = 0; i < pieces.length; i++) {
            if (i > 0) {
                sb.append(".*");
            }
            sb.append(java.util.regex.Pattern.quote(pieces[i]));
        }
        return sb.toString();
    }
}
