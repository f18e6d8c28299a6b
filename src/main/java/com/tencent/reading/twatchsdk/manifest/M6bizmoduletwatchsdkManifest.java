/*
 * Declares, for a manifest framework, which lifecycle events the twatch module listens to and
 * which classes implement its supplier and service interfaces. Every class, interface and method
 * is named by a string, so the compiler will not catch a renamed or mistyped name. The framework,
 * not this class, reads these arrays and creates or looks up the named classes.
 */
package com.tencent.reading.twatchsdk.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduletwatchsdkManifest implements ModuleManifest {
	/**
	 * Both receivers name the same class, the same number and the same trailing string. They
	 * differ only in the event and method: the onResume event goes to onPushMessage, and the
	 * onStart event goes to onHandleAppLock.
	 */
	@Override
	public EventReceiverImpl[] eventReceivers() {
		return new EventReceiverImpl[]{
				new EventReceiverImpl(M6bizmoduletwatchsdkManifest.class, "LifeCycleBaseFragmentActivity.onResume", "com.tencent.reading.startup.twatch.KBPushStatManager", CreateMethod.GET, 1073741823, "onPushMessage", "EMITER"),
				new EventReceiverImpl(M6bizmoduletwatchsdkManifest.class, "LifeCycleBaseFragmentActivity.onStart", "com.tencent.reading.startup.twatch.KBPushStatManager", CreateMethod.GET, 1073741823, "onHandleAppLock", "EMITER")
		};
	}

	/**
	 * Maps eight supplier interfaces to one implementing class each. All eight use
	 * CreateMethod.GET, two empty string arrays and a final 0, so a new entry that follows this
	 * pattern differs only in its two class names.
	 */
	@Override
	public Implementation[] extensionImpl() {
		return new Implementation[]{
				new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.ISharePreferenceSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.SharePreferenceSupplier", new String[]{}, new String[]{

				}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.ILogInterface", CreateMethod.GET, "com.tencent.reading.startup.twatch.LogUtilsSupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.download.IDownloadSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.KbDownloadSupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.IQuaParamsSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.QUASupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.ICommonParamsSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.UserAgentSupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.ILbsSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.LbsSupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.IStatisticsSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.StatisticsSupplier", new String[]{}, new String[]{

		}, 0), new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.supplier.IChannelParamsSupplier", CreateMethod.GET, "com.tencent.reading.startup.twatch.ChannelSupplier", new String[]{}, new String[]{

		}, 0)
		};
	}

	/**
	 * Uses the shorter constructor with no arrays or trailing int. The logger is the only entry in
	 * the manifest created with CreateMethod.NEW, while every other entry uses GET.
	 */
	@Override
	public Implementation[] serviceImpl() {
		return new Implementation[]{
				new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.reading.twatch.ITWatchService", CreateMethod.GET, "com.tencent.reading.startup.twatch.TWatchInitManager"),
				new Implementation(M6bizmoduletwatchsdkManifest.class, "com.tencent.basesupport.ILogger", CreateMethod.NEW, "com.tencent.reading.startup.twatch.FloggerImpl")
		};
	}
}
