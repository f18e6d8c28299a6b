/*
 * Reports whether a path names an existing file or directory. A null path, or any exception while
 * creating the File or checking it, yields false.
 */
package com.tencent.vas.adsdk.util;

import java.io.File;

/**
 * 文件操作辅助类
 */
public class FileUtil {
    /**
     * 判断文件是否存在
     *
     * @param  path 文件路径
     *
     * @return 文件存在 true
     * */
    public static boolean fileExists(String path)
    {
        File file;

        if( path == null)
        {
            return false;
        }

        try
        {
            file = new File(path);
            if( file.exists() == true)
            {
                return true;
            }
        }
        catch( Exception e)
        {
        }

        return false;
    }
}
