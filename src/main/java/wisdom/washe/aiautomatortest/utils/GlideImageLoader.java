package wisdom.washe.aiautomatortest.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView.
 */
public class GlideImageLoader {
    public void displayImage(Context context, String url, ImageView imageView) {
        // Glide ties the load to the context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
