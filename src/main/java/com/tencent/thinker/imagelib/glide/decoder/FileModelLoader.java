package com.tencent.thinker.imagelib.glide.decoder;

import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public class FileModelLoader implements ResourceDecoder<String, File> {
    @Override
    public boolean handles(String model, Options options) throws IOException {
        return !TextUtils.isEmpty(model) &&
                model.toLowerCase().startsWith("file://");
    }

    @Override
    public Resource<File> decode(String model, int width, int height, Options options) throws IOException {
        String filePath = model.replace("file://", "").replace("FILE://", "");
        File file = new File(filePath);
        if (file.exists()) {
            return new FileFetcher(file);
        } else {
            // A missing file yields null rather than an exception.
            return null;
        }
    }

    class FileFetcher implements Resource<File> {
        private File file = null;

        public FileFetcher(File file) {
            this.file = file;
        }

        @Override
        public Class<File> getResourceClass() {
            return File.class;
        }

        @Override
        public File get() {
            return this.file;
        }

        @Override
        public int getSize() {
            // The file's length in bytes, cast to int, is reported as the resource size.
            return (int) file.length();
        }

        /**
         * Nothing is released here, and the file on disk is left as it is.
         */
        @Override
        public void recycle() {

        }
    }
}
