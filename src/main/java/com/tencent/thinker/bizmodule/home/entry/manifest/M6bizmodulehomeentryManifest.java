/*
 * Declares, as plain data, the classes the manifest framework wires into this module: four event
 * receivers, two extension implementations and six service implementations. Each target class and
 * interface is named by a string, so the compiler will not catch a rename or move, and these
 * strings must be updated by hand. The three methods share no state and build a new array on each
 * call.
 */
package com.tencent.thinker.bizmodule.home.entry.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulehomeentryManifest implements ModuleManifest {

	@Override
	public EventReceiverImpl[] eventReceivers() {
		// Each receiver entry gives the event name, the receiver class, how it is obtained, the
		// value 1073741823 shared by all four entries, the method to call on the receiver and the
		// tag EMITER. The method name must match a method on that class.
		EventReceiverImpl[] r = new EventReceiverImpl[] {
				new EventReceiverImpl(M6bizmodulehomeentryManifest.class,
						"EVENT_DENSITY_CHANGED",
						"com.tencent.reading.module.home.main.Navigate.NavigateManager",
						CreateMethod.GET, 1073741823,
						"onDensityChanged", "EMITER"),
				new EventReceiverImpl(M6bizmodulehomeentryManifest.class,
						"Router.Init",
						"com.tencent.reading.router.init.InitHomeEntrty",
						CreateMethod.NEW, 1073741823, "init", "EMITER"),
				new EventReceiverImpl(M6bizmodulehomeentryManifest.class,
						"EVENT_SPLASH_REMOVED",
						"com.tencent.reading.base.SplashEventReceiver",
						CreateMethod.GET, 1073741823,
						"onSplashRemoved", "EMITER"),
				new EventReceiverImpl(M6bizmodulehomeentryManifest.class,
						"kb.memory.low",
						"com.tencent.reading.system.ApplicationProxy",
						CreateMethod.NONE, 1073741823, "onMemoryTrigger",
						"EMITER") };
		return r;
	}

	@Override
	public Implementation[] extensionImpl() {
		// Extension entries map an interface name to an implementing class, and pass empty string
		// arrays and 0 as the last three arguments.
		Implementation[] r = new Implementation[] {
				new Implementation(
						M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension",
						CreateMethod.NEW,
						"com.tencent.reading.extension.CustomRemoteConfigExtension",
						new String[0], new String[0], 0),
				new Implementation(
						M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.system.KBIntentAgent$IKBIntentAgentExt",
						CreateMethod.NEW,
						"com.tencent.reading.intentagent.MainIntentAgentExt",
						new String[0], new String[0], 0) };
		return r;
	}

	@Override
	public Implementation[] serviceImpl() {
		// Service entries use the shorter four-argument form: owner, interface name, create method
		// and implementation class. ApplicationProxy here also appears above as the memory event
		// receiver.
		Implementation[] r = new Implementation[] {
				new Implementation(M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.IConfigService",
						CreateMethod.GET,
						"com.tencent.reading.boss.BossConfigServiceImpl"),
				new Implementation(
						M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.module.home.main.skin.ISkinHolder",
						CreateMethod.NEW,
						"com.tencent.reading.module.home.main.skin.SkinProxy"),
				new Implementation(
						M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.module.home.main.Navigate.INavigateManager",
						CreateMethod.NEW,
						"com.tencent.reading.module.home.main.Navigate.NavigateManagerProxy"),
				new Implementation(M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.IMainService",
						CreateMethod.GET,
						"com.tencent.reading.inhost.MainService"),
				new Implementation(M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.system.IApplicationProxy",
						CreateMethod.GET,
						"com.tencent.reading.system.ApplicationProxy"),
				new Implementation(
						M6bizmodulehomeentryManifest.class,
						"com.tencent.reading.mainfacade.IMineEntryControllerService",
						CreateMethod.GET,
						"com.tencent.reading.minetab.MineEntryController") };
		return r;
	}

}
