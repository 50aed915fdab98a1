// Stand-in for the Play age-signals client: answers the set status (null = unknown), or fails with the set error.
package consent;

public final class AgeSignalsClient {
    public static Integer status;
    public static Exception failure;

    public static ConsentResult checkAgeSignals() throws Exception {
        if (failure != null) {
            throw failure;
        }
        return new ConsentResult(status);
    }
}
