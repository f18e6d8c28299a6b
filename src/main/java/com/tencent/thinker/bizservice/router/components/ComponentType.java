/*
 * Immutable pair of a component class name and an int type, built only by the two constants or
 * create; in the constants type 1 goes with an Activity class and type 2 with a Fragment class.
 */
package com.tencent.thinker.bizservice.router.components;

public class ComponentType {
    public final String className;
    public final int type;

    // 新闻详情 Activity 形态
    public static final ComponentType NEWS_DETAIL_ACTIVITY =
            new ComponentType("com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1);
    // 新闻详情 Fragment 形态
    public static final ComponentType NEWS_DETAIL_FRAGMENT =
            new ComponentType("com.tencent.reading.module.detail.news.NewsDetailFragment", 2);

    private ComponentType(String className, int type) {
        this.className = className;
        this.type = type;
    }

    public static ComponentType create(String className, int type) {
        return new ComponentType(className, type);
    }

    @Override
    public String toString() {
        // Example: class name Foo with type 2 prints as component:Foo type:2.
        return "component:" + className + " type:" + type;
    }
}
