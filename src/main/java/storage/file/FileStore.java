/*
 * Reads and writes a single file at a fixed path, reporting failure through a boolean or a default
 * value instead of exceptions.
 */
package storage.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileStore {
	private String  storageTag = "WriterAndReader";
	private File    file = null;
	
	public FileStore(String filePath){
		this.file = new File(filePath);
	}
	
	/**
	 * Overwrites the whole file, since append is false; returns false if creating directories,
	 * opening or writing throws.
	 */
	public final boolean writeBytes(byte[] content) {
		FileOutputStream fos = null;
		try {
		    // Missing parent directories are created first, because FileOutputStream cannot create
		    // them.
		    if (!file.exists()) {
		    	File filePath = file.getAbsoluteFile().getParentFile();
		    	if (!filePath.exists()) {
		    		filePath.mkdirs();
		    		file.createNewFile();
				}
		    }
		    fos = new FileOutputStream(file, false);
			fos.write(content);
			fos.close();
		} catch (Exception e) {
			try {
				fos.close();
			} catch (Exception ex) {}
			return false;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {}
		}
		return true;
	}
	
	/**
	 * Reads all bytes in 10 KB chunks and decodes them with the platform default charset; returns
	 * def when the file is missing or reading fails.
	 */
	public final String readText(String def){
        String data = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
		try {
            if(!file.exists()) {
            	return def;
            }
			fis = new FileInputStream(file.getAbsolutePath());
			byte[] readBuffer = new byte[10240];
			int n = 0;
			while (( n = fis.read(readBuffer)) != -1) {
				baos.write(readBuffer, 0, n);
			}
			baos.close();
			byte[] audioBytes = baos.toByteArray();
			data = new String(audioBytes);
			fis.close();
		} catch (Exception e) {
			return def;
		} finally {
			try {
				fis.close();
			} catch (Exception e2) {
			}
			try {
				baos.close();
			} catch (Exception e) {
			}
		}
		return data;
	}
}
