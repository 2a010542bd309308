/*
 * Wraps a MultiFactorInfo after checking that the factor id is non-empty and the info is non-null;
 * the factor id is checked but not kept.
 */
package app.shared;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactorInfo;

public final class MultiFactorInfoHolder extends MultiFactorAssertionBase {
  public final MultiFactorInfo multiFactorInfo;

  public MultiFactorInfoHolder(String factorId, MultiFactorInfo multiFactorInfo) {
    Preconditions.checkNotEmpty(factorId);
    this.multiFactorInfo = Preconditions.checkNotNull(multiFactorInfo);
  }
}
