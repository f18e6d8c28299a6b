/*
 * Serializable holder for the list of SearchCondition filter items; the getter creates an empty
 * list on first access when none is set, so it never returns null, although the setter may store
 * null again.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件
 * 实体对象
 */
public class SelectSearchCondition implements Serializable {
	
    private static final long serialVersionUID = -883048904630391286L;
    
	/** 所有筛选项 */
    private List<SearchCondition> selectData;

    public List<SearchCondition> getSelectData() {
        if (selectData == null)
            selectData = new ArrayList<SearchCondition>();
        return selectData;
    }

    public void setSelectData(List<SearchCondition> selectData) {
        this.selectData = selectData;
    }

}
