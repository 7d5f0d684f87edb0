/*
 * RecyclerView adapter showing one row per name with the matching thumbnail drawable. Each holder
 * listens for taps on its own view and forwards the tapped position to the listener from
 * setListener, passing it as both the position and the effect index. Holder reads the listener
 * field at tap time, so a listener set after binding still gets clicks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Classic.LovePIPCamera.R;

/**
 * The PIP effects, each a thumbnail and its name; a tap reports effect index = position.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    private final Context context;
    private final int[] thumbs;
    private final String[] names;
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private OnEffectSelectedListener listener;

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position, int effectIndex);
    }

    /**
     * @param bitmap the photo the effects are for; the thumbnails stand for it.
     */
    public EffectAdapter(Context context, int[] thumbs, String[] names, Bitmap bitmap) {
        // The bitmap argument is not stored or used.
        this.context = context;
        this.thumbs = thumbs;
        this.names = names;
    }

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.effect_thumb)).setImageResource(thumbs[position]);
        ((TextView) holder.itemView.findViewById(R.id.effect_name)).setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from names, so thumbs must be at least as long or binding throws.
        return names.length;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View view) {
            super(view);
            // The holder is its row's click listener, set once when the view is created and kept
            // across rebinds.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is removed or not yet
            // laid out, hence the check below.
            int position = getAdapterPosition();
            if (listener != null && position >= 0) {
                // Both arguments get the same value, so effect index always equals list position.
                listener.onEffectSelected(position, position);
            }
        }
    }
}
