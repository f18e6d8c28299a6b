/*
 * Immutable notice carrying a title, a content string and two int flags, simple and enabled, where
 * each factory sets the flags to 1 or 0 and the simple variants always use an empty content.
 */
package com.tencent.reading.rapidview.model;

public class Notice {
    private final String content;
    private final int enabled;
    private final int simple;
    private final String title;

    /**
     * The parameter order (simple, enabled, title, content) differs from the field order, so
     * callers must pass the two flags first.
     */
    public Notice(int simple, int enabled, String title, String content) {
        this.simple = simple;
        this.enabled = enabled;
        this.title = title;
        this.content = content;
    }

    public static Notice createSimpleEnabled(String title) {
        return new Notice(1, 1, title, "");
    }

    public static Notice createSimple(String title) {
        return new Notice(1, 0, title, "");
    }

    public static Notice createEnabled(String title, String content) {
        return new Notice(0, 1, title, content);
    }

    public static Notice create(String title, String content) {
        return new Notice(0, 0, title, content);
    }

    public int getEnabled() {
        return this.enabled;
    }

    /**
     * The page a tab switch shows (primary) and the one it leaves (secondary); the hint names the
     * pager ("kuaibao", "video").
     */
    public static Notice primary(String pageId) {
        return createSimpleEnabled(pageId);
    }

    /**
     * Same as primary but with enabled set to 0, the only flag that getEnabled exposes.
     */
    public static Notice secondary(String pageId) {
        return createSimple(pageId);
    }

    public static Notice primaryWithHint(String pageId, String hint) {
        return createEnabled(pageId, hint);
    }

    public static Notice secondaryWithHint(String pageId, String hint) {
        return create(pageId, hint);
    }
}
