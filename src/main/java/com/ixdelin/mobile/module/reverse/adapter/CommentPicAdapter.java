package com.ixdelin.mobile.module.reverse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdelin.mobile.module.common.utils.FontHelper;
import com.ixdelin.mobile.module.common.utils.ImageCompressUtils;
import com.ixdelin.mobile.module.reverse.R;

import java.util.ArrayList;

/**
 * The pictures picked for one order's comment, each shown as a square thumbnail decoded from its
 * file. Thumbnails are kept in the shared cache under their path, so a rebound grid decodes
 * nothing again.
 */
public class CommentPicAdapter extends BaseAdapter {

    private Context context;
    /**
     * The cache is shared with other adapters and keyed by file path. A file changed under the
     * same path keeps its old thumbnail.
     */
    private LruCache<String, Bitmap> imageCache;
    private ArrayList<String> pics = new ArrayList<>();
    private int size;

    /**
     * position is the order row that the pictures belong to; showing them does not need it.
     */
    public CommentPicAdapter(Context context, LruCache<String, Bitmap> imageCache, int position) {
        this.context = context;
        this.imageCache = imageCache;
        // The cell side is 60 dp in pixels; it sets both the view's layout size and the decode
        // target.
        size = FontHelper.dpToPx(context, 60);
    }

    /**
     * The picked picture paths; the caller fills this list and calls notifyDataSetChanged.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Layout params and scale type are set only on new views; reused views already have them.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = pics.get(position);
        Bitmap bitmap = imageCache.get(path);
        if (bitmap == null) {
            // A failed decode is not cached, so it is tried again on every bind.
            bitmap = decodeThumbnail(path);
            if (bitmap != null) {
                imageCache.put(path, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Setting the placeholder also clears a picture that a reused view showed for another
            // path.
            imageView.setImageResource(R.mipmap.def_item);
        }
        return imageView;
    }

    /**
     * Decodes the file at a power-of-two sample size that still covers the cell; null when the
     * file cannot be decoded.
     */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels. When the file cannot be
        // decoded, outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageCompressUtils.sampleSize(options.outWidth, options.outHeight, size, size);
        options.inJustDecodeBounds = false;
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }
}
