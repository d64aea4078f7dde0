package com.midatix.mobile.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

/**
 * Reachability probe of a server host, without a shell: InetAddress.isReachable (ICMP echo, or a
 * TCP connect to port 7 where ICMP is not allowed), timed per probe, within a deadline.
 */
public class PingTools {
    /** How long one probe may take. */
    private static final int PROBE_TIMEOUT_MS = 1000;
    /** How long the whole ping may take, resolution included. */
    private static final long DEADLINE_MS = 5000;

    public static class PingResult {
        /** At least one probe got through. */
        public boolean success;
        /** A one-line summary, e.g. "2 packets transmitted, 2 received, avg 0.4 ms". */
        public String returnMsg;
        /** The host that was probed (port and path removed). */
        public String host;
        /** Average round trip of the probes that got through, in ms ("" when none did). */
        public String times = "";
    }

    /**
     * Probes the host count times (count as text, "1" when it is not a positive number). The host
     * may carry a port or path ("127.0.0.1:18765/x"); only the host part is probed.
     */
    public static PingResult ping(String host, String count) {
        PingResult result = new PingResult();
        result.host = stripHost(host);
        int total = 1;
        try {
            total = Math.max(1, Integer.parseInt(count.trim()));
        } catch (Exception ignored) {
        }

        long deadline = System.currentTimeMillis() + DEADLINE_MS;
        InetAddress address;
        try {
            address = InetAddress.getByName(result.host);
        } catch (IOException e) {
            result.success = false;
            result.returnMsg = "unknown host " + result.host;
            return result;
        }

        int sent = 0;
        int received = 0;
        long sumNanos = 0;
        while (sent < total) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            sent++;
            long start = System.nanoTime();
            boolean reached;
            try {
                reached = address.isReachable((int) Math.min(PROBE_TIMEOUT_MS, left));
            } catch (IOException e) {
                reached = false;
            }
            if (reached) {
                received++;
                sumNanos += System.nanoTime() - start;
            }
        }

        result.success = received > 0;
        StringBuilder msg = new StringBuilder();
        msg.append(sent).append(" packets transmitted, ").append(received).append(" received");
        if (received > 0) {
            result.times = String.format(Locale.US, "%.1f", sumNanos / 1e6 / received);
            msg.append(", avg ").append(result.times).append(" ms");
        }
        if (sent < total) {
            msg.append(", deadline reached");
        }
        result.returnMsg = msg.toString();
        return result;
    }

    /** "host:port/path" -> "host"; "[v6]:port" -> "v6". */
    private static String stripHost(String host) {
        if (host == null) {
            return "";
        }
        String h = host.trim();
        int slash = h.indexOf('/');
        if (slash >= 0) {
            h = h.substring(0, slash);
        }
        if (h.startsWith("[")) {
            int end = h.indexOf(']');
            return end > 0 ? h.substring(1, end) : h.substring(1);
        }
        int colon = h.indexOf(':');
        if (colon >= 0 && colon == h.lastIndexOf(':')) {
            h = h.substring(0, colon);
        }
        return h;
    }
}
