/*
 * Binder callback interface that delivers one result Bundle per onResult call.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback3 extends IInterface {
    void onResult(Bundle result) throws RemoteException;
}
