package jp.eldeza.apli.babanuki.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's binomial server (…/test/binomial/io.php), which can't be had here. It
 * listens on loopback and answers a query p1, p2, n, k with {"ans": "…"}: the probability of k
 * successes in n trials with success chance p1/p2.
 * Start it alone with: java stubs/jp/eldeza/apli/babanuki/stubs/BinomialServer.java PORT
 */
public class BinomialServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, Double> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=");
                query.put(kv[0], Double.parseDouble(kv[1]));
            }
            byte[] body = ("{\"ans\": \"" + binomial(query.get("p1") / query.get("p2"),
                    query.get("n").intValue(), query.get("k").intValue()) + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** C(n, k) p^k (1 - p)^(n - k). */
    static double binomial(double p, int n, int k) {
        double coefficient = 1;
        for (int i = 1; i <= k; i++) {
            coefficient = coefficient * (n - k + i) / i;
        }
        return coefficient * Math.pow(p, k) * Math.pow(1 - p, n - k);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
