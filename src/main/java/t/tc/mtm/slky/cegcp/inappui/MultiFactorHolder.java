/*
 * Wraps a zzad that must not be null and answers getEnrolledFactors with whatever its q2 method
 * returns.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.internal.zzad;

import java.util.List;

/**
 * Exposes the multi-factor entries of a {@link zzad}.
 */
public final class MultiFactorHolder extends MultiFactorSource {
    public final zzad delegate;

    public MultiFactorHolder(zzad source) {
        // checkNotNull throws at once on null, so later calls never see a null delegate.
        Preconditions.checkNotNull(source);
        this.delegate = source;
    }

    @Override
    public final List<MultiFactorInfo> getEnrolledFactors() {
        return delegate.q2();
    }
}
