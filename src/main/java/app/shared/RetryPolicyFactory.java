/*
 * Returns a new RetryPolicy built from the fixed arguments 1, 6 and 10.
 */
package app.shared;

public final class RetryPolicyFactory {
    public static final RetryPolicy create() {
        return new RetryPolicy(1, 6, 10);
    }
}
