package com.mellelix.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * A BillingException has an associated BillingResult.
 */
public class BillingException extends Exception {
    BillingResult result;

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }
    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
    public BillingException(BillingResult r) {
        this(r, null);
    }
    /**
     * The message comes from r, and cause may be null.
     */
    public BillingException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    /**
     * Carries the response code and message this exception was built from.
     */
    public BillingResult getResult() { return result; }
}
