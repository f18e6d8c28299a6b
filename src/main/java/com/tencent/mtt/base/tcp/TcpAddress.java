package com.tencent.mtt.base.tcp;

/**
 * 长连接的目标地址：主机、端口、连接类型和连接超时（毫秒）
 */
public class TcpAddress {
    public String host;
    public int port;
    public int type;
    public int connectTimeout;

    public TcpAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * An address in "host:port" form is split at its last colon; one without a port, or whose
     * port is not a number, keeps the whole text as host and port 0.
     */
    public TcpAddress(String address) {
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            try {
                this.port = Integer.parseInt(address.substring(colon + 1));
                this.host = address.substring(0, colon);
                return;
            } catch (NumberFormatException ignored) {
                // not a port: the whole text is the host
            }
        }
        this.host = address;
        this.port = 0;
    }
}
