/*
 * Backs a list or grid with drawable resource ids: each position's view is an inflated item_image
 * ImageView showing that id. getItem returns the id itself, so click listeners can read it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Classic.LovePIPCamera.R;

import java.util.ArrayList;

/**
 * A grid of drawables; each item is its drawable id.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> items;

    public StickerAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Integer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused and only rebound; the layout root must be an ImageView for the
        // cast below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        bind((ImageView) view, getItem(position));
        return view;
    }

    /**
     * Shows the item in its view.
     */
    protected void bind(ImageView view, int item) {
        view.setImageResource(item);
    }
}
