/*
 * Holds five probability rounds for one channel, each drawn from 0 to 99 when an instance is
 * created. getAdRound and setAdRound select a round by an integer type code from 1 to 5. Any other
 * code reads as 0 and is ignored on write.
 */
package com.tencent.reading.tad.data;

import java.io.Serializable;

/**
 * 频道广告概率
 */
public class ChannelAdRound implements Serializable {
    private static final long serialVersionUID = 7633932096630566923L;

    /**
     * 首页广告命中概率
     */
    private int streamRound;

    /**
     * 图片广告命中概率
     */
    private int picRound;

    /**
     * 文字链广告命中概率
     */
    private int textRound;

    /**
     * 焦点图广告命中概率
     */
    private int focusRound;

    /**
     * 文章页底通栏广告命中概率
     */
    private int commentRound;

    {
        // Each value is an integer from 0 to 99 because Math.random() is below 1 and the cast
        // truncates. Deserialization restores stored values instead of rerunning this block.
        streamRound = (int) (Math.random() * 100); // 首页广告概率
        picRound = (int) (Math.random() * 100);// 图片广告概率
        textRound = (int) (Math.random() * 100);// 文字链广告概率
        focusRound = (int) (Math.random() * 100);// 焦点图广告概率
        commentRound = (int) (Math.random() * 100);// 底通栏广告概率
    }

    /**
     * Codes 1 to 5 map in order to stream, pic, text, focus and comment rounds. Any other code,
     * for example 6 or 0, returns 0, so 0 cannot tell a missing type from a drawn 0.
     */
    public int getAdRound(int type) {
        int round = 0;
        switch (type) {
            case 1:
                round = streamRound;
                break;
            case 2:
                round = picRound;
                break;
            case 3:
                round = textRound;
                break;
            case 4:
                round = focusRound;
                break;
            case 5:
                round = commentRound;
                break;
            default:
                break;
        }
        return round;
    }

    /**
     * Uses the same 1-to-5 code mapping as getAdRound. An unknown code leaves every round
     * unchanged without any error.
     */
    public void setAdRound(int type, int round) {
        switch (type) {
            case 1:
                streamRound = round;
                break;
            case 2:
                picRound = round;
                break;
            case 3:
                textRound = round;
                break;
            case 4:
                focusRound = round;
                break;
            case 5:
                commentRound = round;
                break;
            default:
                break;
        }
    }
}
