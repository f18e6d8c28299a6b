/*
 * Holds a margin and a GridLayoutSpec for a grid. The values are assembled through the nested
 * Builder: builder() returns an empty Builder, its chained setters record the values, and build()
 * copies them into a new config whose fields stay public and writable.
 */
package com.tencent.reading.rss.channels.weibo.view;

public class GridLayoutConfig {
    public int margin;
    public GridLayoutSpec spec;

    private GridLayoutConfig(Builder builder) {
        this.margin = builder.margin;
        this.spec = builder.spec;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public int margin;

        public GridLayoutSpec spec;

        public Builder margin(int i) {
            this.margin = i;
            return this;
        }

        public Builder spec(GridLayoutSpec gridLayoutSpec) {
            this.spec = gridLayoutSpec;
            return this;
        }

        public GridLayoutConfig build() {
            return new GridLayoutConfig(this);
        }
    }
}
