// Stand-in for the Mobile Ads SDK's client-side registry (holds the flag store).
package adsclient;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final Flags flags = new Flags();
}
