/*
 * Shows a list of image URLs as grid items loaded with Glide. On a tap it passes through the
 * interstitial gate before opening the viewer screen with the tapped URL. selectedPosition carries
 * the tapped index from the click to the DismissCallback, which can run at once or after the ad
 * closes.
 */
package app.gallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.colg_angly_umel.unflit_edearth.EnWallShowerYty;
import com.colg_angly_umel.unflit_edearth.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    public List<ImageItem> items;
    public Context context;
    /**
     * Set on each tap and read later inside the callback, so it holds the index of the most recent
     * tap.
     */
    public int selectedPosition;
    public ProgressDialog pd;

    public ImageAdapter(List<ImageItem> items, Context context) {
        this.items = items;
        this.context = context;
        pd = new ProgressDialog(context);
        pd.setMessage("Loading");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder viewHolder = (ImageHolder) holder;
        String url = items.get(position).url;
        // Glide replaces whatever image the recycled ImageView last showed with the one for this
        // position.
        Glide.with(context).load(url).into(viewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.idigotdeataecr, parent, false);
        return new ImageHolder(view);
    }

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.imEdiew);
        }

        @Override
        public void onClick(View view) {
            pd.show();
            selectedPosition = getAdapterPosition();
            // The callback may run immediately or only after the ad is hidden or fails to show.
            AdManager.showInterstitial(context, new AdManager.DismissCallback() {
                @Override
                public void onDone() {
                    // The viewer gets the URL as a String extra under the images key.
                    Intent intent = new Intent(context, EnWallShowerYty.class);
                    intent.putExtra("images", items.get(selectedPosition).url);
                    context.startActivity(intent);
                }
            });
            pd.dismiss();
        }
    }
}
