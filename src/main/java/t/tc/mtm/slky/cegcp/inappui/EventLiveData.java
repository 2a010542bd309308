package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MediatorLiveData;

/**
 * LiveData that view models set and post to and that can follow other sources.
 */
public class EventLiveData<T> extends MediatorLiveData<T> {
}
