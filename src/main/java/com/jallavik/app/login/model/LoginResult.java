/*
 * Read-only pair of a user id and a token, with no setters or constructor.
 */
package com.jallavik.app.login.model;

public class LoginResult {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
