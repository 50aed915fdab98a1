// Stand-in for Play Core's check of the store app's signatures: verified when the store is signed.
package playcore;

import android.content.pm.Signature;

public final class SignatureVerifier {
    public static final PlayLogger logger = new PlayLogger("PlayCoreVersion");

    public static boolean verify(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            logger.info("Play Store package is not signed.");
            return false;
        }
        return true;
    }
}
