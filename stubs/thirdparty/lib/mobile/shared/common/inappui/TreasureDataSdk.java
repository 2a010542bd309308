/*
 * Each create replaces the shared instance, so getInstance gives null before the first create and
 * a new random client id after each; create ignores its arguments.
 */
package thirdparty.lib.mobile.shared.common.inappui;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the Treasure Data SDK client, which is not served: it records nothing and
 * answers each flush with success.
 */
public class TreasureDataSdk {

    private static TreasureDataSdk instance;

    private final String clientId = UUID.randomUUID().toString();
    private String sourceName;
    private String localTimeKey;

    public static void initialize() {
    }

    public static synchronized TreasureDataSdk create(Context context, String apiKey, String endpointUrl) {
        instance = new TreasureDataSdk();
        return instance;
    }

    public static synchronized TreasureDataSdk getInstance() {
        return instance;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getLocalTimeKey() {
        return localTimeKey;
    }

    public void setLocalTimeKey(String localTimeKey) {
        this.localTimeKey = localTimeKey;
    }

    public void setDefaultEventTable(String table) {
    }

    public void registerEventTable(String table) {
    }

    public void removeEventTable(String table) {
    }

    public void addEventRecord(String table, Map<String, Object> record) {
    }

    public void flushEvents(TrackingCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void enableAutoAppendAppInfo() {
    }

    public void enableAutoAppendLocaleInfo() {
    }

    public void enableAutoAppendModelInfo() {
    }

    public void enableAutoAppendOsInfo() {
    }

    public void enableAutoAppendSessionInfo() {
    }

    public void enableAutoAppendDeviceInfo() {
    }

    public void enableAutoAppendRecordUuid() {
    }

    public void enableAutoAppendUserAgent() {
    }

    public void enableAutoAppendUserInfo() {
    }
}
