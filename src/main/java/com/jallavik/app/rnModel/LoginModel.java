/*
 * Read-only mobile and code, with no setters or constructor.
 */
package com.jallavik.app.rnModel;

public class LoginModel {
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }
}
