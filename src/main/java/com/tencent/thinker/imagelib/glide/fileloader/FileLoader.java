package com.tencent.thinker.imagelib.glide.fileloader;

import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

/**
 * Load data from local files. The model has to put "file://" before the absolute path, such as file:///storage/sdcard/xx.jpg.
 */
public class FileLoader implements ResourceDecoder<String, File> {

    @Override
    public Resource<File> decode(String model, int width, int height, Options options) throws IOException {
        model = model.replace("file://", "");
        model = model.replace("FILE://", "");
        if (model.regionMatches(true, 0, "file://", 0, 7)) {
            model = model.substring(7);
        }
        File file = new File(model);
        if (file.exists()) {
            return new FileResource(file);
        }
        // A missing file yields null rather than an exception.
        return null;
    }

    /**
     * check if resource is supported by this decoder
     */
    @Override
    public boolean handles(String model, Options options) throws IOException {
        boolean canHandle = false;
        // Empty or null models are rejected before toLowerCase, so no null dereference occurs
        // here.
        if (!TextUtils.isEmpty(model) && model.toLowerCase().startsWith("file://")) {
            canHandle = true;
        }
        return canHandle;
    }

    class FileResource implements Resource {

        public File mFile;

        public FileResource(File file) {
            mFile = file;
        }

        @Override
        public int getSize() {
            return (int) mFile.length();
        }

        @Override
        public Class<File> getResourceClass() {
            return File.class;
        }

        @Override
        public Object get() {
            return mFile;
        }

        @Override
        public void recycle() {

        }
    }

}
