package com.zallarix.androiddns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the host of a URL once and hands back the URL with the address in its place, so the
 * push connection does not look the host up again on every retry. A URL whose host can't be
 * resolved, and an https URL (TLS checks the name), are returned unchanged.
 */
public class ZallarixDNSClient {

    private final ZallarixDNSOptions options;
    private final Map<String, String> addresses = new HashMap<>();
    private final Map<String, Long> resolvedAt = new HashMap<>();

    public ZallarixDNSClient(ZallarixDNSOptions options, Context context) {
        this.options = options == null ? new ZallarixDNSOptions() : options;
    }

    public String resolveURLString(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || "https".equalsIgnoreCase(uri.getScheme())) {
            return url;
        }
        String address = resolveHost(host);
        if (address == null || address.equals(host)) {
            return url;
        }
        int at = url.indexOf(host, url.indexOf("://") + 3);
        if (at < 0) {
            return url;
        }
        if (address.indexOf(':') >= 0) {
            address = "[" + address + "]";
        }
        return url.substring(0, at) + address + url.substring(at + host.length());
    }

    synchronized String resolveHost(String host) {
        Long time = resolvedAt.get(host);
        long now = System.currentTimeMillis();
        if (time != null && now - time < options.getCacheMillis()) {
            return addresses.get(host);
        }
        try {
            String address = InetAddress.getByName(host).getHostAddress();
            addresses.put(host, address);
            resolvedAt.put(host, now);
            return address;
        } catch (Exception e) {
            return addresses.get(host);
        }
    }
}
