// Stand-in for androidx.savedstate's SavedStateRegistry.SavedStateProvider (ships only as an AAR).
package savedstate;

public interface StateProvider {
}
