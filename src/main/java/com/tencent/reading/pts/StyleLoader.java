/*
 * Builds a map from page name to template path by walking installDir/pts_styles/<style>/pages/.
 * For each page entry it reads the .frametree file through PTSFileUtil, then stores that file's
 * path under the page name.
 */
package com.tencent.reading.pts;

import com.tencent.pts.utils.PTSFileUtil;
import com.tencent.reading.log.LogUploader;

import java.io.File;

/**
 * 循环读取pts_styles下所有模版文件，以页面名为key存放于StylePathMap实例。 <br>
 */
public class StyleLoader {
    /**
     * Returns null when the styles directory cannot be listed or holds no pages. A page name found
     * under two styles keeps the later path. An exception stops the walk but still returns
     * whatever was stored so far.
     */
    public static StylePathMap loadStyles(String installDir) {
        StylePathMap styles = null;
        try {
            String stylesDir = getStylesDir(installDir);
            String[] styleDirs = new File(stylesDir).list();
            if (styleDirs == null) {
                return null;
            }

            for (String currStyleDir : styleDirs) {
                String pageDir = getPageDir(stylesDir, currStyleDir);
                String[] pageMapDirs = new File(pageDir).list();
                if (pageMapDirs == null) {
                    continue;
                }
                for (String pageName : pageMapDirs) {
                    String pagePath = PTSFileUtil.getFilePath(pageName, pageDir, ".frametree");
                    PTSFileUtil.readFile(pagePath, null, false);
                    if (styles == null) {
                        styles = new StylePathMap();
                    }
                    styles.putPath(pageName, pagePath);
                }
            }
        }
        catch (Exception e) {
            LogUploader.logError("PTSStyleManager", e.getMessage(), e);
        }
        return styles;
    }

    private static String getStylesDir(String installDir) {
        // installDir is joined with no separator, so it must end with one, e.g. "/data/pts/" gives
        // "/data/pts/pts_styles/".
        return installDir + "pts_styles" + File.separator;
    }


    private static String getPageDir(String stylesDir, String currStyleDir) {
        return stylesDir + currStyleDir + File.separator + "pages" + File.separator;
    }
}
