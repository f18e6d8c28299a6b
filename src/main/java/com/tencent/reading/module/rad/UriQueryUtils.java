package com.tencent.reading.module.rad;

import java.net.URI;
import java.net.URISyntaxException;

public class UriQueryUtils {

    public static URI appendQuery(String oldUrl, String append) throws URISyntaxException {
        URI oldUri = new URI(oldUrl);
        String newQuery = oldUri.getQuery();
        if (newQuery == null) {
            newQuery = append;
        } else {
            newQuery += "&" + append;
        }
        URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                oldUri.getPath(), newQuery, oldUri.getFragment());
        return newUri;
    }

}
