/*
 * Decides whether a URL's host belongs to an allowed-domain list, while refusing any host under a
 * fixed set of payment domains. The list is a static map shared by every caller. It starts with
 * one built-in entry and is extended at runtime by updateWhiteList from a pipe-separated string in
 * secure preferences. containsWhiteList reduces the URL to a lower-cased host and checks it
 * against both sets by exact or subdomain match.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Constants {
    /**
     * Keys are domains; the values are insertion indexes and are not read by this class.
     */
    private static Map<String, String> whiteList = new HashMap<>();
    static {
        whiteList.put("portal.vendor.example", "1");
    }
    private static Set<String> payBypassList = new HashSet<>();
    static {
        payBypassList.add("paypalobjects.com");
        payBypassList.add("paypal.com");
        payBypassList.add("alipay.com");
        payBypassList.add("tenpay.com");
    }
    private static String getHost(String url) {
        if (null == url) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL without a scheme, such as "host.example/path", parses with no host, so it is
        // re-parsed as the network path "//host.example/path" to pull out the host.
        if (null == host && null == uri.getScheme()) {
            host = Uri.parse("//" + url).getHost();
        }
        return null == host ? null : host.toLowerCase();
    }

    private static boolean hostMatches(String host, String domain) {
        if (null == host || null == domain || domain.isEmpty()) {
            return false;
        }
        String lowerDomain = domain.toLowerCase();
        // The dot prefix keeps matching on label boundaries: for domain "b.com", the hosts "b.com"
        // and "x.b.com" match but "xb.com" does not.
        return host.equals(lowerDomain) || host.endsWith("." + lowerDomain);
    }

    public static boolean containsWhiteList(String url) {
        Set<String> whiteListKey = whiteList.keySet();
        Iterator<String> whiteListIterator = whiteListKey.iterator();
        String host = getHost(url);

        String whiteListItem = null;
        while (whiteListIterator.hasNext()) {
            whiteListItem = whiteListIterator.next();
            // A host under a payment domain is rejected even when it also matches an allowed
            // domain.
            if (null != host && hostMatches(host, whiteListItem)) {
                Iterator<String> filterListIterator = payBypassList.iterator();
                String filterListItem = null;

                while (filterListIterator.hasNext()) {
                    filterListItem = filterListIterator.next();
                    if (hostMatches(host, filterListItem)){
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static boolean updateWhiteList(Context context, String preferencesKey, String whiteListKey) {
        SecuritySharePreferencesUtil securitySharePreferencesUtil = new SecuritySharePreferencesUtil(context, preferencesKey);
        String whiteListString = securitySharePreferencesUtil.getStringValue(whiteListKey, null);
        if (null != whiteListString) {
            // Example: "a.com|b.com" with one existing entry stores a.com as "1" and b.com as "2".
            // Entries equal to a payment domain are skipped on exact text only, so a subdomain of
            // one is stored but still refused later by containsWhiteList. Returns true whenever a
            // stored string exists, even if nothing was added.
            String[] whiteListArray = whiteListString.split("\\|");
            int startPos = whiteList.size();
            for (int i = 0; i < whiteListArray.length; i++) {
                if (!payBypassList.contains(whiteListArray[i])){
                    whiteList.put(whiteListArray[i], String.valueOf(startPos + i));
                }
            }
            return true;
        }
        return false;
    }

}
