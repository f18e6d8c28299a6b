/*
 * Keeps a per-network cache of domain-to-IP lists and picks an IP for a host by rotating through
 * its cached entries. Entries that are due for refresh are refetched from a resolver endpoint in
 * batched HTTP queries. All state lives in dnsModels, keyed by the current network id; each
 * network maps domain names to a DNSItem holding an IP list, a current index, a rotation counter
 * and refresh bookkeeping. resolveIp reads that map and queues due domains; after a one-second
 * delay they are sent in batches of at most five, and the HttpCallback methods either merge the
 * answers or count a failed attempt. Callers report connection outcomes through markIpSuccess,
 * markIpFailed and expireIp, and changes are written to storage on a pool thread.
 */
package com.tencent.renews.network.http.dns;

import android.os.Build;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.renews.network.http.task.HttpTaskLauncher;
import com.tencent.renews.network.http.task.PoolTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.ServiceUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

/**
 * dns优化逻辑类
 * 
 */
public class HttpDnsOptimizer implements HttpCallback {

	/**
	 * dns数据存储key
	 */
	private static final String dnsKeyName = "dns_key_" + NetworkManager.getAppId();

	/**
	 * dns配置的存储key
	 */
	private static final String spConfigKey = "sp_dns_config_" + NetworkManager.getAppId();

	/**
	 * 默认的服务器ip地址
	 */
	private static final String[] defaultIps = { "203.0.113.8" };

	/**
	 * 应用默认的dns域名
	 */
	private static final String[] presetDomains = { "resolver.example", "content.example", "service.example", "images.example" };

	/**
	 * Volatile so the unlocked first check in getInstance never sees a partly constructed
	 * optimizer.
	 */
	private static volatile HttpDnsOptimizer instance;

	// 域名地址信息
	private HashMap<String, DNSModel> dnsModels;

	// 待更新的域名，延迟后批量更新
	private final List<String> pendingDomains = new ArrayList<>();

	/**
	 * Every query built here carries this object as its tag, and the callbacks ignore any request
	 * whose tag is not equal to it.
	 */
	private Object requestTag = new Object();

	/**
	 * Used both to shuffle default IPs and to generate the seq of each query; it is created after
	 * loadData and recreated by resetAll.
	 */
	private Random random;

	/**
	 * Created in loadData; saveData uses it from a pool thread while holding the optimizer's lock.
	 */
	private DNSModelManager dnsStore;

	/**
	 * Non-null only while a delayed batch is scheduled; read and written only under the
	 * pendingDomains lock, and the task clears it itself.
	 */
	private Runnable pendingBatchTask;

	private HttpDnsOptimizer() {
		try {
			// loadData leaves dnsModels non-null even on failure, so the logging and reset below
			// can iterate it.
			loadData();
			this.random = new Random();
			logNetworkData(" init dump load data from sp [NewVersion] ");
			// Marks every cached IP usable again and zeroes the counters, so failures recorded in
			// a previous run do not block IPs now.
			this.resetModels();
		} catch (Exception e) {
			// Any failure here drops all in-memory models and deletes the new-format store, so the
			// instance starts empty rather than half loaded.
			LogUtils2.logError("HttpOptimizer", LogUtils2.getStackTraceString(e));
			// 发生异常,恢复初始化
			this.resetAll();
		}
	}

	/**
	 * 获取httpDns优化实现实例
	 *
	 */
	public static HttpDnsOptimizer getInstance() {
		if (instance == null) {
			synchronized (HttpDnsOptimizer.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from building two instances.
				if (instance == null) {
					instance = new HttpDnsOptimizer();
				}
			}
		}

		return instance;
	}

	private void loadData() {
		try {
			// Order of preference: stored new-format models if non-empty, otherwise old-format
			// data converted to models, otherwise an empty map.
			this.dnsStore = new DNSModelManager();
			// 读取本地存储的dns数据结构
			dnsModels = this.dnsStore.loadModels();
			if (!this.dnsStore.isModelMapEmpty(dnsModels)) {
				// 新版本存储可用则优先使用
				LogUtils2.log("DNSModelManager", "New DnsModeData is Ready. Ignore Old Version");
				return;
			}
			// 旧版本可用时，进行升级
			HashMap<String, Object> dnsStore = (HashMap<String, Object>) loadOldData();
			// Only when the old store has entries are they converted and the old keys removed;
			// this method does not write the converted models to the new store itself.
			if (this.dnsStore.hasItems((HashMap) dnsStore)) {
				HashMap<String, DNSModel> dnsModel = this.dnsStore.buildModels((HashMap) dnsStore);
				dnsModels = dnsModel;
				this.clearOldData();
				LogUtils2.log("DNSModelManager", "DNSModelData Upgrade From Old Data. Clean Old Data.");
			}
		} catch (Exception e) {
			LogUtils2.logError("DNSModelManager", "InitData in HttpOptimizer Failed.", e);
		} finally {
			// Guarantees a non-null map even when the store throws, so later code can call
			// dnsModels methods without a null check.
			if (dnsModels == null) {
				dnsModels = new HashMap<>();
			}
		}
	}

