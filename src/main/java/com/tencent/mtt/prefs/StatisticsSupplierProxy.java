/*
 * Implements IStatisticsSupplier by forwarding every call to whatever implementation AppManifest
 * returns at that moment. The extension is looked up again on each call, so one registered later
 * is picked up. When none is available, each method returns a fixed fallback: false for the
 * booleans, an empty string for the strings, and null for the object results. A nested holder
 * class lazily creates the single instance behind getInstance.
 */
package com.tencent.mtt.prefs;

import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.beacon.upload.TunnelInfo;
import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.IStatisticsSupplier;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public class StatisticsSupplierProxy implements IStatisticsSupplier {

	@Override
	public boolean userSpecialStat() {
		// This lookup is repeated in every method, with no caching, so each call pays the cost of
		// a query.
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.userSpecialStat();
		}
		return false;
	}

	@Override
	public boolean isBeaconDirectUploadEnabled() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.isBeaconDirectUploadEnabled();
		}
		return false;
	}

	@Override
	public boolean isDebugable() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.isDebugable();
		}
		return false;
	}

	@Override
	public String getAppKey() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getAppKey();
		}
		// The string getters fall back to an empty string rather than null, so callers can use the
		// result without a null check.
		return "";
	}

	@Override
	public String getChannelId() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getChannelId();
		}
		return "";
	}

	@Override
	public String getAppVersion() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getAppVersion();
		}
		return "";
	}

	@Override
	public String getUserId() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getUserId();
		}
		return "";
	}

	@Override
	public TunnelInfo getTunnelInfo() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getTunnelInfo();
		}
		// Object-valued getters return null when no supplier exists, so callers must check before
		// use.
		return null;
	}

	@Override
	public InitHandleListener getInitHandleListner() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getInitHandleListner();
		}
		return null;
	}

	@Override
	public boolean isUploadProcess() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.isUploadProcess();
		}
		return false;
	}

	@Override
	public String getRealTimeDebugV2AppKey() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getRealTimeDebugV2AppKey();
		}
		return "";
	}

	@Override
	public HashMap<String, String> getAdditionalInfo() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			return supplier.getAdditionalInfo();
		}
		// Without a supplier, this is null rather than an empty map.
		return null;
	}

	@Override
	public ScheduledExecutorService getScheduledService() {
		IStatisticsSupplier supplier = AppManifest.getInstance().queryExtension(IStatisticsSupplier.class, null);
		if (supplier != null) {
			// Without a supplier there is no executor, and callers get null.
			return supplier.getScheduledService();
		}
		return null;
	}

	/**
	 * The constructor is private, so instances come only from the holder below.
	 */
	private StatisticsSupplierProxy() {

	}

	private static class StatisticsSupplierProxyHolder {
		private static StatisticsSupplierProxy instance = new StatisticsSupplierProxy();
	}

	public static StatisticsSupplierProxy getInstance() {
		return StatisticsSupplierProxyHolder.instance;
	}

}
