/*
 * Carries one response code and message from BillingHelper to its listeners.
 */
package lines.tahlimsj.com.testpdf.utils;

/**
 * The store's response code with a readable message. Code 0 is success.
 */
public class BillingResult {
    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        // For example: "BillingResult: Billing is not set up. (response 6)".
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
