// Stand-in for androidx.arch.core's SafeIterableMap entry (ships only as an AAR): a linked key/value entry.
package registry;

import savedstate.StateProvider;

public final class StateEntry {
    public final String key;
    public final StateProvider value;
    public StateEntry next;
    public StateEntry previous;

    public StateEntry(String key, StateProvider value) {
        this.key = key;
        this.value = value;
    }
}
