/*
 * Checked application exception with an optional message and no extra state.
 */
package com.mellelix.util;

public class AppException extends Exception {
    
    public AppException() {
        super();
    }
    
    public AppException(String message) {
        super(message);
    }

}
