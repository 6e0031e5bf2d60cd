/*
 * Loads an image URL into a view through Glide, bound to the given context. The wait drawable
 * shows while the image loads and the error drawable if the load fails.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.plpness.yjw.investmentinwesternregions.R;

/**
 * Loads network images into image views through Glide.
 */
public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    public final void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into(imageView);
    }
}
