/*
 * Wraps an output stream and passes each write through to it, adding the number of bytes written
 * to a running total read by getCount. When it is built with a null stream, every call does
 * nothing and the count stays 0.
 */
package com.tencent.mtt.network;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream {

	private OutputStream out = null;
	private int count;
	private ProgressListener progressListener = null;
	
	public CountingOutputStream(OutputStream out) {
		this.out = out;
	}
	
	@Override
	public void write(int i) throws IOException {
		if (out != null) {
			out.write(i);
			addCount(1);
		}
	}
	
	@Override
	public void write(byte[] buf) throws IOException {
		if (out != null) {
			out.write(buf);
			// The whole array length is counted, so write(new byte[8]) adds 8.
			addCount(buf.length);
		}
	}
	
	@Override
	public void write(byte[] buf, int offset, int count) throws IOException {
		if (out != null) {
			out.write(buf, offset, count);
			addCount(count);
		}
	}
	
	
	@Override
	public void flush() throws IOException {
		if (out != null) {
			out.flush();
		}
	}
	
	@Override
	public void close() throws IOException {
		if (out != null) {
			out.close();
		}
	}
	
	public int getCount() {
		return this.count;
	}
	
	void addCount(int count) {
		// Zero or negative lengths leave the count unchanged and fire no progress, so write(buf,
		// 0, 0) adds nothing.
		if (count < 1) return;
		
		this.count += count;
		
		if (progressListener != null)
			progressListener.onProgress(count, 2);
	}
}
