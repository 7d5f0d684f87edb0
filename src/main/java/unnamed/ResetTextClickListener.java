/*
 * On click, sets the fragment's text view to size 50 in scaled pixels, then asks the fragment to
 * reset its text.
 */
package unnamed;

import android.view.View;

public class ResetTextClickListener implements View.OnClickListener {
    public ResetTextClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    public final TextFragment fragment;

    @Override
    public void onClick(View view) {
        TextFragment.getTextView(fragment).setTextSize(50);
        TextFragment.resetText(fragment);
    }
}
