/*
 * Glide decoder that passes a File through unchanged, wrapped in a FileResource.
 */
package app.shared;

import java.io.File;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

public class FileDecoder implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File source, Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        // width, height and options are ignored, because the file is returned as is.
        return new FileResource(source);
    }
}
