package unnamed;

import android.view.View;

public class ResetTextClickListener implements View.OnClickListener {
    public ResetTextClickListener(TextFragment ctx) {
        this.ctx = ctx;
    }

    public final TextFragment ctx;

    @Override
    public void onClick(View view) {
        String.valueOf(TextFragment.getTextView(ctx).getText());
        // setTextSize(float) reads 50 as scaled pixels (sp), so the size follows the user's font
        // scale.
        TextFragment.getTextView(ctx).setTextSize(50);
        TextFragment.resetText(ctx);
    }
}
