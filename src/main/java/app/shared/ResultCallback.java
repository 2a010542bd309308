/*
 * Declares one callback, onResult, taking no arguments and returning nothing.
 */
package app.shared;

public interface ResultCallback {

    void onResult();

}
