/*
 * A builder for ItemListMessage on the zzeb base, starting from the default instance. Its one
 * mutator, setItem, calls zzm() before writing the item into zza, then returns the builder so
 * calls can be chained.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MessageBuilder extends zzeb<ItemListMessage, MessageBuilder> implements zzfn {
    // Not usable; construction through this constructor always fails.
    public MessageBuilder() {
        super(null);
        throw null;
    }

    public MessageBuilder(BuilderMarker transform) {
        super(ItemListMessage.getDefaultInstance());
    }

    public final MessageBuilder setItem(int index, final ItemMessage item) {
        zzm();
        ItemListMessage.setItem((ItemListMessage) zza, index, item);
        return this;
    }
}
