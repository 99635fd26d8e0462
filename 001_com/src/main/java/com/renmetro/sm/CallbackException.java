package com.renmetro.sm;

/**
 * Exception that is thrown on a command to
 * the server resulted in an error
 */
public class CallbackException extends Exception {

    public CallbackException(String message) {
        super(message);
    }
}
