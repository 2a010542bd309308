/*
 * Binder client proxy for the Play install referrer interface named by descriptor.
 * newInterfaceParcel gives a request parcel that starts with that interface token. transactAndRead
 * sends it as transaction 1 and rethrows any exception written into the reply.
 */
package app.shared;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface{

	public final String descriptor;

	public final IBinder binder;

	@Override
	public final IBinder asBinder() {
		return this.binder;
	}

	public final Parcel newInterfaceParcel() {
		Parcel obtain = Parcel.obtain();
		obtain.writeInterfaceToken(this.descriptor);
		return obtain;
	}

	public final Parcel transactAndRead(Parcel parcel) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		try {
			this.binder.transact(1, parcel, obtain, 0);
			// readException throws if the remote side reported an error, so a returned reply
			// always holds a successful result.
			obtain.readException();
			return obtain;
		} catch (RuntimeException e) {
			obtain.recycle();
			throw e;
		} finally {
			// The request parcel is recycled on every path, so callers must not reuse it after
			// this call; on success the returned reply belongs to the caller to recycle.
			parcel.recycle();
		}
	}

	public InstallReferrerProxy(IBinder binder) {
		this.binder = binder;
		descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
	}
}
