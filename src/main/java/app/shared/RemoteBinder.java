package app.shared;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A {@link Binder} that serves as its own {@link IInterface}.
 *
 * @see IInterface
 */
public class RemoteBinder extends Binder implements IInterface {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IBinder asBinder() {
		// Returns itself, so one object is both the interface and its binder.
		return this;
	}
}
