/*
 * Collects image-loading options through chained setters and turns them into an ImageRequest.
 * create(url) starts with width and height at -1, MEDIUM priority and fade-in on. Radius, circle,
 * placeholder and error resources and the cache key keep Java defaults (0, false, null) until set.
 */
package com.tencent.reading.user.view;

import com.tencent.thinker.imagelib.Priority;

public class ImageRequestBuilder {

    private int radius;
    private Priority priority;
    private boolean isCircle;
    private int width;
    private String url;
    private String placeholderUrl;
    private int height;
    private int placeholderRes;
    private int errorRes;
    private String cacheKey;
    private boolean fadeIn;

    /**
     * Protected, so code outside this package that is not a subclass goes through create.
     */
    protected ImageRequestBuilder(String url) {
        this.width = -1;
        this.height = -1;
        this.priority = Priority.MEDIUM;
        this.fadeIn = true;
        this.url = url;
    }

    public static ImageRequestBuilder create(String url) {
        return new ImageRequestBuilder(url);
    }

    /**
     * Copies the current values into a new request, so the builder can be changed and built again
     * without changing requests already built.
     */
    public ImageRequest build() {
        return new ImageRequest(url, width, height, placeholderUrl, radius, isCircle, priority, placeholderRes,
                errorRes, cacheKey, fadeIn);
    }

    public ImageRequestBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ImageRequestBuilder setCircle(boolean circle) {
        isCircle = circle;
        return this;
    }

    public ImageRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageRequestBuilder setPlaceholderUrl(String placeholderUrl) {
        this.placeholderUrl = placeholderUrl;
        return this;
    }

    public ImageRequestBuilder setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageRequestBuilder setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public ImageRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageRequestBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public ImageRequestBuilder setErrorRes(int res) {
        this.errorRes = res;
        return this;
    }

    /**
     * An inner class, so each request keeps a reference to the builder that made it; its fields
     * are readable only within this package.
     */
    public class ImageRequest {
        String cacheKey;
        int width;
        int height;
        String url;
        String placeholderUrl;
        int radius;
        Priority priority;
        boolean isCircle;
        int placeholderRes;
        int errorRes;
        boolean fadeIn;

        /**
         * Arguments are not in field order; build passes them in this exact order.
         */
        ImageRequest(String url, int width, int height, String placeholderUrl, int radius, boolean circle, Priority priority, int placeholderRes,
                     int errorRes, String cacheKey, boolean fadeIn) {
            this.url = url;
            this.placeholderUrl = placeholderUrl;
            this.height = height;
            this.radius = radius;
            this.isCircle = circle;
            this.width = width;
            this.priority = priority;
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
            this.cacheKey = cacheKey;
            this.fadeIn = fadeIn;
        }

    }
}
