package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ingratiating.esoteric.derrick.R;

import java.io.File;

/**
 * Singleton wrapper that sends avatar, cover and URL images through Glide.
 */
public class ImageLoader {


    public static final String TAG = "ImageModel";
    public volatile static ImageLoader instance;

    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
                return instance;
            }
        }
    }

    /**
     * A String is treated as an asset file under the given folder, using only its last path part;
     * any other object is passed to Glide unchanged.
     */
    private Object resolveSource(String folder, Object source) {
        if (source instanceof String) {
            return Uri.parse(String.format("file:///android_asset/%s/%s", folder, getFileName((String) source)));
        }
        return source;
    }

    /**
     * Creates the folder on first use; if mkdirs fails the path is still returned.
     */
    public String getCacheDir() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "BookImages" + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Cuts any query string, then keeps the text after the last separator; for example
     * "a/b/c.png?x=1" becomes "c.png". Null or empty input is returned as is.
     */
    public String getFileName(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        if (source.contains("?")) {
            source = source.substring(0, source.indexOf("?"));
            int lastCursor = source.lastIndexOf(File.separator);
            if (lastCursor != -1) {
                source = source.substring(lastCursor + 1);
            }
            return source;
        }
        int lastCursor = source.lastIndexOf(File.separator);
        if (lastCursor != -1) {
            source = source.substring(lastCursor + 1);
        }
        return source;
    }

    public interface ImageLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * A null context, or a load that cannot start, still notifies the listener with a null
     * drawable; a null listener returns before any load starts.
     */
    public void loadBitmap(Context context, String source, ImageLoadListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onDrawableLoaded(null);
            }
            return;
        }
        if (listener == null) {
            return;
        }
        try {
            Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The listener is checked again inside the target as well.
                    if (listener != null) {
                        listener.onBitmapLoaded(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onDrawableLoaded(errorDrawable);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onDrawableLoaded(null);
        }
    }

    /**
     * Uses the default avatar drawable as the fallback image.
     */
    public void displayAvatarInContext(Context context, ImageView image, Object source) {
        displayAvatarWithPlaceholder(context, image, source, R.drawable.default_avatar);
    }

    /**
     * Returns without loading when the view is null or has no context; a null context argument
     * falls back to the view's own context.
     */
    public void displayAvatarWithPlaceholder(Context context, ImageView image, Object imagePath, int error) {
        if (image == null) {
            return;
        }
        if (image.getContext() == null) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new CircleCrop())
                .placeholder(R.drawable.default_avatar)
                .error(error);
        try {
            Glide.with(context == null ? image.getContext() : context)
                    .load(resolveSource("Avatar", imagePath))
                    .apply(options).into(image);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayAvatar(ImageView image, Object source) {
        displayAvatarWithPlaceholder(null, image, source, R.drawable.default_avatar);
    }

    public void displayAvatarWithResId(ImageView image, Object source, int error) {
        displayAvatarWithPlaceholder(null, image, source, error);
    }

    /**
     * Placeholder 0 means no placeholder resource.
     */
    public void displayUrl(ImageView image, String source) {
        displayUrlWithPlaceholder(image, source, 0);
    }

    public void displayUrlWithPlaceholder(ImageView image, String source, int placeholder) {
        if (image == null) {
            return;
        }
        if (image.getContext() == null) {
            return;
        }
        // An empty source returns early, so the view keeps whatever it showed before.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            // Names ending in .gif, upper or lower case, take a separate request chain with only
            // the placeholder settings; every other URL also gets a cache setting.
            if (source.endsWith(".gif") || source.endsWith(".GIF")) {
                Glide.with(image.getContext()).asGif()
                        .load(source)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(image);
            } else {
                Glide.with(image.getContext())
                        .load(source)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(image);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the avatar path there is no null check on imageView, so a null view with a null
     * context throws before the try block.
     */
    public void displayImage(Context context, ImageView imageView, Object fileName, int placeholder, int error) {

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).placeholder(placeholder).error(error);
        try {
            Glide.with(context == null ? imageView.getContext() : context).load(resolveSource("Images", fileName)).apply(options).into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void displayCover(ImageView image, Object source) {
        displayCoverWithResId(image, source, 0);
    }

    /**
     * The default cover is used while loading and error is used on failure; displayCover passes 0
     * for error.
     */
    public void displayCoverWithResId(ImageView image, Object source, int error) {
        displayImage(null, image, source, R.drawable.default_cover, error);
    }


}
