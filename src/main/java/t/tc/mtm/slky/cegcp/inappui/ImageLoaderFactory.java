/*
 * Contract for creating a Matcher2 from a Glide data source and a placeholder flag.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.bumptech.glide.load.DataSource;

public interface ImageLoaderFactory<R> {

    Matcher2<R> createLoader(DataSource source, boolean isPlaceholder);
}
