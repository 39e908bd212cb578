package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's error: its message; the code it is built with is
 * read by nothing here.
 */
public class FormError {
    private final String message;

    public FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
