/*
 * Stand-in for the app's web servers, which can't be had: www.calendar-server.example (http, port 80)
 * and www.calendar-maker.example (https, port 443), both on 127.0.0.1. The JVM's
 * -Djdk.net.hosts.file=stubs/hosts points those names here, and -Djavax.net.ssl.trustStore=stubs/server.p12
 * makes the client trust the key that the https server takes from that same keystore.
 * It answers from its own state: the latest version, the registered tokens and the splash banner.
 */
package com.dranevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServerStandIn {
    public static final String BANNER_URL = "http://www.calendar-server.example/telugucalendar/v1/banner.png";

    public int latestVersionCode = 1;
    public String updateContent = "";
    public int bannerVcode = 1;
    public String showBanner = "Y";
    public String showBannerSettings = "N";
    public byte[] bannerPng = solidPng(480, 160, new Color(0xE65100));

    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastForms = new ConcurrentHashMap<>();
    private int lastInstallId;
    private HttpServer http;
    private HttpsServer https;

    /** Listens on 127.0.0.1:80 and :443; a second call while running does nothing. */
    public synchronized void start() throws Exception {
        if (http != null) return;
        String store = System.getProperty("javax.net.ssl.trustStore", "stubs/server.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "calendar").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    /** The token last registered by the install with this id, or null. */
    public String tokenOf(int appInstallId) {
        return tokens.get(appInstallId);
    }

    /** The last form posted to this path (such as "/telugucalendar/v1/api/registerToken.php"), or null. */
    public Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
        if ("POST".equals(exchange.getRequestMethod())) lastForms.put(path, form);
        if (path.equals("/telugucalendar/v1/latestVersion.php")) {
            send(exchange, "application/json; charset=UTF-8", ("{\"updates\":[{\"version_code\":\"" + latestVersionCode
                    + "\",\"content\":" + quote(updateContent) + "}]}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/telugucalendar/v1/api/registerToken.php")) {
            int id;
            synchronized (this) {
                id = Integer.parseInt(form.getOrDefault("appInstallId", "0").trim());
                if (id == 0) id = ++lastInstallId;
                else lastInstallId = Math.max(lastInstallId, id);
            }
            tokens.put(id, form.getOrDefault("regId", ""));
            send(exchange, "application/json; charset=UTF-8", ("{\"appInstallId\":" + id + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/telugucalendar/v1/api/get_app_landing_settings.php")) {
            send(exchange, "application/json; charset=UTF-8", ("{\"splash_banner\":{\"vcode\":" + bannerVcode + ",\"url\":"
                    + quote(BANNER_URL) + ",\"showbanner\":" + quote(showBanner) + ",\"showbannersettings\":"
                    + quote(showBannerSettings) + "}}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/telugucalendar/v1/banner.png")) {
            send(exchange, "image/png", bannerPng);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') json.append('\\').append(c);
            else if (c < 0x20) json.append(String.format("\\u%04x", (int) c));
            else json.append(c);
        }
        return json.append('"').toString();
    }

    private static byte[] solidPng(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, color.getRGB());
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
