/*
 * Bundles one piece of data with its encoder and options so that a disk cache can later write it
 * to a file through the Writer callback.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.File;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
    public final Encoder<DataType> encoder;
    public final DataType data;
    public final Options options;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    /**
     * The encoder's own result is returned, and the cache reads it as whether the file was
     * written.
     */
    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
