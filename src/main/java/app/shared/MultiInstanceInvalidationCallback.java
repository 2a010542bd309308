/*
 * Binder interface for sending table-invalidation notices across processes: the sender passes an
 * array of table names and the receiver's onInvalidated runs. Stub is the receiving base that
 * decodes incoming transactions, Proxy is the sending side that packs the call into a Parcel, and
 * asInterface chooses between them.
 */
package app.shared;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        /**
         * Written as the interface token by Proxy and checked by onTransact, so both ends must use
         * this same string or enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder in this process queryLocalInterface returns the Stub itself and calls
            // stay direct; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof MultiInstanceInvalidationCallback)) {
                return new Proxy(obj);
            }
            return (MultiInstanceInvalidationCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is onInvalidated, matching what Proxy sends; INTERFACE_TRANSACTION answers
            // with the descriptor, and any other code goes to Binder's default handling.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onInvalidated(data.createStringArray());
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onInvalidated(String[] tables) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStringArray(tables);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and needs
                    // no reply parcel; finally recycles the data parcel even if transact throws.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
