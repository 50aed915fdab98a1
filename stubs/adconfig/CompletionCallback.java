// Stand-in for a Mobile Ads SDK client type that AdLoaderService names.
package adconfig;

public interface CompletionCallback {
}
