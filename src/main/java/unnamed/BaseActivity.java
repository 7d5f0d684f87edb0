package unnamed;

import android.app.Activity;

/**
 * Common base of the home and PIP crop screens.
 */
public class BaseActivity extends Activity {
}
