/*
 * Declares network tuning settings: dual-SIM direct IP, network detection, the DNS timeout and
 * servers, Java versus native DNS lookup, dynamic domains, BGP route selection and HTTPS. PROXY
 * carries a fixed anonymous default whose values are hard-coded constants.
 */
package com.tencent.thinker.framework.apis.network;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

import java.util.List;

@Service
public interface INetConfigService {

    /**
     * Defaults: switches return 1 (on) or 0 (off), matching the 1/0 meaning in the interface docs.
     */
    ModuleProxy<INetConfigService> PROXY = ModuleProxy.newProxy(INetConfigService.class, new INetConfigService() {
        @Override
        public int getEnableDualSimDirectIp() {
            return 1;
        }

        @Override
        public int getEnableNetDetect() {
            return 1;
        }

        @Override
        public long getDnsTimeOut() {
            // 10000L milliseconds is a 10 second DNS timeout.
            return 10000L;
        }

        @Override
        public List<String> getDnsServer() {
            // List getters in this default return null, not an empty list, so callers must
            // null-check before iterating.
            return null;
        }

        @Override
        public int getEnableDnsJava() {
            return 0;
        }

        @Override
        public List<String> getVariableDomainList() {
            return null;
        }

        @Override
        public int getEnableBgpWhenStart() {
            return 0;
        }

        @Override
        public int getBgpSwitcherValue() {
            // 3 is binary 011. By the bit scheme documented below, this means the first two
            // route-selection bits are on, the first being fixed BGP.
            return 3;
        }

        @Override
        public int enableHttps() {
            return 1;
        }

        @Override
        public List<String> getHttpsDomains() {
            return null;
        }
    });

    /**
     * 1 开启 0 关闭
     */
    int getEnableDualSimDirectIp();

    /**
     * 1 开启0 关闭
     */
    int getEnableNetDetect();

    /**
     * DNS超时时间,单位毫秒
     */
    long getDnsTimeOut();

    /**
     *  本地DNS的IP列表
     */
    List<String> getDnsServer();

    /**
     * 有些手机使用java的dns-lookup比getaddrinfo稳健，使用java的dns-lookup
     * @return 1为使用 ，否则使用c-level dns
     */
    int getEnableDnsJava();

    /**
     * keyword动态域名配置接口
     * @return keyword动态域名列表
     */
    List<String> getVariableDomainList();

    /**
     * 启动是否开启bgp选路，0关闭
     */
    int getEnableBgpWhenStart();

    /**
     * 动态调整bgp选路是否开启
     * @return int(long)  0未设置，或者bgp选路关闭 ；1~7代表开启，其中第几位是“1”，代表对应的bgp选路生效，第一位：固定bgp
     */
    public int getBgpSwitcherValue();

    /**
     * Https配置下发
     */
    int enableHttps();

    /**
     * 获得Https域名配置项
     */
    List<String> getHttpsDomains();
}
