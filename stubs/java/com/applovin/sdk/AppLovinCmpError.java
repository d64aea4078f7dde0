// Stand-in for the AppLovin MAX SDK's consent flow error.
package com.applovin.sdk;

public class AppLovinCmpError {
    private final String message;

    AppLovinCmpError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
