package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options shared by the screens that show images.
 */
public final class ImageOptions {
    private ImageOptions() {
    }

    /** A profile picture: cropped to a circle. */
    public static RequestOptions avatarOptions() {
        return RequestOptions.circleCropTransform();
    }
}
