/*
 * Casts the create argument to RequestModel, which throws ClassCastException for other types, and
 * builds a RequestProvider from the stored ServiceDependency, that request and zzjb.zza().
 */
package app.shared;

import com.google.android.gms.internal.mlkit_vision_barcode.zzjb;

public final class ProviderFactory extends AbstractFactory {
    public final ServiceDependency source;
    public ProviderFactory(ServiceDependency source) {
        this.source = source;
    }

    @Override
    public final Object create(Object factory) {
        RequestModel request = (RequestModel)factory;
        return new RequestProvider(this.source, request, zzjb.zza());
    }
}
