package app.shared;

/**
 * The Retrofit service ApiManager.createCustomApiClient builds on the blob client for a given
 * base URL. No call is declared on it yet.
 */
public interface CustomApiClient {
}
