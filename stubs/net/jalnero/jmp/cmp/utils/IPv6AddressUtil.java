/*
 * Stand-in for the platform's IPv6 address helpers.
 */
package net.jalnero.jmp.cmp.utils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPv6AddressUtil {

    public static boolean isValidIPv6(String address) {
        if (!address.matches("[0-9a-fA-F:.]+") || address.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(address) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    /** The address in its shortest form: no leading zeros, the longest run of zero groups as "::". */
    public static String compress(String address) {
        String full;
        try {
            full = InetAddress.getByName(address).getHostAddress();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an IPv6 address: " + address);
        }
        String longest = "";
        Matcher zeros = Pattern.compile("(^|:)0(:0)+(:|$)").matcher(full);
        while (zeros.find()) {
            if (zeros.group().length() > longest.length()) {
                longest = zeros.group();
            }
        }
        return longest.isEmpty() ? full : full.replaceFirst(Pattern.quote(longest), "::");
    }
}
