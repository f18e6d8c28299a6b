/*
 * Minimal text-file helpers: writeFile replaces a file's whole content and readFile returns only
 * its first line. Both report failure through the return value instead of throwing.
 */
package com.tencent.reading.push.system.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    /**
     * The old file is deleted first so content replaces rather than appends; an IOException, for
     * example from a missing parent directory, returns false.
     */
    public static boolean writeFile(final String filePath, final String content) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A missing file or an IOException gives an empty string, while an existing empty file gives
     * null from readLine, so callers should test for both.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        BufferedReader bufferedReader = null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
            // Only the first line is read; JSONObject.toString output from PushIdCache escapes
            // newlines, so a file it wrote is read back whole.
            return bufferedReader.readLine();
        } catch (IOException e) {
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
