// Stand-in for the app's sign-in HTTP server (stubs/, see README), on loopback: /login and /admin/user/get_token.
package com.jallavik.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

public class SignInServer {
    private final HttpServer http;

    public SignInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/login", exchange -> answer(exchange, true));
        http.createContext("/admin/user/get_token", exchange -> answer(exchange, false));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers {userId, token} derived from the request, or refuses with 403. Settings: signin.secret (default the secret
     *  that the app signs with) and signin.code, the code that /login takes. */
    private void answer(HttpExchange exchange, boolean login) throws IOException {
        String secret = System.getProperty("signin.secret", "APP_SECRET_PLACEHOLDER");
        Map<?, ?> body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody()), Map.class);
        Headers headers = exchange.getRequestHeaders();
        Object mobile = body.get("mobile");
        Object userId = login ? "m" + mobile : body.get("userId");
        boolean refused = login ? mobile == null || mobile.equals("") || !System.getProperty("signin.code", "246810").equals(body.get("code"))
                : userId == null || userId.equals("") || !sha1(headers.getFirst("nonce") + "|" + secret + "|" + headers.getFirst("timestamp")).equals(headers.getFirst("sign"));
        byte[] reply = (refused ? "refused" : new Gson().toJson(Map.of("userId", userId, "token", sha1(userId + "|" + body.get("clientId") + "|" + secret)))).getBytes();
        exchange.sendResponseHeaders(refused ? 403 : 200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
