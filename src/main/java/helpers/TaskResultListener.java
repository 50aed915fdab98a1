/*
 * After a review request ends, runs the age-signal check and hands its outcome to an
 * AdsConsentListener bound to the same SettingsHost.
 */
package helpers;

import app.calvivel.AdsConsentListener;
import consent.AgeSignalsClient;
import consent.ConsentResult;
import support.SettingsHost;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class TaskResultListener implements SuccessListener, FailureListener {
    public final SettingsHost host;

    public TaskResultListener(SettingsHost host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object reviewInfo) {
        // The review result is ignored; only the fact that the request ended matters.
        checkAgeSignals();
    }

    @Override
    public void onFailure(Exception e) {
        checkAgeSignals();
    }

    // Whichever way the review request ended, the age signal decides how ads are served.
    public void checkAgeSignals() {
        AdsConsentListener listener = new AdsConsentListener(host);
        ConsentResult result;
        try {
            result = AgeSignalsClient.checkAgeSignals();
        } catch (Exception e) {
            listener.onFailure(e);
            return;
        }
        listener.onSuccess(result);
    }
}
