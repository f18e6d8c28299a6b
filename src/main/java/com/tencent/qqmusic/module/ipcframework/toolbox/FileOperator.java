/*
 * Implements FileStore on a single directory, by default an ipc folder under the application's
 * files directory. Each operation first makes sure that directory exists, replacing a plain file
 * of the same name. Created files get unique names, and openFile accepts a name only if its
 * canonical path stays inside the directory. Reads and writes move a whole byte array at once and
 * report failure by returning false or null rather than throwing.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import com.tencent.reading.utils.AppGlobals;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class FileOperator implements FileStore {
    private String dir;

    public FileOperator() {
       this(AppGlobals.getApplication().getFilesDir().getPath()+"/ipc/");
    }

    public FileOperator(String dir) {
        this.dir = dir;
    }

    private String generateFileName() {
        // Combines millisecond time with a random UUID, in the form ipc_<millis>_<uuid>, so two
        // files made in the same millisecond still get different names.
        String via = "ipc_"+System.currentTimeMillis()+"_"+UUID.randomUUID().toString();
        return via;
    }

    private boolean ensureDir() {
        try {
            boolean suc;
            File trueFile = new File(dir);
            boolean direxists = trueFile.exists();
            // A non-directory at the path is deleted first so that mkdirs can create the directory
            // in its place.
            if(direxists && !trueFile.isDirectory()) {
                suc = deleteFile(trueFile);
                if(!suc) {
                    IpcLogger.error("FileOperator", "[ensureDir] delete fail");
                    return false;
                }else {
                    direxists = false;
                }
            }
            if (!direxists) {
                suc = trueFile.mkdirs();
                IpcLogger.info("FileOperator", "[ensureDir] mkdirs=%b", suc);
            } else {
                // An existing directory counts as success without calling mkdirs.
                suc = true;
            }
            return suc;
        }catch (Exception e) {
            IpcLogger.error("FileOperator", "[createIPCFile] %s", e.toString());
            return false;
        }
    }

    @Override
    public File createFile() {
        File trueFile = null;
        String file_name = generateFileName();

        if(ensureDir()) {
            trueFile = new File(dir+File.separator+file_name);
            boolean suc = false;
            // This only happens on a name collision; the stale file is removed so that
            // createNewFile can succeed.
            if(trueFile.exists()) {
                deleteFile(trueFile);
            }
            try{
                suc = trueFile.createNewFile();
            }catch (Exception e) {
                IpcLogger.error("FileOperator", "[createFile] %s", e.toString());
            }
            // Returns null instead of a File object that may not exist on disk when creation
            // failed or threw.
            if(!suc) {
                trueFile = null;
            }
        }

        return trueFile;
    }

    @Override
    public File openFile(String filename) {
        // A blank name is only logged here. It then resolves to the directory itself, which
        // isInDir rejects because the directory's canonical path lacks the trailing separator.
        if(filename == null || filename.trim().length() == 0) {
            IpcLogger.error("FileOperator", "[openFile] illegal filename: %s", filename);
        }


        if(ensureDir()) {
            File trueFile = new File(dir+File.separator+filename);
            // Rejects names that resolve outside the directory. Example: "../x" canonicalises to
            // the parent folder, so it fails the prefix check and null is returned.
            if(!isInDir(trueFile)) {
                IpcLogger.error("FileOperator", "[openFile] illegal filename: %s", filename);
                return null;
            }
            if(trueFile.exists()) {
                return trueFile;
            }
        }
        return null;
    }

    private boolean isInDir(File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            // Adding the separator stops a sibling directory such as ipc2 from matching the base
            // ipc.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        }catch (Exception e) {
            IpcLogger.error("FileOperator", "[isInDir] %s", e.toString());
            return false;
        }
    }

    @Override
    public boolean deleteFile(File file) {
        // A null file reports false instead of throwing.
        return file != null && file.delete();
    }

    @Override
    public boolean writeData(File file, byte[] data) {
        boolean suc = false;

        // An empty array counts as a failure, so pack sees false, deletes the file and restores
        // the inline data.
        if(file != null && data != null && data.length > 0) {
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(data);
                bos.flush();
                suc = true;
            }catch (Exception e) {
                IpcLogger.error("FileOperator", "[writeData] %s", e.toString());
            }finally{
                if(fos != null) {
                    try{
                        fos.close();
                    }catch (Exception e) {
                        IpcLogger.error("FileOperator", "[writeData] fos.close %s", e.toString());
                    }
                }

                if(bos != null) {
                    try{
                        bos.close();
                    }catch (Exception e) {
                        IpcLogger.error("FileOperator", "[writeData] bos.close %s", e.toString());
                    }
                }
            }
        }else {
            IpcLogger.error("FileOperator", "[writeData] file=null:%b,data=null:%b", file == null, data == null);
        }
        return suc;
    }

    @Override
    public byte[] readData(File file) {
        if(file != null) {
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            try {
                fis = new FileInputStream(file);
                bis = new BufferedInputStream(fis);
                // The buffer is sized from the stream's available() at open, and one read fills
                // it.
                byte[] dest = new byte[fis.available()];
                bis.read(dest);
                return dest;
            }catch (Exception e) {
                IpcLogger.error("FileOperator", "[readData] %s", e.toString());
            }finally{
                if(fis != null) {
                    try{
                        fis.close();
                    }catch (Exception e) {
                        IpcLogger.error("FileOperator", "[readData] fis.close %s", e.toString());
                    }
                }

                if(bis != null) {
                    try{
                        bis.close();
                    }catch (Exception e) {
                        IpcLogger.error("FileOperator", "[readData] bis.close %s", e.toString());
                    }
                }
            }
        }else {
            IpcLogger.error("FileOperator", "[readData] file=null");
        }
        // Null is returned for a null file or for any error while reading.
        return null;
    }
}