	/**
	 * 重置模型数据：回复未检查状态
	 * 
	 */
	private void resetModels() {
		for (Entry<String, DNSModel> entry : dnsModels.entrySet()) {
			String networkId = entry.getKey();
			DNSModel dnsModel = entry.getValue();
			// resetStatus true and collectOutsideUpdates false, so items are reset but no refresh
			// is scheduled and the returned list is null.
			this.resetItems(dnsModel.dnsDomainList, true, false);
		}
	}

	private void logNetworkData(String message) {
		Set<Entry<String, DNSModel>> entrySet = dnsModels.entrySet();
		for (Entry<String, DNSModel> entry : entrySet) {
			String networkId = entry.getKey();
			// Writes one log entry per stored network, each listing all of that network's items.
			LogUtils2.log("HttpOptimizer", message + describeNetwork(networkId) + "\n");
		}
	}

	private String describeNetwork(String networkId) {
		StringBuilder builder = new StringBuilder();
		builder.append("networkId:" + networkId + "\n");

		HashMap<String, DNSItem> domainMap = null;
		if (dnsModels.containsKey(networkId)) {
			DNSModel dnsModel = dnsModels.get(networkId);
			domainMap = dnsModel.dnsDomainList;
		}

		if (domainMap != null) {
			Set<Entry<String, DNSItem>> entrySet = domainMap.entrySet();
			for (Entry<String, DNSItem> entry : entrySet) {
				DNSItem item = entry.getValue();
				builder.append(item.toString());
				builder.append("\n");
			}
		} else {
			// Reached both when the network has no model and when its model holds a null map.
			builder.append("domainMap is empty!");
		}

		return builder.toString();
	}

	// -------------------------------------------------------------------------------
	
	private void logParsedItem(String seq, DNSItem item) {
		if (item != null) {
			// Logs nothing for a null item.
			LogUtils2.log("HttpOptimizer", "seq:" + seq + " current network:" + currentNetworkId() + " local ip:" + localIp() + " parseResponse object data:" + item.toString());
		}
	}

	// -------------------------------------------------------------------------------

