/*
 * Caches one comment list per file name on disk. Reading first tries a serialized object in the
 * versioned directory, then falls back to a JSON file of the same name in the older directory.
 * Saving serializes the public commentList field on a pool thread, so callers set that field
 * before calling save.
 */
package com.tencent.reading.cache;

import com.tencent.reading.kbfeeds.facadeimpl.FacadeJsonParser;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class AtCommentListCache  {
    public File file;
    public CommentList commentList;

    /**
     * The name is appended directly to the directory path, so the directory value must already end
     * with a separator.
     */
    public AtCommentListCache (String filename) {
        file = new File(AppPaths.versionAtCommentListDir + filename);
    }

    private CommentList load() {
        Object o = FileUtil2.readObject(file);
        if (o == null) {
            // 没有序列化对象时，尝试读取旧的json缓存
            String json = FileUtil2.readFileUtf8(AppPaths.atCommentListDir + file.getName());
            if (json != null && json.length() > 0) {
                try {
                    o = FacadeJsonParser.parseCommentList(json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Anything that is not a CommentList, including a failed parse, leaves the field null.
        commentList = o instanceof CommentList ? (CommentList) o : null;
        return commentList;
    }

    private void saveAsync() {
        ThreadPoolHelper.execute(new NamedTask("AtCommentListCache_write") {
            @Override
            public void run() {
                // Writes whatever commentList holds when the task runs, not when save was called.
                FileUtil2.saveObject(file, commentList);
            }
        }, 1);
    }

    public CommentList getCommentList() {
        // Every call rereads disk and overwrites commentList, replacing any unsaved in-memory
        // value.
        return load();
    }

    public void save() {
        saveAsync();
    }
}
