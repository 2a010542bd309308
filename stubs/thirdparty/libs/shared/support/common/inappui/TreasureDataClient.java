/*
 * initialize ignores its arguments and replaces the shared instance, so getInstance gives null
 * before it and a new random client id after each.
 */
package thirdparty.libs.shared.support.common.inappui;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the Treasure Data client wrapper the loyalty analytics call (Treasure Data is not
 * served): it keeps its settings and records nothing.
 */
public class TreasureDataClient {

    private static TreasureDataClient instance;

    private final String clientId = UUID.randomUUID().toString();

    public static synchronized TreasureDataClient initialize(Context context, String apiKey, String endpoint) {
        instance = new TreasureDataClient();
        return instance;
    }

    public static synchronized TreasureDataClient getInstance() {
        return instance;
    }

    public String getClientId() {
        return clientId;
    }

    public void setDatabaseName(String name) {
    }

    public void setTableName(String name) {
    }

    public void setTimeColumn(String column) {
    }

    public void enableAutoAppend() {
    }

    public void enableAutoUpload() {
    }

    public void enableEncryption() {
    }

    public void enableFileLogging() {
    }

    public void enableDiagnostics() {
    }

    public void enableCompression() {
    }

    public void enableDeduplication() {
    }

    public void enableBatching() {
    }

    public void enableRetry() {
    }

    public void openSession(String table) {
    }

    public void closeSession(String table) {
    }

    public void addRecord(String table, Map<String, Object> record) {
    }
}
