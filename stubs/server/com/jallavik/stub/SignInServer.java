// Stand-in for the app's sign-in HTTP server (stubs/, see README): plain, on loopback.
// POST /login {mobile, code} and POST /admin/user/get_token {userId, clientId} (headers sign, timestamp, nonce)
// answer {userId, token}, both derived from the request.
package com.jallavik.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;

public class SignInServer {
    private final HttpServer http;
    private final String secret;
    private final String code;

    /** Settings: signin.secret (default the secret that the app signs with) and signin.code, the code that /login takes. */
    public SignInServer() throws IOException {
        this(System.getProperty("signin.secret", "APP_SECRET_PLACEHOLDER"), System.getProperty("signin.code", "246810"));
    }

    public SignInServer(String secret, String code) throws IOException {
        this.secret = secret;
        this.code = code;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/login", exchange -> answer(exchange, false));
        http.createContext("/admin/user/get_token", exchange -> answer(exchange, true));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange, boolean admin) throws IOException {
        Map<?, ?> body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        String userId;
        String refused = null;
        if (admin) {
            Headers headers = exchange.getRequestHeaders();
            userId = (String) body.get("userId");
            if (!sha1(headers.getFirst("nonce") + "|" + secret + "|" + headers.getFirst("timestamp")).equals(headers.getFirst("sign"))) {
                refused = "bad sign";
            } else if (userId == null || userId.isEmpty()) {
                refused = "no userId";
            }
        } else {
            String mobile = (String) body.get("mobile");
            userId = "m" + mobile;
            if (mobile == null || mobile.isEmpty()) {
                refused = "no mobile";
            } else if (!code.equals(body.get("code"))) {
                refused = "wrong code";
            }
        }
        String reply = refused != null ? refused
                : new Gson().toJson(Map.of("userId", userId, "token", sha1(userId + "|" + body.get("clientId") + "|" + secret)));
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(refused != null ? 403 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
