// Stand-in for the Mobile Ads SDK's owner of deferred work run by ScheduledTask.
package ads.client;

public abstract class TaskOwner {
    public final Object lock = new Object();

    public abstract void runPending();
}
