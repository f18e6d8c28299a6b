/*
 * Fills an Item card's binder map by running the five shared registries and two subclass hooks in
 * a fixed sequence. Because the map is a LinkedHashMap, this sequence becomes the order of the
 * view binder chain. The padding shell is the outermost binder and the counter area the innermost.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Item 卡片基础注册逻辑器
 */
public abstract class BaseRegistry extends AbstractRegistry {

    private MainRegistry        itemBinders;
    private PaddingRegistry     itemBinders2;
    private RelatedRegistry     relatedBinders;
    private SearchInfoRegistry  singleBinders;
    private SingleRegistry      extraBinders;

    /**
     * Each field holds the single shared instance of its registry, so no per-card state is kept in
     * this object.
     */
    protected BaseRegistry() {
        itemBinders = MainRegistry.getInstance();
        itemBinders2 = PaddingRegistry.getInstance();
        relatedBinders = RelatedRegistry.getInstance();
        singleBinders = SearchInfoRegistry.getInstance();
        extraBinders = SingleRegistry.getInstance();
    }

    /**
     * A put on a key that is already present replaces its sub-card but keeps its original
     * position, so a hook cannot move an existing entry by registering it again.
     */
    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // 外壳，间距与选中状态
        itemBinders2.registerBinders(binder, binders);
        // 外壳子类的注册逻辑
        registerSubBinders(binder, binders);
        // 主体区域
        itemBinders.registerBinders(binder, binders);
        // 评论区域
        extraBinders.registerBinders(binder, binders);
        // 子类的额外注册逻辑
        registerExtraBinders(binder, binders);
        // 搜索信息区域
        singleBinders.registerBinders(binder, binders);
        // 计数区域
        relatedBinders.registerBinders(binder, binders);
        return binders;
    }

    protected abstract void registerSubBinders(CardData<Item> binder,
                                               LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders);

    protected abstract void registerExtraBinders(CardData<Item> binder,
                                                 LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders);

}
