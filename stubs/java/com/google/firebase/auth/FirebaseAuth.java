// Stand-in for Firebase Authentication, the language setting only: useAppLanguage() makes the
// language code the app's current locale.
package com.google.firebase.auth;

import java.util.Locale;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private String languageCode;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void useAppLanguage() {
        languageCode = Locale.getDefault().toLanguageTag();
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
