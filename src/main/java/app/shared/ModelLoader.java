/*
 * Glide loader contract. handles tells whether a model is supported, and buildLoadData describes
 * how to fetch it at a given size.
 */
package app.shared;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;

public interface ModelLoader<Model, Data> {

    /**
     * Holds the primary cache key, any alternate keys and the fetcher that retrieves the data.
     * Each constructor argument is checked non-null, so a null fails at construction.
     */
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(Key key, DataFetcher<Data> dataFetcher) {
            // Without alternate keys, an empty list is used, so alternateKeys is never null.
            this(key, Collections.emptyList(), dataFetcher);
        }

        public LoadData(Key key, List<Key> list, DataFetcher<Data> dataFetcher) {
            Preconditions.checkNotNull(key);
            this.sourceKey = key;
            Preconditions.checkNotNull(list);
            this.alternateKeys = list;
            Preconditions.checkNotNull(dataFetcher);
            this.fetcher = dataFetcher;
        }
    }

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);
}
