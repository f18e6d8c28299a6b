/*
 * Wraps an HttpCookie, which is not Serializable itself, together with an absolute expiry date.
 * Custom writeObject and readObject write and read its name, value, comment, domain, path, version
 * and secure flag in a fixed order, so the two methods must stay in sync. After deserialization,
 * getCookie returns the rebuilt cookie.
 */
package com.tencent.ads.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

/**
 * 可序列化的cookie
 */
public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;

    /**
     * Set only by the constructor and transient, so it is null in a deserialized object;
     * clientCookie takes its place there.
     */
    private final transient HttpCookie cookie;
    private transient HttpCookie clientCookie;
    private Date expiryDate;

    public SerializableCookie(HttpCookie cookie, Date expiryDate) {
        this.cookie = cookie;
        this.expiryDate = expiryDate;
    }

    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        HttpCookie cookie = getCookie();
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());

        // The expiry is kept as an absolute Date because the cookie's max-age is not written.
        out.writeObject(expiryDate);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());

        expiryDate = (Date) in.readObject();
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

}
