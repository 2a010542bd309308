/*
 * Mutable record of one transaction's fields, with plain getters and setters and no checks on any
 * value. The signature field is either set directly or built from other fields by buildSignature.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class TransactionRecord  {

    public String message;
    public String nonce;
    public String signature;
    public int sequence;
    public int status;
    public String pin;
    public String secret;
    /**
     * retries and attempts are separate counters, and both go into the signature.
     */
    public int retries;
    public boolean locked;
    public int timeout;

    /**
     * enabled, verified and locked start false and are not part of the signature.
     */
    public boolean enabled;
    public boolean verified;

    public int attempts;

    public int limit;

    public String channel;
    public String token;

    public String reference;


    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Joins sequence, attempts, retries, timeout and nonce with "#", so 3, 1, 0, 30 and "ab" give
     * "3#1#0#30#ab", and a null nonce shows as "null".
     */
    public void buildSignature() {
        // The value is fixed when built and later setter calls do not refresh it, so set those
        // five fields first and call this last.
        this.signature = ""+sequence+"#"+attempts+"#"+retries+"#"+timeout+"#"+nonce;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReference() {
        return reference;
    }

    public int getLimit() {
        return limit;
    }
    public String getToken() {
        return token;
    }

    public String getNonce() {
        return nonce;
    }

    public String getChannel() {
        return channel;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSignature() {
        return signature;
    }

    public String getPin() {
        return pin;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public String getSecret() {
        return secret;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVerified() {
        return verified;
    }

    public boolean getLocked() {
        return locked;
    }


    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Overwrites any value from buildSignature, and a later buildSignature call overwrites this
     * one in turn.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

}
