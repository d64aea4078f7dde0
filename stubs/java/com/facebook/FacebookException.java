// Stand-in for the Facebook Android SDK's FacebookException: the error a login or share callback
// receives.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