	/**
	 * 对于某一个域名, 请求优化服务端, 获取ip地址
	 *
	 */
	public synchronized IpItem getIpItem(String domainName) {
		try {
			// Never returns null. When no usable cached IP exists, or resolution throws, it
			// returns an IpItem whose ip is the domain name itself. For example, the first call
			// for content.example finds no entry, resolveIp returns null, and the caller gets ip
			// "content.example".
			IpItem ipItem = resolveIp(domainName);
			if (ipItem != null && ipItem.getIp() != null && !ipItem.getIp().equals("")) {
				return ipItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		IpItem localIp = new IpItem();
		// 保证ip不为空
		localIp.setIp(domainName);
		return localIp;
	}

	private void setDefaultIp(DNSItem item) {
		LogUtils2.log("HttpOptimizer", "setDefault domain:" + item.getDn() + " in networkId:" + currentNetworkId());
		// 初始化默认的ip
		List<IpItem> ipList = buildIpItems();

		IpItem defaultIpItem = new IpItem();
		// The resolver host is appended after the default IPs as a last-resort entry, and the
		// index restarts at 0.
		defaultIpItem.setIp("resolver.example");
		ipList.add(defaultIpItem);
		item.setIndex(0);
		item.setIplist(ipList);
	}

	/**
	 * 初始化默认的ip
	 */
	private List<IpItem> buildIpItems() {
		// One slot of extra capacity leaves room for the resolver-host entry that callers append.
		List<IpItem> ipList = new ArrayList<IpItem>(defaultIps.length + 1);
		// 添加默认的ip
		for (int i = 0; i < defaultIps.length; i++) {
			IpItem ipItem = new IpItem();
			ipItem.setIp(defaultIps[i]);
			ipList.add(ipItem);
		}

		// Swaps each position with a random position; with the single default IP the list is
		// unchanged.
		for (int i = 0; i < ipList.size(); i++) {
			int j = random.nextInt(ipList.size());
			IpItem item = ipList.get(i);
			ipList.set(i, ipList.get(j));
			ipList.set(j, item);
		}

		return ipList;
	}

	/**
	 * 合并ip列表,默认放在这个ip列表的结尾, 同时保留原有的ip列表
	 * 
	 *
	 */
	private void mergeDefaultIps(DNSItem item) {
		if (item == null) {
			return;
		}

		List<IpItem> ipList = item.getIplist();
		for (int i = 0; i < ipList.size(); i++) {
			IpItem ipItem = ipList.get(i);
			if ("resolver.example".equalsIgnoreCase(ipItem.getIp())) {
				ipList.remove(i);
				// Steps back after a removal so the element that shifted into position i is also
				// checked.
				i--;
			}
		}

		List<IpItem> defaultIpList = buildIpItems();
		for (int i = 0; i < defaultIpList.size(); i++) {
			IpItem item1 = defaultIpList.get(i);
			if (!ipList.contains(item1)) {
				ipList.add(item1);
			}
		}

		// 默认的提供服务端解析的服务的域名
		IpItem defaultIpItem = new IpItem();
		defaultIpItem.setIp("resolver.example");
		ipList.add(defaultIpItem);
	}

	public synchronized IpItem resolveIp(String domainName) {
		// 获取当前网络环境的标识, 数据新旧校验根据此参数判断
		String networkId = currentNetworkId();
		HashMap<String, DNSItem> domainMap = null;

		if (dnsModels.containsKey(networkId)) {
			DNSModel dnsModel = dnsModels.get(networkId);
			domainMap = dnsModel.dnsDomainList;
			if (domainMap != null && domainMap.containsKey(domainName)) {
				DNSItem item = domainMap.get(domainName);
				refreshIfNeeded(domainName, item);
				return pickIp(domainName, item);
			}
		}

		// On a miss the item is created first so refreshIfNeeded can stamp and queue it. Only the
		// resolver host gets an answer right away, from the defaults, so queries to it can reach
		// an IP before any response has arrived; other domains return null this time.
		DNSItem item = addDnsItem(domainName, domainMap, networkId);
		refreshIfNeeded(domainName, item);
		if (!("resolver.example".equalsIgnoreCase(domainName))) {
			return null;
		}

		setDefaultIp(item);
		return pickIp(domainName, item);
	}

	private IpItem pickIp(String domainName, DNSItem item) {
		List<IpItem> ipList = item.getIplist();
		if (ipList == null || ipList.size() <= 0) {
			return null;
		}

		IpItem ipItem = null;
		int index = item.getIndex();
		// roundTimes at or above the list size means every IP was tried since the last reset, so
		// null is returned without probing again.
		if (index < 0 || index >= ipList.size() || item.getRoundTimes() >= ipList.size()) {
			return null;
		}
		ipItem = ipList.get(index);
		if (ipItem.isSucess()) {
			return ipItem;
		}

		// Advances at most through the untried remainder, counting each step in roundTimes. For
		// example, with 3 IPs, index 0 failed and roundTimes 0, it checks index 1 and then 2. If
		// both fail, the index wraps to 0 and roundTimes reaches 3, and later calls return null
		// until resetItem zeroes it.
		int round = ipList.size() - item.getRoundTimes();
		// 轮询获取成功的ip
		for (int i = 0; i < round; i++) {
			item.setRoundTimes(item.getRoundTimes() + 1);
			index++;
			index = index % ipList.size();
			item.setIndex(index);
			ipItem = ipList.get(index);
			if (ipItem.isSucess()) {
				break;
			}
		}

		// Persists the moved index and counter; this is reached only when the IP at the starting
		// index was not usable.
		saveData(dnsModels);
		// 所有ip都不可用时返回null
		if (ipItem.isSucess()) {
			return ipItem;
		}
		return null;
	}

	private DNSItem addDnsItem(String domainName, HashMap<String, DNSItem> domainMap, String networkId) {
		LogUtils2.log("HttpOptimizer", "addDNSItem domain:" + domainName + " in networkId:" + currentNetworkId());
		DNSItem item = new DNSItem();
		// 0 marks an item created locally; handleQueryResult sets 1 on items taken from a
		// response.
		item.setFrom(0);
		item.setDn(domainName);
		if (domainMap == null) {
			// A new map is created when the network has no map yet; it is registered under the
			// network id just below.
			domainMap = new HashMap<>();
		}
		domainMap.put(domainName, item);

		// Rewraps the map in a new DNSModel. The item's networkId is still unset and is stamped
		// only when needsUpdate first returns true.
		dnsModels.put(networkId, new DNSModel(domainMap));
		return item;
	}

	public boolean needsUpdate(DNSItem item) {
		long now = System.currentTimeMillis();
		// Attempt limit: 5 for the resolver host and 3 for any other domain. handleQueryFailure
		// raises the count and resetItem sets it back to 0.
		int maxUpdateCount = "resolver.example".equals(item.getDn()) ? 5 : 3;
		// 控制更新的动作间隔为1分钟
		if (item.getNextUpdateTime() <= now && item.getUpdateCount() < maxUpdateCount) {
			// Returning true has side effects: the item is stamped with the current network and
			// pushed a minute ahead, so repeat calls within that minute return false.
			item.setNetworkId(currentNetworkId());
			item.setNextUpdateTime(now + 60000L);
			return true;
		}
		return false;
	}

	private boolean refreshIfNeeded(String domainName, DNSItem item) {
		boolean needsUpdated = false;
		if (needsUpdate(item)) {
			// Queues the domain without sending it here; the request goes out in a batch after the
			// one-second delay in queueDomain.
			queueDomain(domainName);
			needsUpdated = true;
		}

		return needsUpdated;
	}

	/**
	 * ip请求成功，供外部调用
	 * 
	 */
	public synchronized void markIpSuccess(String domainName, IpItem ipItem) {
		if (domainName == null || ipItem == null) {
			return;
		}

		ipItem.setSucess(true);
		// Success stays valid for 120 seconds; expireIp compares against this time.
		ipItem.setValidTime(System.currentTimeMillis() + 120000L);
	}

	/**
	 * 单个ip有效期过期时标记为不可用
	 * 
	 */
	public synchronized void expireIp(String domainName, IpItem ipItem) {
		if (domainName == null || ipItem == null) {
			return;
		}

		// Skipped while offline, so a network outage cannot expire every IP at once.
		if (!NetStatusReceiver.isNetworkAvailable()) {
			// 无网络时不处理
			return;
		}

		long expireTime = ipItem.getValidTime();
		// An IP that resetItem set usable with validTime 0 expires on the first expireIp call.
		if (expireTime <= System.currentTimeMillis()) {
			// 有效期已过，标记为不可用
			ipItem.setSucess(false);
		}
	}

	/**
	 * ip请求失败，供外部调用
	 *
	 */
	public synchronized void markIpFailed(String domainName, IpItem ipItem) {
		if (domainName == null || ipItem == null) {
			return;
		}

		// While offline a failure says nothing about the IP, so it keeps its status.
		if (!NetStatusReceiver.isNetworkAvailable()) {
			// 无网络时不处理
			return;
		}
		ipItem.setSucess(false);
	}

	// ------------------------------------------------------------------------------------------

	private synchronized void handleQueryResult(QueryExtraInfo info, DNSList dnsList) {
		try {
			String networkId = currentNetworkId();
			List<DNSItem> dataList = dnsList.getData();
			if (dataList != null && dataList.size() > 0) {
				HashMap<String, DNSItem> domainMap = null;
				if (dnsModels.containsKey(networkId)) {
					DNSModel dnsModel = dnsModels.get(networkId);
					domainMap = dnsModel.dnsDomainList;
				} else {
					// With no model for this network, the map is empty and every returned item is
					// skipped below.
					domainMap = new HashMap<>();
				}

				boolean modified = false;
				for (int i = 0; i < dataList.size(); i++) {
					DNSItem item = dataList.get(i);
					item.setFrom(1);
					String dn = item.getDn();
					DNSItem oldItem = domainMap.get(dn);
					// Accepts only domains already tracked and stamped with the current network,
					// so answers that arrive after a network switch are dropped.
					if (oldItem == null || !oldItem.getNetworkId().equals(networkId)) {
						continue;
					}
					logParsedItem(info.seq, item);
					// Next refresh comes after the larger of 300 s and the returned TTL. A TTL of
					// "60" gives now + 300000 ms; "600" gives now + 600000 ms. A non-numeric TTL
					// throws, which is logged by the catch below before saveData is reached.
					item.setNextUpdateTime(System.currentTimeMillis() + Math.max(300000, Integer.valueOf(item.getTtl()) * 1000));
					if ("resolver.example".equalsIgnoreCase(dn)) {
						mergeDefaultIps(item);
					}
					domainMap.put(dn, item);
					if (info.domains != null) {
						// Removing answered domains leaves info.domains holding only the
						// unanswered ones, which are handed to handleQueryFailure below to count
						// an attempt.
						info.domains.remove(dn);
					}
					modified = true;
				}

				if (modified) {
					// Rewraps the same map and persists it only if at least one item was replaced.
					dnsModels.put(networkId, new DNSModel(domainMap));
					saveData(dnsModels);
				}
				if (info.domains != null && info.domains.size() > 0) {
					handleQueryFailure(info);
				}
			} else {
				handleQueryFailure(info);
			}
		} catch (Exception e) {
			LogUtils2.logError("HttpOptimizer", "updateDNSList", e);
			e.printStackTrace();
		}
	}

	private synchronized void handleQueryFailure(QueryExtraInfo info) {
		// Null info or seq, or an empty domain list, is only logged; no counter changes.
		if (info == null || info.seq == null) {
			LogUtils2.logError("HttpOptimizer", "updateFail seq: null current network:" + currentNetworkId() + " local ip:" + localIp());
			return;
		}
		List<String> domains = info.domains;
		if (domains == null || domains.size() <= 0) {
			LogUtils2.logError("HttpOptimizer", "updateFail domains null" + " current network:" + currentNetworkId() + " local ip:" + localIp());
			return;
		}

		LogUtils2.log("HttpOptimizer", "seq:" + info.seq + " current network:" + currentNetworkId() + " local ip:" + localIp() + " updateFail  domains:" + domains.toString());

		try {
			String networkId = currentNetworkId();

			if (!dnsModels.containsKey(networkId)) {
				return;
			}
			DNSModel dnsModel = dnsModels.get(networkId);
			HashMap<String, DNSItem> domainMap = dnsModel.dnsDomainList;
			if (domainMap == null) {
				return;
			}

			for (String domain : domains) {
				if (!domainMap.containsKey(domain)) {
					continue;
				}
				DNSItem item = domainMap.get(domain);
				// Only items stamped with the current network are counted, so failures of requests
				// sent on another network do not use up this network's attempts.
				if (item == null || !item.getNetworkId().equals(networkId)) {
					continue;
				}
				// Each failed attempt counts toward the limit in needsUpdate; this method does not
				// save.
				item.setUpdateCount(item.getUpdateCount() + 1);
				LogUtils2.log("HttpOptimizer", "seq:" + info.seq + " current network:" + currentNetworkId() + " local ip:" + localIp() + " updateFail  domain:" + domain + " try count:" + item.getUpdateCount());
			}
		} catch (Exception e) {
			LogUtils2.logError("HttpOptimizer", "updateFail", e);
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------------------

	/**
	 * 重新设置数据，增加还是未检查状态, 收集需要更新的域名
	 *
	 */
	private List<String> resetItems(HashMap<String, DNSItem> domainMap, boolean resetStatus, boolean collectOutsideUpdates) {
		// Returns null when the map is null or collection is off, and a possibly empty list
		// otherwise.
		if (domainMap == null) {
			return null;
		}

		List<String> retUpdates = null;
		if (collectOutsideUpdates) {
			retUpdates = new ArrayList<>();
		}

		Set<Entry<String, DNSItem>> entrySet = domainMap.entrySet();
		for (Entry<String, DNSItem> entry : entrySet) {
			DNSItem item = entry.getValue();
			if (item == null) {
				continue;
			}

			// Resetting before needsUpdate means a forced reset also clears exhausted attempt
			// counts, so those domains can be collected in the same pass.
			if (resetStatus) {
				this.resetItem(item);
			}

			if (collectOutsideUpdates
					&& !"".equals(item.getDn())
					&& this.needsUpdate(item)) {
				retUpdates.add(item.getDn());
			}
		}

		return retUpdates;
	}

	/**
	 * app切换到前台, 批量发起域名更新
	 *
	 */
	public synchronized void onAppForeground() {
		LogUtils2.log("HttpOptimizer",
				"app comes to foreground. isEnableDNS:" + NetworkChecker2.isAvailable()
						+ " local ip:" + localIp() + "\n" + "current network data:\n" + describeNetwork(currentNetworkId()));
		logDnsSwitches();
		// Forced: statuses and counters are reset before collecting, so every domain past its
		// refresh time is refetched.
		updateAllDomains(true);
	}

	/**
	 * 网络发生变化, 批量发起域名更新
	 *
	 */
	public synchronized void onNetworkChanged() {
		LogUtils2.log("HttpOptimizer",
				"onNetWorkChanged. isEnableDNS:" + NetworkChecker2.isAvailable()
						+ " local ip:" + localIp() + "\n" + "current network data:\n" + describeNetwork(currentNetworkId()));
		logDnsSwitches();
		// Not forced: only domains past their refresh time and under the attempt limit are
		// refetched, with statuses kept.
		updateAllDomains(false);
	}

	public synchronized void clearCellularIps() {
		if (NetStatusReceiver.getInstance().isDualSimCard2()) {
			if (NetStatusReceiver.isMobileNetwork()) {
				// 双卡且使用蜂窝网络时，清除当前网络的ip数据
				LogUtils2.log("HttpOptimizer", "DualSimCard. clear IP when cellular data service network");
				// Drops the whole model for the current network in memory only; the next lookup
				// rebuilds an empty entry.
				dnsModels.remove(currentNetworkId());
			}
		}
	}

	private void logDnsSwitches() {
		// Logs the switch values only outside debug mode and when NetworkChecker2 reports
		// unavailable.
		if (!NetworkManager.isDebugMode() && !NetworkChecker2.isAvailable()) {
			LogUtils2.log("HttpOptimizer", "localEnableDns=" + CgiCacheUtils.isCgiSecure() + " remoteEnableDns=" + CgiCacheUtils.isCgiFallback() + " proxy=" + NetStatusReceiver.getProxy() + " dualSims="
					+ NetStatusReceiver.getInstance().isDualSimCard2() + " SDK_INT=" + Build.VERSION.SDK_INT);
		}
	}

	private void updateAllDomains(boolean forceUpdate) {
		if (!NetworkChecker2.isAvailable()) {
			return;
		}
		try {
			HashMap<String, DNSItem> domainMap = null;
			if (dnsModels.containsKey(currentNetworkId())) {
				DNSModel dnsModel = dnsModels.get(currentNetworkId());
				domainMap = dnsModel.dnsDomainList;
			}
			// Registers any missing preset domains for the current network before collecting.
			fillDefaultDomains(domainMap);
			if (domainMap != null) {
				List<String> updateDomains = resetItems(domainMap, forceUpdate, true);
				if (updateDomains != null && updateDomains.size() > 0) {
					sendBatchQueries(updateDomains);
				}
			}

		} catch (Exception e) {
			LogUtils2.logError("HttpOptimizer", "batchResetAndUpdateIfNeeds failed. ResetAll", e);
			// Any failure here drops all cached data and deletes the new-format store.
			this.resetAll();
		}

	}

	/**
	 * 初始化默认的dns配置
	 */
	private void fillDefaultDomains(HashMap<String, DNSItem> oldDomainMap) {
		HashMap<String, DNSItem> domainMap = oldDomainMap;
		if (oldDomainMap == null) {
			domainMap = new HashMap<>();
			List<String> domains = presetDomainList();
			this.addDomains(domains, domainMap);
		} else {
			List<String> defaultDomains = presetDomainList();
			for (DNSItem item : oldDomainMap.values()) {
				// For example, a map that already holds content.example gets resolver.example,
				// service.example and images.example added.
				if (defaultDomains.contains(item.getDn())) {
					defaultDomains.remove(item.getDn());
				}
			}
			if (defaultDomains != null && defaultDomains.size() > 0) {
				this.addDomains(defaultDomains, domainMap);
			}
		}
		// Registers the map under the current network even when it was newly created above.
		dnsModels.put(currentNetworkId(), new DNSModel(domainMap));
	}

	private void addDomains(List<String> domains, HashMap<String, DNSItem> domainMap) {
		if (domains != null) {
			String netWorkId = currentNetworkId();
			for (String dn : domains) {
				addDnsItem(dn, domainMap, netWorkId);
			}
		}
	}

	private List<String> presetDomainList() {
		// A fresh list on each call, so fillDefaultDomains can remove from it without touching the
		// preset array.
		List<String> domains = new ArrayList<String>();
		if (presetDomains != null && presetDomains.length > 0) {
			for (String dn : presetDomains) {
				domains.add(dn);
			}
		}
		return domains;
	}

	/**
	 * 恢复初始化状态
	 *
	 */
	private void resetItem(DNSItem item) {
		// Index is kept, but all IPs become usable with validTime 0 and both counters restart, so
		// pickIp can rotate again.
		item.setUpdateCount(0);
		item.setRoundTimes(0);
		List<IpItem> ipList = item.getIplist();
		for (int i = 0; i < ipList.size(); i++) {
			ipList.get(i).setSucess(true);
			ipList.get(i).setValidTime(0);
		}
	}

	private void resetAll() {
		// dnsStore is kept, so later saves still write through the same store.
		this.dnsModels = new HashMap<>();
		this.random = new Random();
		this.initDefaultStore();
	}

	private void queueDomain(String domainName) {
		// Coalesces requests: the first call schedules the task 1 s later, and calls inside that
		// window only append to the list.
		synchronized (pendingDomains) {
			// 延迟一秒执行批量请求
			pendingDomains.add(domainName);
			if (pendingBatchTask != null) {
				return;
			}
			pendingBatchTask = new Runnable() {
				@Override
				public void run() {
					synchronized (pendingDomains) {
						LogUtils2.log("HttpOptimizer", " current network: current network:" + currentNetworkId() + " local ip:" + localIp() + " pending batch dns query domains:" + pendingDomains.toString());
						// sendBatchQueries copies each slice into its own list, so clearing
						// pendingDomains afterwards does not change batches already sent.
						sendBatchQueries(pendingDomains);
						pendingDomains.clear();
						pendingBatchTask = null;
					}
				}
			};
			TaskScheduler.getInstance().postDelayed(pendingBatchTask, 1000L);
		}
	}

	private void sendBatchQueries(List<String> domainNames) {
		// Nothing is sent and no failure is counted while the network is unavailable.
		if (!NetStatusReceiver.isNetworkAvailable()) {
			return;
		}
		// 每一次最大拉取任务5个
		int maxCount = 5;
		int srcPos = 0;
		while (true) {
			// Slices in steps of five: 12 domains give [0,5), [5,10) and [10,12).
			int endIndex = srcPos + maxCount;
			endIndex = Math.min(endIndex, domainNames.size());
			if (!(srcPos < domainNames.size())) {
				break;
			}
			List<String> batch = new ArrayList<String>(domainNames.subList(srcPos, endIndex));

			// A random seq per batch; onHttpRecvOK accepts a response only if it echoes this
			// value.
			String seq = String.valueOf(random.nextInt());
			HttpRequest3 httpRequest3 = buildQueryRequest(batch, seq);

			QueryExtraInfo extraInfo = new QueryExtraInfo();
			// The batch list travels with the request so responses and failures can be tied back
			// to these domains.
			extraInfo.domains = batch;
			extraInfo.seq = seq;
			httpRequest3.setExtraInfo(extraInfo);
			httpRequest3.setIsDataProcessOnUIThread(false);

			LogUtils2.log("HttpOptimizer", "seq:" + seq + " current network:" + currentNetworkId() + " local ip:" + localIp() + " start dns request  domains:" + batch.toString() + " through " + "resolver.example");

			HttpTaskLauncher.submitHttpRequest(httpRequest3, this);
			srcPos += maxCount;
		}
	}

	public HttpRequest3 buildQueryRequest(List<String> domains, String seq) {
		// Removes names that URI.create rejects from the given list, which is the same batch later
		// stored in the extra info, so rejected names are never counted as failures.
		for (Iterator<String> iterator = domains.iterator(); iterator.hasNext();) {
			String dn = iterator.next();
			try {
				URI.create(dn);
			} catch (Throwable e) {
				iterator.remove();
				LogUtils2.logError("HttpOptimizer", "dns query invalid dn:" + dn + " stackTrace:" + LogUtils2.getStackTraceString(e));
				e.printStackTrace();
			}
		}

		// For example, ["content.example","images.example"] with seq "42" yields the URL serverUrl
		// + "dnsQuery?dn=content.example,images.example&seq=42".
		String dn = StringUtils2.join(domains, ",");
		HttpRequest3 httpRequest3 = new HttpRequestImpl();
		httpRequest3.setGzip(true);
		// This tag is what the callbacks check before handling a response.
		httpRequest3.setTag(requestTag);
		// 不需要认证
		httpRequest3.setNeedAuth(false);

		httpRequest3.mTagJsonParser = null;
		httpRequest3.setSort("POST");
		httpRequest3.addUrlParams("format", "json");
		httpRequest3.addUrlParams("appid", "YOUR_APP_ID");

		String url = NetworkSettings.serverUrl + "dnsQuery?dn=" + dn + "&seq=" + seq;
		httpRequest3.setUrl(url);
		return httpRequest3;
	}

	private static DNSList parseResponse(HttpRequest3 httpRequest3, Object data) {
		// The response body must be a String holding JSON; any cast or parse error returns null.
		try {
			String jsonString = (String) data;
			String seq = null;
			if (httpRequest3.getExtraInfo() instanceof QueryExtraInfo) {
				seq = ((QueryExtraInfo) httpRequest3.getExtraInfo()).seq;
			}
			LogUtils2.log("HttpOptimizer", "seq:" + seq + " parseResponse json data:" + jsonString);
			DNSList dnsList = ServiceUtils.getService(jsonString, DNSList.class);
			return dnsList;

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onHttpRecvOK(HttpRequest3 httpRequest3, Object data) {
		// Responses to requests not built by this optimizer are ignored.
		if (httpRequest3 == null || !requestTag.equals(httpRequest3.getTag())) {
			return;
		}
		String seq = null;
		DNSList dnsList = parseResponse(httpRequest3, data);
		if (dnsList == null) {
			// An unparseable response returns early without counting a failed attempt.
			return;
		}
		QueryExtraInfo info = (QueryExtraInfo) httpRequest3.getExtraInfo();
		String retCode = dnsList.getRet();
		String domains = null;
		if (info != null) {
			seq = info.seq;
			if (info.domains != null) {
				domains = info.domains.toString();
			}
		}
		LogUtils2.log("HttpOptimizer", "seq:" + seq + " onHttpRecvOK " + " domains:" + domains + " retcode:" + retCode + " from network seq:" + dnsList.getSeq());
		// Answers are merged only when the echoed seq matches and ret is "0"; any other answer
		// counts a failed attempt for the batch's domains.
		if (info != null && seq != null && seq.equals(dnsList.getSeq()) && "0".equals(retCode)) {
			handleQueryResult(info, dnsList);
		} else {
			handleQueryFailure(info);
		}
	}

	@Override
	public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String errMsg) {
		if (httpRequest3 == null || !requestTag.equals(httpRequest3.getTag())) {
			return;
		}

		String seq = null;
		QueryExtraInfo info = (QueryExtraInfo) httpRequest3.getExtraInfo();
		String domains = null;
		if (info != null) {
			seq = info.seq;
			if (info.domains != null) {
				domains = info.domains.toString();
			}
		}
		LogUtils2.log("HttpOptimizer", "seq:" + seq + " onHttpRecvError " + " domains:" + domains + " retcode:" + httpCode.name() + " msg:" + errMsg);
		// A transport error counts as a failed attempt for every domain in the batch.
		handleQueryFailure(info);
	}

	@Override
	public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
		if (httpRequest3 == null || !requestTag.equals(httpRequest3.getTag())) {
			return;
		}
		String seq = null;
		QueryExtraInfo info = (QueryExtraInfo) httpRequest3.getExtraInfo();
		String domains = null;
		if (info != null) {
			seq = info.seq;
			if (info.domains != null) {
				domains = info.domains.toString();
			}
		}
		LogUtils2.log("HttpOptimizer", "seq:" + seq + " onHttpRecvCancelled " + " domains:" + domains);
		// Cancellation also counts as a failed attempt.
		handleQueryFailure(info);
	}

	public static String currentNetworkId() {
		// Reads the receiver's static field on each call; every map lookup is keyed by this value.
		return NetStatusReceiver.networkId;
	}

	public static String localIp() {
		return NetStatusReceiver.localIp;
	}

	// -----------------------------------------------------------------------------

	private void saveData(final HashMap<String, DNSModel> models) {
		// Runs on a pool thread and locks the optimizer, so a save never overlaps a synchronized
		// change. The map is passed by reference, so it is saved as it stands when the task runs.
		HttpTaskLauncher.submitTask(new PoolTask("HttpOptimizer_saveData") {
			@Override
			public void run() {
				synchronized (HttpDnsOptimizer.this) {
					dnsStore.saveModels(models);
				}
			}
		}, 2);
	}

	private Object loadOldData() {
		// Old-format keys include the app id, as built in the static fields.
		return DNSStorage.loadObject(dnsKeyName, spConfigKey);
	}

	private void clearOldData() {
		DNSPrefs.remove(dnsKeyName, spConfigKey);
	}

	private void initDefaultStore() {
		// Deletes the new-format stored models; used by resetAll.
		DNSPrefs.remove(DNSModelManager.cacheKey, DNSModelManager.spName);
	}

	// ============================================dns
	// query===================================================

	public class QueryExtraInfo {
		public String seq;
		List<String> domains;
	}
}
