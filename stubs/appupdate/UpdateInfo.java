// Stand-in for Play Core's AppUpdateInfo: availability 1 no update, 2 an update; whether it may be a flexible one.
package appupdate;

public final class UpdateInfo {
    public final int availability;
    public final boolean flexibleAllowed;

    public UpdateInfo(int availability, boolean flexibleAllowed) {
        this.availability = availability;
        this.flexibleAllowed = flexibleAllowed;
    }
}
