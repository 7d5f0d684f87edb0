/*
 * Feeds a RecyclerView with frame thumbnails, one item per entry of thumbs, each inflated from
 * item_image and shown as an ImageView. Each holder is its own view's click listener and passes a
 * tap to the adapter's listener as a 1-based frame number plus the 0-based position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Classic.LovePIPCamera.R;

/**
 * The PIP frames' thumbnails; a tap reports frame number position + 1.
 */
public class PipFrameAdapter extends RecyclerView.Adapter<PipFrameAdapter.Holder> {
    private final Context context;
    private final int[] thumbs;
    private OnFrameSelectedListener listener;

    /**
     * Receives a tapped thumbnail; frameNumber is position + 1, so the first thumb is frame 1.
     */
    public interface OnFrameSelectedListener {
        void onFrameSelected(int frameNumber, int position);
    }

    /**
     * @param resources the frames' drawables, three per thumb (see FrameResources.pipResources);
     *                  the listener reads them.
     */
    public PipFrameAdapter(Context context, int[] thumbs, int[] resources) {
        this.context = context;
        this.thumbs = thumbs;
    }

    public void setListener(OnFrameSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, because binding casts itemView to one.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbs[position]);
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is negative (NO_POSITION) while the item is being removed or laid
            // out again, so such taps are dropped, as are taps with no listener set.
            int position = getAdapterPosition();
            if (listener != null && position >= 0) {
                listener.onFrameSelected(position + 1, position);
            }
        }
    }
}
