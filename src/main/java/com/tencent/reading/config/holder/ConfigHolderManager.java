/*
 * Process-wide registry of config holders keyed by tag, filled once when the singleton is created.
 * parseAll runs every holder's parse over one server JSON object and gathers the non-null results
 * into a ConfigValueStore under each tag. saveAll writes each holder's cached value from a
 * ConfigAccessor back through that holder, and migrate passes the old and new remote config
 * objects to every holder. Iteration follows ConcurrentHashMap order, not registration order.
 */
package com.tencent.reading.config.holder;

import android.text.TextUtils;

import com.tencent.reading.bixin.config.SvTabConfigHolder;
import com.tencent.reading.bucketconfig.DailyTimelineConfigHolder;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.config2.ConfigData;
import com.tencent.reading.config2.ConfigDebugUtil;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.advert.AdvertConfigHolder;
import com.tencent.reading.config2.advert.ObsoleteAdConfigHolder;
import com.tencent.reading.config2.common.CommonConfigHolder;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.config2.detail.DetailRemoteConfigHolder;
import com.tencent.reading.config2.log.LogConfigHolder;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.config2.lovelife.LoveLifeRemoteConfigHolder;
import com.tencent.reading.config2.meta.RedConfigProvider;
import com.tencent.reading.config2.meta.StartupConfigProvider;
import com.tencent.reading.config2.mine.MineConfigProvider;
import com.tencent.reading.config2.network.NetworkConfigHolder;
import com.tencent.reading.config2.pic.PicRemoteConfigHolder;
import com.tencent.reading.config2.push.PushLegacyHolder;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.config2.viola.ViolaConfigHolder;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConfigHolderManager {

	/**
	 * Eager creation means all holders are built when this class is first initialized.
	 */
	private static final ConfigHolderManager instance = new ConfigHolderManager();

	private ConcurrentHashMap<String, ConfigHolder> holders = new ConcurrentHashMap<>();

	private ConfigHolderManager() {
		long now = System.currentTimeMillis();
		registerHolders();
	}

	public static ConfigHolderManager getInstance() {
		return instance;
	}

	/**
	 * If two holders share a tag, only the one registered later is kept.
	 */
	private void registerHolders() {
		register(SvTabConfigHolder.create());
		register(TimelineConfigHolder.create());
		register(DetailRemoteConfigHolder.create());
		register(VideoConfigHolder.create());
		register(CommonRemoteConfigHolder.create());
		register(MineConfigProvider.createProvider());
		register(LogConfigHolder.createHolder());
		register(PicRemoteConfigHolder.create());
		register(StartupConfigProvider.createProvider());
		register(RedConfigProvider.createProvider());
		register(AdvertConfigHolder.createHolder());
		register(ObsoleteAdConfigHolder.createHolder());
		register(PushLegacyHolder.createPushLegacyHolder());
		register(NetworkConfigHolder.create());
		register(CommonConfigHolder.create());
		register(DetailRemoteConfig2Holder.create());
		register(LoginConfigHolder.createHolder());
		register(LoveLifeRemoteConfigHolder.createHolder());
		register(ViolaConfigHolder.create());
		register(DailyTimelineConfigHolder.newInstance());
	}

	private void prepareParse(JSONObject json) {

	}

	private void register(ConfigHolder holder) {
		putHolder(holder.getTag(), holder);
	}

	/**
	 * ConcurrentHashMap rejects null keys, so a null tag throws here instead of returning null.
	 */
	public ConfigHolder getHolder(String tag) {
		if (holders.containsKey(tag)) {
			return holders.get(tag);
		}
		return null;
	}

	public void putHolder(String tag, ConfigHolder holder) {
		// Holders with an empty tag are dropped without notice.
		if (!TextUtils.isEmpty(tag)) {
			holders.put(tag, holder);
		}
	}

	public ConfigValueStore parseAll(JSONObject psd) {
		ConfigValueStore configs = ConfigValueStore.empty();
		// The early return needs both a null psd and no holders; when holders exist, a null psd
		// still reaches each parse.
		if (psd == null && CollectionUtils.isEmpty(holders)) {
			return configs;
		}
		prepareParse(psd);
		Object result;
		// An exception from one holder is logged and skipped, so the remaining holders still
		// parse.
		for (ConfigHolder holder : holders.values()) {
			if (holder != null) {
				final String tag = holder.getTag();
				try {
					result = holder.parse(psd);
					if (result != null) {
						configs.put(tag, result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UploadLogManager.error("configHolder", "tag: " + holder.getTag() + " exception: " + e.toString());
					ConfigDebugUtil.debugCheckEmpty(getClass().getSimpleName() + " tryParseConfig failure " + tag);
				}
			}
		}
		return configs;
	}

	public void migrate(RemoteConfig v1, RemoteConfigV2 v2) {
		long now = System.currentTimeMillis();
		if (v1 == null || v2 == null) {
			return;
		}
		if (CollectionUtils.isEmpty(holders)) {
			return;
		}

		Collection<ConfigHolder> list = holders.values();
		// The try wraps the whole loop, so an exception from one holder stops migration for every
		// holder after it.
		try {
			for (ConfigHolder holder : list) {
				holder.migrate(v1, v2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ConfigDebugUtil.debugCheckEmpty(getClass().getSimpleName() + " tryMigrateRemoteConfigV12V2 ");
		}
	}

	public void saveAll(ConfigAccessor store) {
		long now = System.currentTimeMillis();
		if (store == null) {
			return;
		}
		if (CollectionUtils.isEmpty(holders)) {
			return;
		}
		ConfigData settings;
		for (ConfigHolder holder : holders.values()) {
			settings = store.getConfig(holder.getTag());
			// Holders whose tag has no entry in the store are not saved.
			if(settings != null) {
				holder.save(settings);
			}
		}
	}

	public Map<String, ConfigHolder> getHolders() {
		// The live map is returned, so callers' changes alter this registry.
		return holders;
	}
}
