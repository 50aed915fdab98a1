/*
 * Runnable that locks its owner's lock and runs that owner's pending work when it executes.
 */
package ads.client;

public final class ScheduledTask implements Runnable {
    public final TaskOwner owner;
    public final int kind;

    public ScheduledTask(TaskOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 and every other kind take identical steps.
        switch (this.kind) {
            case 0: {
                TaskOwner owner = this.owner;
                // Synchronizing on the owner's lock stops runPending from overlapping other code
                // that holds the same lock.
                synchronized (owner.lock) {
                    owner.runPending();
                }
                return;
            }
            default: {
                TaskOwner owner = this.owner;
                synchronized (owner.lock) {
                    owner.runPending();
                }
                return;
            }
        }
    }
}
