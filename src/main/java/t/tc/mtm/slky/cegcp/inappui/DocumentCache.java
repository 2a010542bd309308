/*
 * Interface for a cache of mutable documents keyed by DocumentKey. add stores a document together
 * with a Mutation, removeAll drops keys in bulk, and get and getAll look documents up by key. Two
 * bulk reads select either by query or by collection path, and setIndexManager supplies the
 * IndexManager to the implementation.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.local.IndexManager;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface DocumentCache {

    void add(MutableDocument document, Mutation mutation);

    void removeAll(Collection<DocumentKey> documentKeys);

    MutableDocument get(DocumentKey documentKey);

    Map<DocumentKey, MutableDocument> getAll(Iterable<DocumentKey> documentKeys);

    /**
     * Takes the query, a FieldIndex.a read point, a set of keys already held in the cache and a
     * QueryContext, and returns the matches keyed by DocumentKey.
     */
    Map<DocumentKey, MutableDocument> getMatchingQuery(
            Query query,
            FieldIndex.a sinceReadTime,
            Set<DocumentKey> cachedDocuments,
            QueryContext context);

    /**
     * Reads from one collection path, starting at the given FieldIndex.a offset and limited by
     * count.
     */
    Map<DocumentKey, MutableDocument> getAllInCollection(String collectionPath,
                                                         FieldIndex.a offset, int count);

    void setIndexManager(IndexManager indexManager);

}
