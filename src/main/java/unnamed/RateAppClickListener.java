package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;

/**
 * The rating dialog's rate button: opens this app's store page, or its web page when no store app
 * handles it.
 */
public class RateAppClickListener implements View.OnClickListener {
    public final Activity_Main3 main;

    public RateAppClickListener(Activity_Main3 main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        String packageName = main.getPackageName();
        // market: needs a store app; without one startActivity throws ActivityNotFoundException
        // and the web page opens instead.
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            main.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
