package com.tencent.reading.utils.dirs;

/**
 * 文件夹类型定义
 * <p>
 * 每个类型有一个目录名和一个父目录类型，父目录类型为 null 时表示独立文件夹。
 * </p>
 */
public enum DirType
{
    /**
     * 独立文件夹 缓存文件夹
     */
    CACHE("cache", null),

    /**
     * 独立文件夹 文件目录
     */
    FILES("files", null),

    // *****************************************
    // 相对 FILES 的扩展目录
    // *****************************************
    /**
     * 信息目录<br/>
     * 在 /files/.info/ 下
     */
    INFO(".info", FILES),

    /**
     * 扩展目录<br/>
     * 在 /files/extended/ 下
     */
    EXTENDED("extended", FILES),

    /**
     * 日志保存的相对目录<br/>
     * 在 /files/NewsLog/ 下
     */
    NEWSLOG("NewsLog", FILES),

    /**
     * 在线日志保存的相对目录<br/>
     * 在 /files/onlinelog/ 下
     */
    ONLINELOG("onlinelog", FILES),

    /**
     * 数据目录<br/>
     * 在 /files/data/ 下
     */
    DATA("data", FILES),

    // *****************************************
    // 相对 DATA 的扩展目录
    // *****************************************

    /**
     * 相对 DATA 目录的推送消息目录<br/>
     * 在 /files/data/push/ 下
     */
    PUSH("push", DATA),

    /**
     * 独立文件夹 配置文件文件夹
     */
    CONFIG("config", null),

    /**
     * 独立文件夹 js 文件目录
     */
    JS("js", null);

    private final String mDirPath;
    /**
     * Parent links form a chain ending at null. For example, PUSH goes to DATA, then FILES, giving
     * files/data/push.
     */
    private final DirType mParent;

    /**
     * Constants pass earlier constants as parents, so a parent must be declared above its
     * children.
     */
    DirType(String dirPath, DirType parent)
    {
        this.mDirPath = dirPath;
        this.mParent = parent;
    }

    /**
     * 将输入 name 格式化为 {@link DirType}。当找不到对应名字的定义，返回 null
     * @param name 字符串名
     * @return 格式化对象
     */
    public static DirType format(String name)
    {
        for (DirType label : DirType.values())
        {
            // Matches against toString, which returns the directory name, not the constant name.
            // So "files" gives FILES, "FILES" gives null, and a null name never matches.
            if (label.toString().equals(name))
            {
                return label;
            }
        }
        return null;
    }

    /**
     * @return 当前类型所在的父目录类型。如果本身是根，返回 null
     */
    public DirType getParentType()
    {
        return mParent;
    }

    /**
     * @return 类型文件夹的目录名字字符串
     */
    public String getDirPath()
    {
        return mDirPath;
    }

    /**
     * format and any string concatenation depend on this returning the directory name.
     */
    @Override
    public String toString()
    {
        return getDirPath();
    }
}
