/*
 * A titleless dialog holding one text field: OK passes the field's text to the registered
 * listener, if one is set, and then dismisses, while the reset button is wired to a
 * ResetTextClickListener given this dialog. The static helpers take the dialog as an argument and
 * reach its private field directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.Classic.LovePIPCamera.R;

/**
 * The dialog in which a bubble's text is typed; OK hands the text to the listener and closes.
 */
public class TextFragment extends Dialog implements View.OnClickListener {
    private final EditText textView;
    private TextListener listener;

    public interface TextListener {
        void onTextDone(String text);
    }

    public TextFragment(Activity activity) {
        super(activity);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout._dialog_text);
        textView = findViewById(R.id.edit_text);
        findViewById(R.id.btn_reset).setOnClickListener(new ResetTextClickListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    public static EditText getTextView(TextFragment fragment) {
        return fragment.textView;
    }

    public static void resetText(TextFragment fragment) {
        // Empties the field but leaves the dialog open and tells no listener.
        fragment.textView.setText("");
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // With no listener the typed text is dropped, yet the dialog still closes below.
            listener.onTextDone(textView.getText().toString());
        }
        dismiss();
    }
}
