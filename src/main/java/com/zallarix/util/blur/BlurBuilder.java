package com.zallarix.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zallarix.util.blur.impl.BlurOptions;
import com.zallarix.util.blur.impl.BlurUtils;

/**
 * Blurred backgrounds: {@link #with} blurs a screenshot of a view and hands it to a listener (the
 * backdrop of a dialog), {@link #load} blurs an image and shows it in a view (a profile header).
 */
public class BlurBuilder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long FADE_MS = 300;

    public static CaptureRequest with(Context context) {
        return new CaptureRequest(context);
    }

    public static LoadRequest load(String url) {
        return new LoadRequest(url);
    }

    /** The blur of a captured view. */
    public static class BlurTask {

        /** Receives the blurred screenshot on the main thread. */
        public interface OnBlurListener {
            void onBlurred(BitmapDrawable bitmapDrawable);
        }
    }

    public static class CaptureRequest {

        private final Context context;
        private final BlurOptions options = new BlurOptions();
        private BlurTask.OnBlurListener listener;
        private View view;

        CaptureRequest(Context context) {
            this.context = context;
        }

        public CaptureRequest radius(int radius) {
            options.radius = radius;
            return this;
        }

        /** The screenshot is shrunk by this factor before it is blurred. */
        public CaptureRequest sampling(float sampling) {
            options.sampling = Math.max(1, Math.round(sampling));
            return this;
        }

        public CaptureRequest listener(BlurTask.OnBlurListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptureRequest capture(View view) {
            this.view = view;
            return this;
        }

        /**
         * Takes the screenshot now (on the calling, main thread), blurs it on a worker thread and
         * hands the result to the listener on the main thread.
         */
        public void start() {
            final Bitmap shot = screenshot(view);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = BlurUtils.blur(context, shot, options);
                    shot.recycle();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onBlurred(new BitmapDrawable(context.getResources(), blurred));
                            }
                        }
                    });
                }
            }, "BlurBuilder").start();
        }
    }

    static Bitmap screenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static class LoadRequest {

        private final String url;
        private final BlurOptions options = new BlurOptions();
        private float scale = 1f;
        private boolean animate;
        private View from;

        LoadRequest(String url) {
            this.url = url;
        }

        public LoadRequest radius(int radius) {
            options.radius = radius;
            return this;
        }

        /** The result's size as a multiple of the source image's. */
        public LoadRequest scale(float scale) {
            this.scale = scale;
            return this;
        }

        public LoadRequest color(int color) {
            options.color = color;
            return this;
        }

        /** Fades the result in. */
        public LoadRequest animate() {
            animate = true;
            return this;
        }

        /** Takes the source image from this view when it already shows one, instead of loading the url. */
        public LoadRequest from(View view) {
            from = view;
            return this;
        }

        /** Shows the blurred image in target: as its image when an ImageView, else as its background. */
        public void into(final View target) {
            Bitmap shown = shownBitmap(from);
            if (shown != null) {
                show(target, shown);
                return;
            }
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loaded) {
                    if (loaded != null) {
                        show(target, loaded);
                    }
                }
            });
        }

        private void show(final View target, Bitmap source) {
            options.width = Math.max(1, Math.round(source.getWidth() * scale));
            options.height = Math.max(1, Math.round(source.getHeight() * scale));
            final Bitmap blurred = BlurUtils.blur(target.getContext(), source, options);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = new BitmapDrawable(target.getResources(), blurred);
                    if (target instanceof ImageView) {
                        ((ImageView) target).setImageDrawable(drawable);
                    } else {
                        target.setBackground(drawable);
                    }
                    if (animate) {
                        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                        fade.setDuration(FADE_MS);
                        target.startAnimation(fade);
                    }
                }
            });
        }
    }

    static Bitmap shownBitmap(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }
}
