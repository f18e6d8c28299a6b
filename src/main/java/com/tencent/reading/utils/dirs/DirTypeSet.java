/*
 * Holds two fixed sets of DirType values, each filled once in a static initializer through the
 * private addType. The overridden add, addAll, remove, removeAll and retainAll return false and
 * leave the set unchanged, so code outside the class cannot change these sets through those
 * methods.
 */
package com.tencent.reading.utils.dirs;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 只读的 {@link DirType} 集合，元素只能在类内部添加，外部修改被忽略
 */
final class DirTypeSet extends HashSet<DirType>
{

    /** 外部存储的文件夹类型集合 */
    public static final Set<DirType> TYPES_EXTERNAL;

    /** Assets 的文件夹类型集合 */
    public static final Set<DirType> TYPES_ASSETS;

    private DirTypeSet()
    {
        super();
    }

    @Override
    public boolean addAll(Collection<? extends DirType> collection)
    {
        return false;
    }

    @Override
    public boolean add(DirType object)
    {
        return false;
    }

    @Override
    public boolean retainAll(Collection<?> collection)
    {
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        return false;
    }

    @Override
    public boolean remove(Object object)
    {
        return false;
    }

    /**
     * Calls HashSet's own add, skipping the overridden add that does nothing.
     */
    private boolean addType(DirType type)
    {
        return super.add(type);
    }

    static
    {
        DirTypeSet types = new DirTypeSet();
        types.addType(DirType.CONFIG);
        TYPES_ASSETS = types;
    }

    static
    {
        DirTypeSet types = new DirTypeSet();
        types.addType(DirType.FILES);
        TYPES_EXTERNAL = types;
    }

}
