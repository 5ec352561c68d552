/*
 * Stand-in for the platform's IP address arithmetic.
 */
package net.jalnero.jmp.utils;

import java.math.BigInteger;
import java.net.InetAddress;

public class IpAddressSetv6 {

    /** The IPv4 or IPv6 address as a number. */
    public static BigInteger ip2Int(String address) {
        if (!address.matches("[0-9a-fA-F:.]+")) {
            throw new IllegalArgumentException("Not an IP address: " + address);
        }
        try {
            return new BigInteger(1, InetAddress.getByName(address).getAddress());
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an IP address: " + address);
        }
    }
}
