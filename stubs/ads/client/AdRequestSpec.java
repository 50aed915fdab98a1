// Stand-in for a Mobile Ads SDK client type that AdLoaderService names.
package ads.client;

public interface AdRequestSpec {
}
