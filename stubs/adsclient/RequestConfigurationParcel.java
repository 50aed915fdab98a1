// Stand-in for the Mobile Ads SDK's parcel carrying the request configuration to the client.
package adsclient;

import adconfig.RequestSettings;

public final class RequestConfigurationParcel {
    public final int mode;

    public RequestConfigurationParcel(RequestSettings settings) {
        this.mode = settings.mode;
    }
}
