package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票页展示项
 */
public class RoseVoteItem implements Serializable {
    private static final long serialVersionUID = 2673004394876202946L;
    /**
     * Counts and limits are kept as strings and returned unparsed. Callers must parse them and
     * handle null, since only getOptions has a default.
     */
    public String ALLVOTES;          // String 投票总数
    public String ID;                // String 投票标id
    public String IS_NEED;           // 投票是否必选 1 必选、0 不是必选
    public String LINK_URL;          // String 投票标链接
    public List<RoseVoteOptionItem> options;  //optional 投票选项
    public String SBJ_TITLE;         // String 投票主题
    public String SBJ_TYPE;          // String 投票展现类型 Prop为道具样式，picture为图片样式
    public String SELECT_MAX;        // String 限制投票数，如果为多选则显示1-3
    public String VOTE_TYPE;        // 投票类型 google vote 或 wall vote
    /**
     * These two are plain fields. They default to 0 and false unless set.
     */
    public int selectLength;    //        投票数组中长度
    public boolean isSelected;        //        是否选中了该项

    /**
     * @return the ALLVOTES
     */
    public String getAllVotes() {
        return this.ALLVOTES;
    }

    /**
     * @return the ID
     */
    public String getId() {
        return this.ID;
    }

    /**
     * @return the IS_NEED
     */
    public String isNeed() {
        // This returns the raw IS_NEED string ("1" or "0"), not a boolean, so compare it with "1"
        // rather than using it as a flag.
        return this.IS_NEED;
    }

    /**
     * @return the LINK_URL
     */
    public String getLinkUrl() {
        return this.LINK_URL;
    }

    /**
     * @return the options
     */
    public List<RoseVoteOptionItem> getOptions() {
        // A null list is replaced by a new ArrayList, which is stored. Items added to the returned
        // list stay on this vote item.
        if (this.options == null) options = new ArrayList<RoseVoteOptionItem>();
        return this.options;
    }

    public int getSelectLength() {
        return this.selectLength;
    }

    /**
     * @return the SELECT_MAX
     */
    public String getSelectMax() {
        return this.SELECT_MAX;
    }

    /**
     * @return the SBJ_TYPE
     */
    public String getType() {
        // getType reads SBJ_TYPE, the display style. VOTE_TYPE is read by getVoteType.
        return this.SBJ_TYPE;
    }

    /**
     * @return the SBJ_TITLE
     */
    public String getVoteTitle() {
        return this.SBJ_TITLE;
    }

    /**
     * @return the VOTE_TYPE
     */
    public String getVoteType() {
        return this.VOTE_TYPE;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * @param aLLVOTES the ALLVOTES to set
     */
    public void setAllVotes(String aLLVOTES) {
        this.ALLVOTES = aLLVOTES;
    }

    /**
     * @param iD the ID to set
     */
    public void setId(String iD) {
        this.ID = iD;
    }

    /**
     * @param iS_NEED the IS_NEED to set
     */
    public void setIsNeed(String iS_NEED) {
        this.IS_NEED = iS_NEED;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @param lINK_URL the LINK_URL to set
     */
    public void setLinkUrl(String lINK_URL) {
        this.LINK_URL = lINK_URL;
    }

    /**
     * @param options the options to set
     */
    public void setOptions(List<RoseVoteOptionItem> options) {
        this.options = options;
    }

    public void setSelectLength(int selectLength) {
        this.selectLength = selectLength;
    }

    /**
     * @param sELECT_MAX the SELECT_MAX to set
     */
    public void setSelectMax(String sELECT_MAX) {
        this.SELECT_MAX = sELECT_MAX;
    }

    /**
     * @param sBJ_TYPE the SBJ_TYPE to set
     */
    public void setType(String sBJ_TYPE) {
        this.SBJ_TYPE = sBJ_TYPE;
    }

    /**
     * @param sBJ_TITLE the SBJ_TITLE to set
     */
    public void setVoteTitle(String sBJ_TITLE) {
        this.SBJ_TITLE = sBJ_TITLE;
    }

    /**
     * @param vOTE_TYPE the VOTE_TYPE to set
     */
    public void setVoteType(String vOTE_TYPE) {
        this.VOTE_TYPE = vOTE_TYPE;
    }
}
