/*
 * Declares the service for recording image pipeline statistics, keyed by image URL. Its methods
 * start a record, add path and producer entries, and end the record. One URL can also be marked as
 * current, and logs can be read back for every URL or for the current image.
 */
package com.tencent.mtt.base.image;

import com.tencent.basesupport.ServiceProxy;
import java.util.Map;

public abstract interface IImagePipeStat
{
	/**
	 * Shared handle to the registered implementation; callers fetch it with get() and check the
	 * result for null.
	 */
	public static final ServiceProxy<IImagePipeStat> PROXY = ServiceProxy.create(IImagePipeStat.class);

	public abstract void addImageLogListener(ImageLogListener logListener);

	public abstract void addImagePath(String catUrl, int logFlag, int linkId, String path);

	public abstract void addImageProducerPath(String catUrl, int logFlag, String name, int size, String path);

	public abstract Categorizable<String, Map<Integer, Object>> getAllImageLog();

	public abstract Map<Integer, Object> getCurrentImageLog();

	public abstract String getCurrentImageUrl();

	public abstract void endImageRecord(String url, int logFlag, int linkId, String extra);

	public abstract void removeImageLogListener(ImageLogListener logListener);

	public abstract void setCurrentImageUrl(String catUrl);

	public abstract void startImageRecord(String url);
}
