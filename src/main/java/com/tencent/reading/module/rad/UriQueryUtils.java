/*
 * Appends an extra query string to a URL, keeping its existing query and fragment and encoding the
 * appended part.
 */
package com.tencent.reading.module.rad;

import java.net.URI;
import java.net.URISyntaxException;

public class UriQueryUtils {

    public static URI appendQuery(String oldUrl, String append) throws URISyntaxException {
        URI oldUri = new URI(oldUrl);
        String newQuery = oldUri.getRawQuery();
        String rawAppend = new URI(null, null, null, append, null).getRawQuery();
        if (newQuery == null) {
            newQuery = rawAppend;
        } else {
            newQuery += "&" + rawAppend;
        }
        URI baseUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                oldUri.getPath(), null, null);
        String rawFragment = oldUri.getRawFragment();
        URI newUri = new URI(baseUri.toString() + "?" + newQuery
                + (rawFragment == null ? "" : "#" + rawFragment));
        return newUri;
    }

}
