/*
 * Stand-in for the IM server's red packet API, which can't be had here. It serves the paths that
 * com.ixdelin.mobile.module.im.api.ImApi calls, on the JDK's HttpServer bound to this machine's
 * loopback address, and keeps its red packets in memory:
 *   GET  /redpackets/{id}       -> {"redPacketInfo":{"status":s}}
 *   POST /redpackets/{id}/open  with {"userId":"..."} -> {"code":1} when the packet is open
 *        (status 1 or 2), has shares left and that user has not opened it; {"code":0} otherwise.
 * Taking the last share sets status 3. An unknown id or path answers HTTP 404. Packets are set up
 * by addRedPacket, as the real server's are by their senders. Only tests start it.
 */
package com.ixdelin.mobile.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImServer {

    private final Gson gson = new Gson();
    private final Map<String, Packet> packets = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts serving on the given port of the loopback address; port 0 takes a free one.
     */
    public ImServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/redpackets/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * The address to give ImApi.setBaseUrl.
     */
    public String getBaseUrl() throws IOException {
        InetSocketAddress address = server.getAddress();
        return new URL("http", address.getHostString(), address.getPort(), "").toString();
    }

    public synchronized void addRedPacket(String id, int status, int shares) {
        packets.put(id, new Packet(status, shares));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        // The path splits into "", "redpackets", the id and, for opening, "open".
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Packet packet = parts.length > 2 ? packets.get(parts[2]) : null;
        String method = exchange.getRequestMethod();
        Object result = null;
        if (packet != null && parts.length == 3 && method.equals("GET")) {
            result = Collections.singletonMap("redPacketInfo", Collections.singletonMap("status", packet.status));
        } else if (packet != null && parts.length == 4 && parts[3].equals("open") && method.equals("POST")) {
            Map<?, ?> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            Object userId = body == null ? null : body.get("userId");
            result = Collections.singletonMap("code", packet.open(userId) ? 1 : 0);
        }
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static class Packet {
        private int status;
        private int shares;
        private final Set<Object> openers = new HashSet<>();

        Packet(int status, int shares) {
            this.status = status;
            this.shares = shares;
        }

        /**
         * Gives the user a share when the packet is open, has one left and the user had none.
         */
        boolean open(Object userId) {
            if ((status != 1 && status != 2) || shares <= 0 || userId == null || !openers.add(userId)) {
                return false;
            }
            shares--;
            if (shares == 0) {
                status = 3;
            }
            return true;
        }
    }
}
