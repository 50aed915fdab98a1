// Stand-in for the Play age-signals result: the user's status (null = unknown).
package consent;

public final class ConsentResult {
    public final Integer status;

    public ConsentResult(Integer status) {
        this.status = status;
    }
}
