// Stand-in for androidx.arch.core's SafeIterableMap (ships only as an AAR): linked entries looked up by key.
package registry;

public final class StateRegistry {
    public StateEntry start;
    public StateEntry end;
    public int size;

    public StateEntry get(String key) {
        StateEntry entry = start;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }
}
