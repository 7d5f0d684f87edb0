/*
 * BaseAdapter over an array of asset font paths. getItem returns the path string, which click
 * handlers read back, and getView shows each row in that font loaded from assets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Classic.LovePIPCamera.R;

/**
 * A row of samples, one in each asset font; each item is the font's asset name.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public String getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only a null one is inflated. item_font's root must be a
        // TextView for the cast below, and the font is loaded again on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        }
        ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return view;
    }
}
