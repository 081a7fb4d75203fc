package com.zentedor.leidian.utils;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class IpRangeUtils {

    // Convert an integer IP to a string
    public static String intToIp(int ip) {
        // Shifting and then masking each byte prints high addresses stored as negative ints
        // correctly. For example, -1 becomes 255.255.255.255.
        return String.format("%d.%d.%d.%d",
                (ip >> 24) & 0xFF,
                (ip >> 16) & 0xFF,
                (ip >> 8) & 0xFF,
                ip & 0xFF);
    }

    // Convert a string IP to an integer
    public static int ipToInt(String ip) {
        // Expects a dotted quad. Missing parts leave the low bytes zero, for example "10.1" gives
        // 10.1.0.0.
        String[] parts = ip.split("\\.");
        int result = 0;
        for (int i = 0; i < parts.length; i++) {
            result |= (Integer.parseInt(parts[i])) << (24 - (8 * i));
        }
        return result;
    }

    // Convert CIDR notation to ranges in integer form
    public static List<Pair<Integer, Integer>> parseCidrs(List<String> ipList) {
        List<Pair<Integer, Integer>> ranges = new ArrayList<>();
        for (String cidr : ipList) {
            // A blank line is skipped; a plain address is a single host (/32).
            if (cidr.trim().isEmpty()) {
                continue;
            }
            String[] parts = cidr.split("/");
            String ip = parts[0].trim();
            int prefixLength = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 32;
            int startIp = ipToInt(ip);
            int mask = 0xFFFFFFFF << (32 - prefixLength);
            int networkAddress = startIp & mask;
            int broadcastAddress = networkAddress | (~mask);
            ranges.add(new Pair<>(networkAddress, broadcastAddress));
        }
        return ranges;
    }
}
