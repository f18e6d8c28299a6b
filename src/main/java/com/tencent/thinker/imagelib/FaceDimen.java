package com.tencent.thinker.imagelib;

import java.io.Serializable;

/**
 * The face box of an image as the server sends it: x, y, width and height in the coordinates of
 * the image at img_url_width by img_url_height. The box getters parse the strings and throw
 * NumberFormatException when one is missing or no number.
 */
public class FaceDimen implements Serializable {

    private static final long serialVersionUID = 3884264001351609469L;

    private String x;
    private String y;
    private String width;
    private String height;

    public int img_url_width;
    public int img_url_height;

    public float getX() {
        return parse(x);
    }

    public float getY() {
        return parse(y);
    }

    public float getWidth() {
        return parse(width);
    }

    public float getHeight() {
        return parse(height);
    }

    private static float parse(String value) {
        if (value == null) {
            throw new NumberFormatException("null");
        }
        return Float.parseFloat(value);
    }

    public float getRealWidth() {
        return img_url_width;
    }

    public float getRealHeight() {
        return img_url_height;
    }

    /**
     * True when the image size is known, so the box can be scaled and the ratio taken.
     */
    public boolean isAvaliable() {
        return img_url_width > 0 && img_url_height > 0;
    }
}
