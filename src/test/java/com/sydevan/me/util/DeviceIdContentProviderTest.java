/*
 * Robolectric test of DeviceIdContentProvider. It sets up the preference manager with an
 * AES256-GCM MasterKey and saves a device id there. It then registers the provider under an
 * authority and queries it through the application's ContentResolver, expecting the saved id in
 * the device_id column of the first row.
 */
package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import androidx.security.crypto.MasterKey;

import com.solmeno.common.preference.SolmeNoPrefManager;
import com.sydevan.me.HostKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Other apps read the device id the partner SDK keeps through the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdContentProviderTest {

    @Test
    public void theSavedDeviceIdIsShared() throws Exception {
        // Installed before the MasterKey is built, since MasterKey.Builder.build creates or loads
        // its key through a key store.
        HostKeyStore.install();
        SolmeNoPrefManager.INSTANCE.initPelroliaPreferenceManager(RuntimeEnvironment.getApplication(),
                new MasterKey.Builder(RuntimeEnvironment.getApplication()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build());
        SolmeNoPrefManager.INSTANCE.saveDeviceId("device-42");
        // This authority must match the content URI queried below, or the resolver does not route
        // the query to this provider.
        Robolectric.setupContentProvider(DeviceIdContentProvider.class, "com.hardees.uae.deviceid");

        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.hardees.uae.deviceid"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("device-42", cursor.getString(cursor.getColumnIndex("device_id")));
        }
    }
}
