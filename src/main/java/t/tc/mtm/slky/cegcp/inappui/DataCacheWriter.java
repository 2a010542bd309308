package t.tc.mtm.slky.cegcp.inappui;

import java.io.File;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
    public final Encoder2<DataType> encoder;
    public final DataType data;
    public final EncodeOptions options;

    public DataCacheWriter(Encoder2<DataType> encoder, DataType data, EncodeOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
