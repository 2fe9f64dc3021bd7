package com.syterex.rescue.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syterex.rescue.R;
import com.syterex.rescue.data.bitmap.BitmapLoadListener;
import com.syterex.rescue.data.bitmap.BitmapLoadTask;
import com.syterex.rescue.data.network.VolleyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of photo thumbnails followed by one add tile. Thumbnails come from the Volley image cache
 * keyed by path; the encoded photos go into the map given by the host, keyed the same way. Only
 * the add tile reports taps to the item listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * A copy, so the caller's list and this one each gain a path once.
     */
    private final List<String> paths = new ArrayList<String>();
    private final Map<String, String> encodedImages;
    private OnItemClickListener itemClickListener;

    public GalleryAdapter(Context context, List<String> paths, Map<String, String> encodedImages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.encodedImages = encodedImages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shows the new path at once and its thumbnail when BitmapLoadTask has decoded and encoded it.
     */
    public void addImage(String path) {
        paths.add(path);
        notifyDataSetChanged();
        new BitmapLoadTask(new ImageLoadListener(path)).execute(path);
    }

    /**
     * Redraws the thumbnails after the list form of BitmapLoadTask filled the image cache and the
     * map for the paths given at construction.
     */
    public void addIconTag() {
        notifyDataSetChanged();
    }

    private LruCache<String, Bitmap> imageCache() {
        return VolleyManager.getInstance(context.getApplicationContext()).getImageCache();
    }

    @Override
    public int getItemCount() {
        return paths.size() + 1;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        if (position < paths.size()) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Null until the picture is loaded, which leaves the tile blank.
            holder.image.setImageBitmap(imageCache().get(paths.get(position)));
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gallery_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == paths.size() && itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Stores one loaded photo under its path; a file that does not decode stores nothing.
     */
    class ImageLoadListener implements BitmapLoadListener {
        final String path;

        ImageLoadListener(String path) {
            this.path = path;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, String encodedString) {
            if (bitmap != null) {
                imageCache().put(path, bitmap);
                encodedImages.put(path, encodedString);
                notifyDataSetChanged();
            }
        }
    }
}
