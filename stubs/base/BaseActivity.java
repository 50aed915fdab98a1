// Stand-in for the app's AppCompat activity base (androidx.appcompat ships only as an AAR):
// a plain platform Activity.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
