package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;

/**
 * 投票标选项
 */
public class RoseVoteOptionItem implements Serializable {
    private static final long serialVersionUID = 982847586362395588L;

    /**
     * This defaults to 0 and is changed only through setState or the field itself.
     */
    public int state;

    public String ID;            // 选项id
    /**
     * Like the other option fields, this is a string ("1" or "0"), not a boolean, and the getter
     * returns it unparsed.
     */
    public String IS_RIGHT;      // 选项是否为正确答案 是1 否0
    public String OP_COUNT;      // 投票数
    /**
     * This is stored as given. It is not worked out from OP_COUNT here, so the two can disagree.
     */
    public String OP_PERCENT;    // 占比
    public String OP_TITLE;      // 选项标题

    /**
     * isSelected and isVoted are separate flags. Both start false, and setting one never changes
     * the other.
     */
    public boolean isSelected;        //        投票的时候是否被选中了该项
    public boolean isVoted; // 单个view中设置是否投过票

    /**
     * @return the ID
     */
    public String getId() {
        return this.ID;
    }

    /**
     * @return the IS_RIGHT
     */
    public String getIsRight() {
        return this.IS_RIGHT;
    }

    /**
     * @return the OP_COUNT
     */
    public String getOpCount() {
        return this.OP_COUNT;
    }

    /**
     * @return the OP_PERCENT
     */
    public String getOpPercent() {
        return this.OP_PERCENT;
    }

    /**
     * @return the OP_TITLE
     */
    public String getOpTitle() {
        return this.OP_TITLE;
    }

    public int getState() {
        return this.state;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * @return the isVoted
     */
    public boolean isVoted() {
        return this.isVoted;
    }

    /**
     * @param iD the ID to set
     */
    public void setId(String iD) {
        this.ID = iD;
    }

    /**
     * @param iS_RIGHT the IS_RIGHT to set
     */
    public void setIsRight(String iS_RIGHT) {
        this.IS_RIGHT = iS_RIGHT;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @param isVoted the isVoted to set
     */
    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    /**
     * @param oP_COUNT the OP_COUNT to set
     */
    public void setOpCount(String oP_COUNT) {
        this.OP_COUNT = oP_COUNT;
    }

    /**
     * @param oP_PERCENT the OP_PERCENT to set
     */
    public void setOpPercent(String oP_PERCENT) {
        this.OP_PERCENT = oP_PERCENT;
    }

    /**
     * @param sPTION_TITLE the OP_TITLE to set
     */
    public void setOpTitle(String sPTION_TITLE) {
        // The parameter name differs, but the value is stored in OP_TITLE.
        this.OP_TITLE = sPTION_TITLE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
