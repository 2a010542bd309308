/*
 * Resolves keys by string id, and hasKey tests for one without fetching it.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.security.GeneralSecurityException;
import java.security.Key;

public interface KeyLookup {

    Key getKey(String id) throws GeneralSecurityException;

    boolean hasKey(String id);
}
