/*
 * Handles dialog button clicks; kind picks what happens to owner. Kind 0 opens this app's system
 * settings page, kinds 1 and 3 finish the Settings activity, and kind 2 asks Settings to request
 * audio permissions. Any other kind calls finishAffinity on the activity held by a SettingsHost.
 * owner must be a Settings for kinds 0 to 3 and a SettingsHost otherwise, or the casts throw.
 */
package app.calvivel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import talnetor.optical_calvivel.Settings;
import support.SettingsHost;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                // Open this app's system settings page
                Context context = (Settings) owner;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package" URI scheme with this app's package name makes the details screen
                // show this app.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                dialogInterface.dismiss();
                break;
            }
            case 1:
                ((Settings) owner).finish();
                break;
            case 2:
                ((Settings) owner).requestAudioPermissions();
                dialogInterface.dismiss();
                break;
            case 3:
                ((Settings) owner).finish();
                break;
            default:
                ((Settings) ((SettingsHost) owner).activity).finishAffinity();
        }
    }
}
