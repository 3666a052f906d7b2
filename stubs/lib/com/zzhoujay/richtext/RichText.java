// Stand-in for zzhoujay RichText: renders HTML into a TextView through android.text.Html, links optionally routed to a listener;
// each <img src> is fetched over HTTP off the main thread (or read from the cache folder set by initCacheDir) and shown
// scaled to the TextView's width, Html's placeholder standing in until it arrives; clear(tag) drops a screen's pending loads.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RichText {

    /** The loads still running, by the tag (the TextView's context) they were started for; main thread only. */
    private static final Map<Object, List<RichText>> PENDING = new HashMap<>();
    private static File cacheDir;

    private final String html;
    private OnUrlClickListener urlClickListener;
    /** Set on the main thread by clear(); checked there before an image is shown. */
    private volatile boolean cancelled;

    private RichText(String html) {
        this.html = html;
    }

    /** Fetched images are kept in a folder under the app's cache dir, so later opens read them from there. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    /**
     * Shows the HTML; with a listener set, links become tappable and open only when the listener returns false.
     * Images are then fetched one after another on a background thread and put in place of their placeholders.
     */
    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        String source = html == null ? "" : html;
        final SpannableStringBuilder text = new SpannableStringBuilder(Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(source));
        final OnUrlClickListener listener = urlClickListener;
        if (listener != null) {
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                text.removeSpan(span);
                text.setSpan(new URLSpan(span.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        if (!listener.urlClicked(getURL())) {
                            super.onClick(widget);
                        }
                    }
                }, start, end, flags);
            }
        }
        textView.setText(text);
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        final ImageSpan[] placeholders = text.getSpans(0, text.length(), ImageSpan.class);
        if (placeholders.length == 0) {
            return;
        }
        Object tag = textView.getContext();
        if (!PENDING.containsKey(tag)) {
            PENDING.put(tag, new ArrayList<RichText>());
        }
        PENDING.get(tag).add(this);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (final ImageSpan placeholder : placeholders) {
                if (cancelled) {
                    return;
                }
                final Bitmap bitmap = load(placeholder.getSource());
                if (bitmap != null) {
                    main.post(() -> show(textView, text, placeholder, bitmap));
                }
            }
        }, "RichText").start();
    }

    /** Puts the image in its placeholder's place, scaled to the TextView's inner width with its aspect kept. */
    private void show(TextView textView, SpannableStringBuilder text, ImageSpan placeholder, Bitmap bitmap) {
        if (cancelled) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        width = width > 0 ? width : bitmap.getWidth();
        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        drawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
        int start = text.getSpanStart(placeholder);
        int end = text.getSpanEnd(placeholder);
        int flags = text.getSpanFlags(placeholder);
        text.removeSpan(placeholder);
        text.setSpan(new ImageSpan(drawable, placeholder.getSource()), start, end, flags);
        textView.setText(text);
    }

    /** The image from the cache folder, else from the network (then kept in the cache folder); null when it can't be had. */
    private static Bitmap load(String source) {
        File file = cacheDir == null || source == null ? null
                : new File(cacheDir, UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString());
        try {
            boolean cached = file != null && file.isFile();
            byte[] bytes = read(cached ? new FileInputStream(file) : new URL(source).openStream());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null && file != null && !cached) {
                store(file, bytes);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A copy that can't be written only costs the next open a fetch. */
    private static void store(File file, byte[] bytes) {
        if (file.getParentFile().isDirectory() || file.getParentFile().mkdirs()) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                file.delete();
            }
        }
    }

    /** Drops the loads still pending for that tag (the screen that is closing), so it gets no late images. */
    public static void clear(Object tag) {
        List<RichText> loads = PENDING.remove(tag);
        if (loads != null) {
            for (RichText load : loads) {
                load.cancelled = true;
            }
        }
    }
}
