/*
 * Loads the image at a URL into an ImageView through Glide, tied to the given context.
 */
package yang.hong3.com.ryimnew.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
