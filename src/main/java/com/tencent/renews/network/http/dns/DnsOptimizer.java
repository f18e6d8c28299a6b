/*
 * Keeps a per-network cache of domain-to-IP answers fetched from an HTTP DNS query endpoint and
 * gives callers the next usable IP for a domain. Cached models are loaded once at construction,
 * with a fallback to an older stored format, and are keyed by network id; changes are saved
 * asynchronously. Lookups mark stale entries as due and queue them, and the queue is sent one
 * second later in requests of up to five domains, each tagged with a random seq. Responses arrive
 * through the HttpRecvListener callbacks, which either merge the returned items into the current
 * network's map or raise per-domain failure counters. Foreground and network-change events refill
 * and refresh the current network's map, and most public entry points synchronize on the instance,
 * which also guards the save task.
 */
package com.tencent.renews.network.http.dns;

import android.os.Build;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.config.HttpConfig;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.NamedPriorityTask;
import com.tencent.renews.network.http.task.RequestDispatcher;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.ServiceUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class DnsOptimizer implements HttpRecvListener {
    /**
     * Key of the older cache format; together with spDnsConfigKey it is read only by loadData and
     * removed after a successful migration.
     */
    private static final String dnsKey = "dns_key_" + NetworkManager.getAppId(); //Dns缓存使用key
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DnsOptimizer instance = null;
    /**
     * Network id to that network's domain map; lookups and updates only touch the entry for the
     * current network id, so entries for other networks stay as they are until the device is back
     * on them.
     */
    public HashMap<String, DNSModel> dnsModelMap;
    public DNSModelManager dnsStore;
    /**
     * Non-null only while a delayed batch is scheduled and not yet run; it is read and written
     * under the pendingDomains lock, so at most one delayed batch exists at a time.
     */
    public Runnable pendingBatchTask;
    /**
     * Shared by the shuffle in createDefaultIpList and the seq generation in queryDomains.
     */
    private Random random;//打乱预置IP顺序及生成请求seq
    /**
     * 预置IP
     */
    private static final String[] defaultServerIps = {"203.0.113.8"};

    /**
     * Attached to each query request as extraInfo so the callbacks know which domains were asked
     * and can match the echoed seq; updateDnsList removes answered domains from domains, leaving
     * only those still unanswered.
     */
    public class DnsQueryInfo {
        List<String> domains;
        public String seq;
    }

    /**
     * 预置域名
     */
    private static final String[] presetDomains = {"dnsgate.example", "api-read.example", "api-write.example", "static-img.example"};
    private static final String spDnsConfigKey = "sp_dns_config_" + NetworkManager.getAppId(); //老版本Dns缓存使用key
    /**
     * 待更新的域名列表
     */
    public final List<String> pendingDomains = new ArrayList<String>();
    /**
     * 请求标签
     */
    private Object requestTag = new Object();

    /**
     * loadData must run first because dumpDnsData and reloadCachedDomains iterate dnsModelMap;
     * reloadCachedDomains only resets counters and IP flags and sends no query. Any exception
     * discards all data through resetAll, which also recreates random so later seq generation
     * still works.
     */
    private DnsOptimizer() {
        try {
            loadData();//load dns-config
            random = new Random();
            dumpDnsData(" init dump load data from sp [NewVersion] ");
            reloadCachedDomains();//重置已加载域名的状态
        } catch (Exception e) {
            LogUtils2.log("HttpOptimizer", LogUtils2.getStackTraceString(e));
            resetAll();
        }
    }

    /**
     * Creates an item with from set to 0 (server-returned items get 1 in updateDnsList) and wraps
     * the map in a new DNSModel stored under networkId; a null map is replaced by a fresh one, so
     * the first domain added for a network creates that network's entry.
     */
    private DNSItem addDnsItem(String domain, HashMap<String, DNSItem> domainMap, String networkId) {
        LogUtils2.logWarn("HttpOptimizer", "addDNSItem domain:" + domain + " in networkId:" + getNetworkId());
        DNSItem domainInfo = new DNSItem();
        domainInfo.setFrom(0);
        domainInfo.setDn(domain);
        if (null == domainMap) {
            domainMap = new HashMap<String, DNSItem>();
        }
        domainMap.put(domain, domainInfo);
        dnsModelMap.put(networkId, new DNSModel(domainMap));
        return domainInfo;
    }

    /**
     * Returns null on any failure such as a non-String payload or a parse error; onHttpRecvOK then
     * returns without counting a failure. The seq is read here only for the log line.
     */
    private static DNSList parseResponse(SignedRequest request, Object data) {
        try {
            String json = (String) data;
            String seq = null;
            if (request.extraInfo instanceof DnsQueryInfo) {
                DnsQueryInfo dnsQueryInfo = (DnsQueryInfo) request.extraInfo;
                seq = dnsQueryInfo.seq;
            }
            LogUtils2.logError("HttpOptimizer", "seq:" + seq + " parseResponse json data:" + json);
            return ServiceUtils.getService(json, DNSList.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Round-robin over the item's IP list: the IP at the stored index is returned if marked
     * successful, otherwise the index advances modulo the list size, adding one to roundTimes per
     * step, until a successful IP is found or roundTimes reaches the list size. Example: 3 IPs,
     * index 2 failed, roundTimes 0; the loop tries indices 0, 1, 2 and, if 0 works, leaves index 0
     * and roundTimes 1. Once roundTimes equals the size, null is returned until resetItem zeroes
     * it.
     */
    private IpItem nextAvailableIp(String domain, DNSItem dnsItem) {
        List<IpItem> ips = dnsItem.getIplist();
        if (ips != null && ips.size() > 0) {
            int index = dnsItem.getIndex();
            // An out-of-range index or a used-up round means no IP is handed out at all.
            if (index < 0 || index >= ips.size() || dnsItem.getRoundTimes() >= ips.size()) {
                return null;
            }
            IpItem ipItem = ips.get(index);
            if (ipItem.isSucess()) {
                return ipItem;
            }
            // Steps left in the current round; earlier calls that already advanced roundTimes
            // shrink it.
            int roundTimes = ips.size() - dnsItem.getRoundTimes();
            for (int i = 0; i < roundTimes; i++) {
                dnsItem.setRoundTimes(dnsItem.getRoundTimes() + 1);
                index = index + 1;
                index = index % ips.size();
                dnsItem.setIndex(index);
                ipItem = ips.get(index);
                if (ipItem.isSucess()) break;
            }
            // Saved even when nothing usable was found, so the advanced index and roundTimes
            // persist.
            saveDnsModels(dnsModelMap);//ip可用标志
            return ipItem.isSucess() ? ipItem : null;
        }
        return null;
    }

    /**
     * Double-checked locking; only the first caller that finds instance null under the class lock
     * builds it.
     */
    public static DnsOptimizer getInstance() {
        if (null == instance) {
            synchronized (DnsOptimizer.class) {
                if (null == instance) {
                    instance = new DnsOptimizer();
                }
            }
        }
        return instance;
    }

    /**
     * 加载老格式的数据
     */
    private Object loadSavedData() {
        // Returns whatever the store holds under the old keys; loadData casts it to a network-id
        // to domain-map map.
        return DnsCacheStore.load(dnsKey, spDnsConfigKey);
    }

    /**
     * 获取NetWork的ID
     *
     * @return networkId
     */
    public static String getNetworkId() {
        return NetStatusReceiver.networkId;
    }

    /**
     * Builds debug text for one network's items, one per line, or an empty marker when the network
     * has no map.
     */
    private String dumpNetworkData(String networkId) {
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, DNSItem> domainMap = null;
        stringBuilder.append("networkId:" + networkId + "\n");
        if (dnsModelMap.containsKey(networkId)) {
            DNSModel networkInfo = dnsModelMap.get(networkId);
            domainMap = networkInfo.dnsDomainList;
        }
        if (null == domainMap) {
            stringBuilder.append("domainMap is empty!");
        } else {
            Iterator<Map.Entry<String, DNSItem>> iter = domainMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, DNSItem> entry = iter.next();
                DNSItem dnsItem = entry.getValue();
                stringBuilder.append(dnsItem.toString());
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @return default ip list
     */
    private List<IpItem> createDefaultIpList() {
        // A fresh list each call, with capacity for one extra entry such as the gateway hostname
        // appended by setDefaultIps and appendDefaultIps.
        List<IpItem> defaultIpList = new ArrayList<IpItem>(defaultServerIps.length + 1);
        for (int i = 0; i < defaultServerIps.length; i++) {
            IpItem defaultItem = new IpItem();
            defaultItem.setIp(defaultServerIps[i]);
            defaultIpList.add(defaultItem);
        }
        // Swaps each position with a random index so the preset order differs between calls.
        for (int i = 0; i < defaultIpList.size(); ++i) {
            int j = random.nextInt(defaultIpList.size());
            IpItem tempDefaultIpItem = defaultIpList.get(i);
            defaultIpList.set(i, defaultIpList.get(j));
            defaultIpList.set(j, tempDefaultIpItem);
        }
        return defaultIpList;
    }

    /**
     * 预处理域名缓存，返回需更新的域名列表
     *
     * @param dnsDomainList 当前Model的DomainMap map
     * @return 需更新的域名列表, needUpdate为false或map为null时返回null
     */
    private List<String> collectUpdatableDomains(HashMap<String, DNSItem> dnsDomainList, boolean needReset, boolean needUpdate) {
        // With needReset, clears counters and IP flags on every item; with needUpdate, also
        // returns the non-empty domains for which needsUpdate is true. Because needsUpdate stamps
        // the network id and pushes nextUpdateTime a minute ahead, collecting a domain also marks
        // it as being updated. needUpdate false or a null map returns null.
        List<String> needUpdateDomain = null;
        if (null != dnsDomainList) {
            if (needUpdate) needUpdateDomain = new ArrayList<String>();
            Set<Map.Entry<String, DNSItem>> dnsItems = dnsDomainList.entrySet();
            for (Map.Entry<String, DNSItem> item : dnsItems) {
                DNSItem entry = item.getValue();
                if (null == entry) continue;
                if (needReset) {
                    resetItem(entry);
                }
                // needsUpdate is evaluated last, so its side effects happen only when an update
                // list is being built and the name is not empty.
                if (null != needUpdateDomain && !"".equals(entry.getDn()) && needsUpdate(entry)) {
                    needUpdateDomain.add(entry.getDn());
                }
            }
        }
        return needUpdateDomain;
    }

    /**
     * Replaces the item's IP list with the shuffled presets followed by the gateway hostname,
     * starting at index 0; used when the gateway domain is first added on a network so it has
     * addresses before any response.
     */
    private void setDefaultIps(DNSItem dnsItem) {
        LogUtils2.logWarn("HttpOptimizer", "setDefault domain:" + dnsItem.getDn() + " in networkId:" + getNetworkId());
        List<IpItem> ips = createDefaultIpList();
        IpItem domain = new IpItem();
        domain.setIp("dnsgate.example");
        ips.add(domain);
        dnsItem.setIndex(0);
        dnsItem.setIplist(ips);
    }

    /**
     * 更新失败时累加对应域名的更新次数
     */
    private synchronized void handleUpdateFail(DnsQueryInfo dnsQueryInfo) {
        // Without a seq there is nothing to attribute the failure to, so only a log line is
        // written.
        if (null == dnsQueryInfo || null == dnsQueryInfo.seq) {
            LogUtils2.log("HttpOptimizer", "updateFail seq: null current network:" + getNetworkId() + " local ip:" + getLocalIp());
            return;
        }
        List<String> dnList = dnsQueryInfo.domains;
        if (null == dnList || dnList.size() <= 0) {
            LogUtils2.log("HttpOptimizer", "updateFail domains null current network:" + getNetworkId() + " local ip:" + getLocalIp());
            return;
        }
        LogUtils2.logError("HttpOptimizer", "seq:" + dnsQueryInfo.seq + " current network:" + getNetworkId() + " local ip:" + getLocalIp() + " updateFail  domains:" + dnList.toString());
        try {
            String currentNetworkId = getNetworkId();
            if (!dnsModelMap.containsKey(currentNetworkId)) return;
            HashMap<String, DNSItem> dnsDomainList = dnsModelMap.get(currentNetworkId).dnsDomainList;
            if (null == dnsDomainList) return;
            for (String domain : dnList) {
                if (!dnsDomainList.containsKey(domain)) continue;
                DNSItem dnsDomain = dnsDomainList.get(domain);
                // Only items whose stamped network id matches the current one are counted, so a
                // failure arriving after a network switch does not touch items started on another
                // network.
                if (null == dnsDomain || !dnsDomain.getNetworkId().equals(currentNetworkId)) continue;
                // After 3 counted failures, or 5 for the gateway domain, needsUpdate stops
                // scheduling that domain until resetItem clears the count.
                dnsDomain.setUpdateCount(dnsDomain.getUpdateCount() + 1);//每次请求+1，直到更新成功
                LogUtils2.logError("HttpOptimizer", "seq:" + dnsQueryInfo.seq + " current network:" + getNetworkId() + " local ip:" + getLocalIp() + " updateFail  domain:" + domain + " try count:" + dnsDomain.getUpdateCount());
            }
        } catch (Exception e) {
            LogUtils2.log("HttpOptimizer", "updateFail", e);
            e.printStackTrace();
        }
    }

    /**
     * @param dnsQueryInfo 待更新域名列表
     * @param dnsList      解析IP列表
     */
    private synchronized void updateDnsList(DnsQueryInfo dnsQueryInfo, DNSList dnsList) {
        try {
            String currentNetworkId = getNetworkId();
            List<DNSItem> remoteDnsList = dnsList.getData();
            if (null == remoteDnsList || remoteDnsList.size() <= 0) {
                handleUpdateFail(dnsQueryInfo);
                return;
            }
            HashMap<String, DNSItem> dnsDomainList = null;
            if (dnsModelMap.containsKey(currentNetworkId)) {
                dnsDomainList = dnsModelMap.get(currentNetworkId).dnsDomainList;
            } else {
                dnsDomainList = new HashMap<String, DNSItem>();
            }
            boolean changed = false;
            //依次更新已有的域名信息
            String domain;
            DNSItem domainInfo;
            for (int i = 0; i < remoteDnsList.size(); i++) {
                DNSItem remoteDnsItem = remoteDnsList.get(i);
                remoteDnsItem.setFrom(1);
                domain = remoteDnsItem.getDn();
                domainInfo = dnsDomainList.get(domain);
                if (null == domainInfo || !domainInfo.getNetworkId().equals(currentNetworkId)) {
                    continue;
                }
                changed = true;
                logParsedItem(dnsQueryInfo.seq, remoteDnsItem);//当前解析对象DnsItem
                // The server ttl is in seconds as a string; it becomes milliseconds with a
                // five-minute floor. Example: "60" gives 60000, raised to 300000; "600" gives
                // 600000. A non-numeric ttl throws, and the outer catch only logs it.
                int ttl = Integer.valueOf(remoteDnsItem.getTtl());
                ttl = Math.max(5 * 60 * 1000, ttl * 1000);
                remoteDnsItem.setNextUpdateTime(System.currentTimeMillis() + ttl);//重设置下一次更新时间
                // The gateway item always gets the presets and the gateway hostname appended after
                // the server's addresses.
                if ("dnsgate.example".equalsIgnoreCase(domain)) {
                    appendDefaultIps(remoteDnsItem);
                }
                dnsDomainList.put(domain, remoteDnsItem);
                if (null != dnsQueryInfo.domains) {
                    dnsQueryInfo.domains.remove(domain);//本地发起待更新域名列表中移除该DN
                }
            }
            // The same map is rewrapped under the current network and the whole model map is saved
            // asynchronously.
            if (changed) {
                dnsModelMap.put(currentNetworkId, new DNSModel(dnsDomainList));
                saveDnsModels(dnsModelMap);
            }
            // Whatever is still listed was not in the response and is treated as failed.
            if (null != dnsQueryInfo.domains && dnsQueryInfo.domains.size() > 0) {
                handleUpdateFail(dnsQueryInfo);
            }
        } catch (Exception e) {
            LogUtils2.log("HttpOptimizer", "updateDNSList", e);
            e.printStackTrace();
        }
    }

    /**
     * @param desc 打印log时使用
     */
    private void dumpDnsData(String desc) {
        for (Map.Entry<String, DNSModel> entry : dnsModelMap.entrySet()) {
            LogUtils2.logWarn("HttpOptimizer", desc + dumpNetworkData(entry.getKey()) + "\n");
        }
    }

    /**
     * @param dnsItem 日志输出解析结构
     */
    private void logParsedItem(String seq, DNSItem dnsItem) {
        if (null != dnsItem) {
            LogUtils2.logError("HttpOptimizer", "seq:" + seq + " current network:" + getNetworkId() + " local ip:" + getLocalIp() + " parseResponse object data:" + dnsItem.toString());
        }
    }

    /**
     * @param dnsDomainList 当前域名列表
     */
    private void fillMissingDomains(HashMap<String, DNSItem> dnsDomainList) {
        // Adds an item for every preset domain missing from the given map, then stores the map as
        // the current network's model; a null map gets all presets in a new map.
        List<String> domainList;
        if (null == dnsDomainList) {
            dnsDomainList = new HashMap<String, DNSItem>();
            // 将预置域名加到dnsDomainList
            domainList = getPresetDomains();
            addDomains(domainList, dnsDomainList);
        } else {
            // 将预置域名加到dnsDomainList
            domainList = getPresetDomains();
            // Drops presets already present by name so existing items and their state are kept.
            for (DNSItem dnsItem : dnsDomainList.values()) {
                if (domainList.contains(dnsItem.getDn())) domainList.remove(dnsItem.getDn());
            }
            if (null != domainList && domainList.size() > 0) {
                addDomains(domainList, dnsDomainList);
            }
        }
        dnsModelMap.put(getNetworkId(), new DNSModel(dnsDomainList));
    }

    /**
     * @param domainList    待填补域名列表
     * @param dnsDomainList 待填补列表
     */
    private void addDomains(List<String> domainList, HashMap<String, DNSItem> dnsDomainList) {
        if (null != domainList) {
            String currentNetworkId = getNetworkId();
            for (String domain : domainList) {
                addDnsItem(domain, dnsDomainList, currentNetworkId);
            }
        }
    }

    /**
     * 批量更新
     */
    private void batchResetAndUpdate(boolean needReset) {
        // No-op when DNS is disabled. needReset true (foreground) clears all counters and IP flags
        // before collecting; a network change passes false so failure state is kept. Any exception
        // discards all cached data through resetAll.
        if (!HttpConfig.isDnsEnabled()) {
            return;
        }
        HashMap<String, DNSItem> currentNetworkDomains = null;
        try {
            if (dnsModelMap.containsKey(getNetworkId())) {
                DNSModel networkInfo = dnsModelMap.get(getNetworkId());//当前网络条件信息
                currentNetworkDomains = networkInfo.dnsDomainList;
            }
            fillMissingDomains(currentNetworkDomains);//从预置域名里把缺少的域名补上
            // Null when the current network had no map before fillMissingDomains; the presets are
            // then added but no query is sent in this call.
            if (null != currentNetworkDomains) {
                List<String> updateDomains = collectUpdatableDomains(currentNetworkDomains, needReset, true);//预处理
                if (null != updateDomains && updateDomains.size() > 0) {
                    queryDomains(updateDomains);
                }
            }
        } catch (Exception e) {
            LogUtils2.log("HttpOptimizer", "batchResetAndUpdateIfNeeds failed. ResetAll", e);
            resetAll();
        }
    }

    /**
     * 若需更新，则通过异步批量方式更新
     *
     * @param domain  域名
     * @param dnsItem 当前域名信息
     */
    private boolean tryQueryDomain(String domain, DNSItem dnsItem) {
        // needsUpdate moves nextUpdateTime a minute ahead, so repeated lookups within that minute
        // do not queue the same domain again.
        if (needsUpdate(dnsItem)) {
            scheduleBatchQuery(domain);
            return true;
        }
        return false;
    }

    public static String getLocalIp() {
        return NetStatusReceiver.localIp;
    }

    private List<String> getPresetDomains() {
        List<String> presetDomainsList = new ArrayList<String>();
        if (null != presetDomains && presetDomains.length > 0) {
            for (String domain : presetDomains) {
                presetDomainsList.add(domain);
            }
        }
        return presetDomainsList;
    }

    /**
     * 域名最终缺省IP列表
     *
     * @param dnsItem 域名信息
     */
    private void appendDefaultIps(DNSItem dnsItem) {
        if (null == dnsItem) {
            return;
        }
        // 之前保存的列表中可能已有保底域名
        List<IpItem> iplist = dnsItem.getIplist();
        for (int i = 0; i < iplist.size(); i++) {
            String ip = iplist.get(i).getIp();
            if ("dnsgate.example".equalsIgnoreCase(ip)) {
                iplist.remove(i);
                // Steps back after removal so the entry shifted into position i is not skipped.
                i--;
            }
        }
        List<IpItem> defaultIps = createDefaultIpList();
        for (int i = 0; i < defaultIps.size(); i++) {
            IpItem item = defaultIps.get(i);
            if (!iplist.contains(item)) {
                iplist.add(item);
            }
        }
        // 保底域名放在最后
        IpItem domain = new IpItem();
        domain.setIp("dnsgate.example");
        iplist.add(domain);
    }

    /**
     * 将域名加入待查询列表，1秒后批量发起查询
     *
     * @param domain 待更新域名
     */
    private void scheduleBatchQuery(String domain) {
        synchronized (pendingDomains) {
            pendingDomains.add(domain);
            if (pendingBatchTask != null) {
                return;// no need to re-schedule task.
            }
            pendingBatchTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (pendingDomains) {
                        LogUtils2.logError("HttpOptimizer", " current network: current network:" + getNetworkId() + " local ip:" + getLocalIp() + " pending batch dns query domains:" + pendingDomains.toString());
                        // queryDomains copies each slice into its own list before sending, so the
                        // clear below does not change requests already built.
                        queryDomains(pendingDomains);
                        pendingDomains.clear();
                        pendingBatchTask = null;
                    }
                }
            };
            NetworkManager.postDelayed(pendingBatchTask, 1000);//1秒后批量查询
        }
    }

    /**
     * 异步保存DNS数据
     *
     * @param newData 新数据
     */
    private void saveDnsModels(final HashMap<String, DNSModel> newData) {
        // Runs at priority 2 and locks on the optimizer, so the write does not overlap
        // synchronized methods changing the map; the map reference is passed, so what is saved is
        // the map's content when the task runs.
        RequestDispatcher.setTaskPriority(new NamedPriorityTask("HttpOptimizer_saveData") {
            @Override
            public void run() {
                synchronized (DnsOptimizer.this) {
                    dnsStore.saveModels(newData);
                }
            }
        }, 2);
    }

    /**
     * 重置更新次数、轮询次数及IP可用状态
     *
     * @param item 域名信息
     */
    private void resetItem(DNSItem item) {
        // Counters go to zero and every IP is marked successful with validTime 0, so the next
        // checkIpValidity on a connected network marks an IP failed unless markIpSuccess has
        // renewed it.
        item.setUpdateCount(0);
        item.setRoundTimes(0);
        List<IpItem> ipItems = item.getIplist();
        for (int i = 0; i < ipItems.size(); i++) {
            ipItems.get(i).setSucess(true);
            ipItems.get(i).setValidTime(0);
        }
    }

    @SuppressWarnings({"unchecked"})
    private void loadData() {
        try {
            dnsStore = new DNSModelManager();
            dnsModelMap = dnsStore.loadModels();
            if (dnsStore.isModelMapEmpty(dnsModelMap)) {
                HashMap<String, HashMap<String, DNSItem>> oldData = (HashMap<String, HashMap<String, DNSItem>>) loadSavedData();
                if (dnsStore.hasItems(oldData)) {
                    dnsModelMap = dnsStore.buildModels(oldData);
                    clearSavedData();//Del old config
                    LogUtils2.logWarn("DNSModelManager", "DNSModelData Upgrade From Old Data. Clean Old Data.");
                }
            } else {
                LogUtils2.logWarn("DNSModelManager", "New DnsModeData is Ready. Ignore Old Version");
            }
        } catch (Exception e) {
            LogUtils2.log("DNSModelManager", "InitData in HttpOptimizer Failed.", e);
        } finally {
            if (null == dnsModelMap) {
                dnsModelMap = new HashMap<String, DNSModel>();
            }
        }
    }

    /**
     * 强制重置加载本地IP
     */
    private void reloadCachedDomains() {
        // Resets every item on every network; needUpdate is false, so needsUpdate is never called
        // and no network id is stamped.
        for (Map.Entry<String, DNSModel> entry : dnsModelMap.entrySet()) {
            String key = entry.getKey();
            DNSModel networkInfo = entry.getValue();
            collectUpdatableDomains(networkInfo.dnsDomainList, true, false);
        }
    }

    private void logStatus() {
        // Writes the status line only when not in debug mode and DNS is disabled.
        if (NetworkContext.isDebugMode() || HttpConfig.isDnsEnabled()) {
            return;
        }
        LogUtils2.logWarn("HttpOptimizer", "localEnableDns=" + CgiCacheUtils.isCgiSecure() + " remoteEnableDns=" + CgiCacheUtils.isCgiFallback() + " proxy=" + NetStatusReceiver.getProxy() + " dualSims=" + NetStatusReceiver.getInstance().isDualSimCard2() + " SDK_INT=" + Build.VERSION.SDK_INT);
    }

    /**
     * 重置全部DNS数据
     */
    private void resetAll() {
        // Empties the in-memory cache and removes the new-format stored data; old-format keys are
        // left alone.
        dnsModelMap = new HashMap<String, DNSModel>();
        random = new Random();
        saveDefaultData();//清除新版本的记录缓存
    }

    /**
     * 清除老版本缓存
     */
    private void clearSavedData() {
        PrefsStore.remove(dnsKey, spDnsConfigKey);
    }

    /**
     * 清除新版本缓存
     */
    private void saveDefaultData() {
        PrefsStore.remove(DNSModelManager.cacheKey, DNSModelManager.spName);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest context) {
        // A cancelled request of ours counts as a failure for every domain it carried.
        if (null != context && requestTag.equals(context.tag)) {
            String domainsString = null;
            String seq = null;
            DnsQueryInfo dnsQueryInfo = (DnsQueryInfo) context.extraInfo;
            if (null != dnsQueryInfo) {
                seq = dnsQueryInfo.seq;
                if (null != dnsQueryInfo.domains) {
                    domainsString = dnsQueryInfo.domains.toString();
                }
            }
            LogUtils2.logError("HttpOptimizer", "seq:" + seq + " onHttpRecvCancelled  domains:" + domainsString);
            handleUpdateFail(dnsQueryInfo);
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest context, HttpCode reason, String msg) {
        if (null != context && requestTag.equals(context.tag)) {
            String domainsString = null;
            String seq = null;
            DnsQueryInfo dnsQueryInfo = (DnsQueryInfo) context.extraInfo;
            if (null != dnsQueryInfo) {
                seq = dnsQueryInfo.seq;
                if (null != dnsQueryInfo.domains) {
                    domainsString = dnsQueryInfo.domains.toString();
                }
            }
            LogUtils2.logError("HttpOptimizer", "seq:" + seq + " onHttpRecvError  domains:" + domainsString + " retcode:" + reason.name() + " msg:" + msg);
            handleUpdateFail(dnsQueryInfo);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest context, Object data) {
        // A response counts as success only when the request's seq is echoed back and ret is "0".
        // Example: request seq "12345" with response seq "12345" and ret "0" is merged; any other
        // ret adds one to each requested domain's update count.
        if (null != context && requestTag.equals(context.tag)) {
            DNSList dnsList = parseResponse(context, data);
            if (null == dnsList) {
                return;
            }
            DnsQueryInfo dnsQueryInfo = (DnsQueryInfo) context.extraInfo;
            String retcode = dnsList.getRet();
            String domainsString = null;
            String seq = null;
            if (null != dnsQueryInfo) {
                seq = dnsQueryInfo.seq;
                if (null != dnsQueryInfo.domains) {
                    domainsString = dnsQueryInfo.domains.toString();
                }
            }
            LogUtils2.logError("HttpOptimizer", "seq:" + seq + " onHttpRecvOK  domains:" + domainsString + " retcode:" + retcode + " from network seq:" + dnsList.getSeq());
            if (null == dnsQueryInfo || null == seq || !seq.equals(dnsList.getSeq()) || !"0".equals(retcode)) {//如果同一次请求返回
                handleUpdateFail(dnsQueryInfo);
            } else {
                updateDnsList(dnsQueryInfo, dnsList);
            }
        }
    }

    /**
     * Domains rejected by URI.create are removed from the passed list itself; in queryDomains that
     * list is also stored in DnsQueryInfo, so a removed domain is neither requested nor counted as
     * failed. The remaining names are joined with commas into the dn parameter, and the request is
     * returned even if none remain.
     */
    public SignedRequest buildDnsQueryRequest(List<String> dnList, String seq) {
        Iterator<String> iter = dnList.iterator();
        while (iter.hasNext()) {
            String domain = iter.next();
            try {
                URI.create(domain);
            } catch (Throwable e) {
                iter.remove();
                LogUtils2.log("HttpOptimizer", "dns query invalid dn:" + domain + " stackTrace:" + LogUtils2.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        String domain = StringUtils2.join(dnList, ",");
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.tag = requestTag;
        request.needAuth = false;//不需要Open鉴权
        request.mTagJsonParser = null;//明文json
        request.sort = "POST";
        request.addUrlParams("format", "json");
        request.addUrlParams("appid", "YOUR_APP_ID");
        request.setUrl(NetworkSettings.baseUrl + "dnsQuery?" + "dn=" + domain + "&" + "seq" + "=" + seq);
        return request;
    }

    /**
     * Never returns null: when no resolved IP exists, the result holds addr itself so the caller
     * can still connect by host.
     */
    public synchronized IpItem getIpItem(String addr) {
        IpItem item;
        try {
            item = getOrResolveIp(addr);
            if (item == null || item.getIp() == null || item.getIp().equals("")) {
                item = new IpItem();
                item.setIp(addr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = new IpItem();
            item.setIp(addr);
        }
        return item;
    }

    public synchronized void onAppForeground() {
        LogUtils2.logWarn("HttpOptimizer", "app comes to foreground. isEnableDNS:"
                + HttpConfig.isDnsEnabled() + " local ip:" + getLocalIp()
                + "\ncurrent network data:\n"
                + dumpNetworkData(getNetworkId()));
        logStatus();
        batchResetAndUpdate(true);
    }

    public synchronized void markIpSuccess(String domain, IpItem item) {
        if (domain == null || item == null) {
            return;
        }
        item.setSucess(true);
        // The success stays valid for two minutes; after that checkIpValidity marks the IP failed
        // unless it is renewed.
        item.setValidTime(System.currentTimeMillis() + 2 * 60 * 1000);
    }

    /**
     * Offline calls return without counting a failure; since needsUpdate already moved
     * nextUpdateTime, such domains wait a minute before being due again. Domains go out five per
     * request: 12 domains give slices [0,5), [5,10) and [10,12), three requests with their own seq
     * each.
     */
    public void queryDomains(List<String> needQueryList) {
        if (!NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        int endIndex;
        for (int i = 0; i < needQueryList.size(); i = endIndex) {
            endIndex = Math.min(i + 5, needQueryList.size());
            if (i < needQueryList.size()) {
                List<String> tempDomain = new ArrayList<String>(needQueryList.subList(i, endIndex));
                String seq = String.valueOf(random.nextInt());
                SignedRequest request = buildDnsQueryRequest(tempDomain, seq);
                DnsQueryInfo item = new DnsQueryInfo();
                item.domains = tempDomain;
                item.seq = seq;
                request.extraInfo = item;
                // Response processing stays off the UI thread.
                request.isDataProcessOnUIThread = false;
                LogUtils2.logError("HttpOptimizer", "seq:" + seq + " current network:" + getNetworkId() + " local ip:" + getLocalIp() + " start dns request  domains:" + tempDomain.toString() + " through " + "dnsgate.example");
                RequestDispatcher.execute(request, this);
            } else {
                break;
            }
        }
    }

    /**
     * Returns false when the item is not yet due or has reached its attempt limit (5 for the
     * gateway domain, 3 otherwise). A true result also stamps the current network id and sets the
     * next update a minute ahead, which throttles retries. Example: count 2 and due gives true;
     * after one more failure the count is 3 and false is returned until a reset.
     */
    public boolean needsUpdate(DNSItem dnsItem) {
        long currentTime = System.currentTimeMillis();    //当前时间
        int maxTimes = "dnsgate.example".equals(dnsItem.getDn()) ? 5 : 3;
        if (dnsItem.getNextUpdateTime() > currentTime   //下次还没达到域名更新时间
                || dnsItem.getUpdateCount() >= maxTimes) { //已超过最大次数
            return false;
        }
        dnsItem.setNetworkId(getNetworkId());//记录发起更新时的网络
        dnsItem.setNextUpdateTime(currentTime + 60 * 1000);//下次请求时间在1分钟后
        return true;
    }

    /**
     * A known domain gets a refresh check and its next usable IP. An unknown domain gets a new
     * empty item and a query; the gateway domain additionally gets the presets at once, while any
     * other new domain returns null so getIpItem falls back to the host.
     */
    public synchronized IpItem getOrResolveIp(String domain) {
        String networkId = getNetworkId();
        HashMap<String, DNSItem> dnsDomainList = null;
        if (dnsModelMap.containsKey(networkId)) { //若当前网络环境不存在相关域名，则新增
            DNSModel networkInfo = dnsModelMap.get(networkId); //当前网络条件信息
            dnsDomainList = networkInfo.dnsDomainList;
            if (null != dnsDomainList && dnsDomainList.containsKey(domain)) {
                DNSItem dnsItem = dnsDomainList.get(domain);
                tryQueryDomain(domain, dnsItem);
                return nextAvailableIp(domain, dnsItem);
            }
        }
        // dnsDomainList is null when the network has no model yet; addDnsItem then creates the map
        // and model.
        DNSItem dnsItem = addDnsItem(domain, dnsDomainList, networkId);
        tryQueryDomain(domain, dnsItem);
        if ("dnsgate.example".equalsIgnoreCase(domain)) {
            setDefaultIps(dnsItem);
            return nextAvailableIp(domain, dnsItem);
        }
        return null;
    }

    public synchronized void onNetworkChanged() {
        LogUtils2.logWarn("HttpOptimizer", "onNetWorkChanged. isEnableDNS:"
                + HttpConfig.isDnsEnabled() + " local ip:" + getLocalIp()
                + "\ncurrent network data:\n"
                + dumpNetworkData(getNetworkId()));
        logStatus();
        // Unlike onAppForeground, failure counts and IP flags are kept.
        batchResetAndUpdate(false);
    }

    public synchronized void checkIpValidity(String addr, IpItem item) {

        if (addr == null || item == null) {
            return;
        }
        // Skipped while offline so an outage does not expire every IP.
        if (!NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        if (item.getValidTime() <= System.currentTimeMillis()) {
            item.setSucess(false);
        }
    }

    public synchronized void clearCellularIps() {
        // Only on dual-SIM devices on mobile data is the whole current network entry dropped; the
        // next lookup or batch update rebuilds it.
        if (NetStatusReceiver.getInstance().isDualSimCard2() && NetStatusReceiver.isMobile()) {
            LogUtils2.logWarn("HttpOptimizer", "DualSimCard. clear IP when cellular data service network");
            dnsModelMap.remove(getNetworkId());
        }
    }

    public synchronized void markIpFailed(String addr, IpItem item) {
        if (addr == null || item == null) {
            return;
        }
        // Failures while offline are ignored so an outage does not make nextAvailableIp skip past
        // good IPs.
        if (!NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        item.setSucess(false);
    }
}
