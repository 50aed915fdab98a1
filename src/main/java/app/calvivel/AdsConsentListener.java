/*
 * Reacts to the outcome of a consent lookup that reports back through a success and failure
 * listener pair. On success it reads the status from the ConsentResult. Status 3 shows a dialog
 * that cannot be cancelled; its OK button runs DialogClickListener kind 4 on the host, and no ad
 * is loaded. Statuses 1 and 2 give a child-directed tag of 1, and any other status gives 0. The
 * tag goes to MobileAds.a, and then an ad request is loaded into the host's ad view. On failure
 * the tag is 1 and the same request is loaded.
 */
package app.calvivel;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdContainer;
import ads.AdLoadRequest;
import ads.AdRequestSettings;
import ads.RequestSpec;
import consent.ConsentResult;
import logging.AdLog;
import talnetor.optical_calvivel.Settings;
import support.SettingsHost;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class AdsConsentListener implements SuccessListener, FailureListener {
    public final SettingsHost host;

    public AdsConsentListener(SettingsHost host) {
        this.host = host;
    }

  @Override
  public void onSuccess(Object consentInformation) {
        // The cast assumes the success payload is always a ConsentResult; any other type throws
        // ClassCastException.
        ConsentResult info = (ConsentResult) consentInformation;
        SettingsHost host = this.host;
        Activity activity = (Settings) host.activity;

        Integer status = info.status;
        // Objects.equals compares the boxed status without unboxing it, so a null status reaches
        // the final case and gets tag 0.
        if (Objects.equals(status, 3)) {
            new AlertDialog.Builder(activity).setTitle("Access restricted")
                    .setMessage("This app isn\u2019t approved for your account.")
                    .setPositiveButton("OK", new DialogClickListener(4, host))
                    .setCancelable(false).show();
            // Returning here means no ad settings are applied and no ad is loaded for this status.
            return;
        }
        int childDirectedTag = 0;
        if (Objects.equals(status, 2) || Objects.equals(status, 1)) {
            childDirectedTag = 1;
        }

        ArrayList emptyList = new ArrayList<>();
        // The accepted values are -1, 0 and 1; any other value is logged and replaced by -1 before
        // it is passed on.
        if (childDirectedTag != -1 && childDirectedTag != 0 && childDirectedTag != 1) {
            int length = String.valueOf(childDirectedTag).length();
            // The builder capacity is the 57-character prefix plus the number of characters in the
            // value.
            AdLog.warn(new StringBuilder(length + 57).append("Invalid value passed to setTagForChildDirectedTreatment: ")
                    .append(childDirectedTag).toString());
            childDirectedTag = -1;
        }
        MobileAds.a(new AdRequestSettings(childDirectedTag, emptyList));

        AdContainer adView = (AdView) host.adView;
        RequestSpec consentForm = new RequestSpec(2);
        adView.load(new AdLoadRequest(consentForm));
    }

  @Override
  public void onFailure(Exception error) {
        // With no status to go on, failure uses tag 1, the same tag that statuses 1 and 2 get.
        ArrayList emptyList = new ArrayList<>();
        MobileAds.a(new AdRequestSettings(1, emptyList));

        AdContainer adView = (AdView) host.adView;
        RequestSpec consentForm = new RequestSpec(2);
        adView.load(new AdLoadRequest(consentForm));
    }
}
