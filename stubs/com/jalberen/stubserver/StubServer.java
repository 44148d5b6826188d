// Stand-in for the app's server: an HTTPS server on loopback (JDK HttpsServer, key pair of assets/jdbapp.cer in
// server.p12) answering every endpoint the app calls from StubState. The app reaches it through -Djdb.host_app.
package com.jalberen.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String COOKIE = "JSESSIONID";

    private final HttpsServer server;
    private volatile StubState state = new StubState();
    private volatile boolean streamed;

    private StubServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free one). Inside Robolectric its TLS comes from Conscrypt,
     * elsewhere from the JDK's default provider.
     */
    public static StubServer start(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore(), PASSWORD);
        SSLContext tls = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        StubServer stub = new StubServer(https);
        https.createContext("/", stub::handle);
        https.start();
        stub.state.setBaseUrl(stub.baseUrl());
        return stub;
    }

    /** server.p12: the server's key pair, under the alias "server". */
    public static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream("server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        return keyStore;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code "sent" to phone, or null. */
    public String lastSms(String phone) {
        return state.lastSms(phone);
    }

    /** The signatureBuffer (hex) of the last signature/appSignature upload, or null. */
    public String lastSignature() {
        return state.lastSignature();
    }

    /** Forgets every request so far: the state is read anew from the data file. */
    public void reset() {
        state = new StubState();
        state.setBaseUrl(baseUrl());
        streamed = false;
    }

    /** Sends the packages (.apk) without a length, as a server streaming them does, until reset(). */
    public void streamDownloads() {
        streamed = true;
    }

    /** Answers one JSON request as the endpoint at path would (no session), for tests that read the state. */
    public JsonObject call(String path, String json) {
        return state.answer(path, json, null);
    }

    /** The reference data (data.json) the state reads as it answers; tests change it before the app asks. */
    public JsonObject data() {
        return state.data();
    }

    /** Makes the endpoint at path refuse every request with message until reset(). */
    public void refuse(String path, String message) {
        state.refuse(path, message);
    }

    /** The code shown on the last image served by code/imgCode.do, or null. */
    public String lastImageCode() {
        return state.lastImageCode();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String type = "application/json;charset=UTF-8";
            byte[] body;
            if (path.equals("code/imgCode.do")) {
                String session = session(ex);
                session = session == null ? state.newSession() : session;
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                body = png(state.newImageCode(session), 120, 44, true);
                type = "image/png";
            } else if (path.endsWith(".png")) {
                body = png(path.substring(path.lastIndexOf('/') + 1, path.length() - 4), 720, 300, false);
                type = "image/png";
            } else if (path.endsWith(".apk")) {
                body = new byte[200 * 1024];
                new Random(path.hashCode()).nextBytes(body);
                type = "application/vnd.android.package-archive";
            } else if (path.endsWith(".html")) {
                String html = state.page(path, ex.getRequestURI().getRawQuery());
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                JsonObject answer = state.answer(path, read(ex.getRequestBody()), session(ex));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            int status = body == null ? 404 : 200;
            if (body == null) {
                StubState.log(ex.getRequestMethod() + " " + path + " -> 404");
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, streamed && path.endsWith(".apk") ? 0 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String session(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String cookie : header.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A PNG showing text; with noise (crossing lines, shifted letters) for an image code. */
    private static byte[] png(String text, int width, int height, boolean noise) throws IOException {
        Random random = new Random();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(noise ? new Color(0xF2F2F2) : new Color(0x3F7FD8));
        g.fillRect(0, 0, width, height);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height * 2 / 3));
        int step = width / (text.length() + 1);
        for (int i = 0; i < text.length(); i++) {
            g.setColor(noise ? new Color(random.nextInt(0x808080)) : Color.WHITE);
            g.drawString(text.substring(i, i + 1), step / 2 + i * step, height * 3 / 4 - (noise ? random.nextInt(height / 6) : 0));
        }
        if (noise) {
            g.setStroke(new BasicStroke(1.5f));
            for (int i = 0; i < 5; i++) {
                g.setColor(new Color(random.nextInt(0xFFFFFF)));
                g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Starts the server on loopback (port from the first argument, default 8443) and keeps running. */
    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Stand-in server listening at " + stub.baseUrl() + "  (point the app at it: -Djdb.host_app=" + stub.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
