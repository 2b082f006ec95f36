/*
 * The adapter fills a Builder, calls build, then calls render, which either reports failure
 * through the callback or builds the view tree inside this layout and passes this to
 * onRenderSuccess. The tree is: this, then the adapter's layout or a new FrameLayout, then one
 * horizontal row holding the media frame, the icon, a vertical text column, the action button and
 * the ad-choice frame. Six ids are generated for each instance and set on those views, so a
 * network's binder can find them through the getters. Calling setTimeOut before render makes
 * render fail.
 */
package com.jh.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A native ad laid out as a banner row: media (or icon), title and description, the call to
 * action and the ad-choices mark, in the layout the adapter gives. Render type 2 lays out the empty
 * views for a network's own binder (by the ids the getters give); the others need a title.
 */
public class NativeAdView extends RelativeLayout {
    /**
     * Read only inside render, so setter calls made on the builder after build still reach the
     * layout.
     */
    private final Builder builder;
    /**
     * Set only by setTimeOut and never cleared.
     */
    private boolean timeOut;
    /**
     * generateViewId gives ids that are unique within the process, so two ad views on one screen
     * never share an id.
     */
    private final int mediaViewResId = View.generateViewId();
    private final int titleResId = View.generateViewId();
    private final int descResId = View.generateViewId();
    private final int iconViewResId = View.generateViewId();
    private final int adchoiceViewResId = View.generateViewId();
    private final int actionResId = View.generateViewId();

    public interface NativeRenderCallback {
        void onRenderSuccess(NativeAdView view);

        void onRenderFail(String message);
    }

    private NativeAdView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    public void setTimeOut() {
        timeOut = true;
    }

    /**
     * Changes the view tree, so it must run on the UI thread. Success and failure are both
     * reported synchronously, before this returns.
     */
    public void render(NativeRenderCallback callback) {
        if (timeOut) {
            callback.onRenderFail("time out");
            return;
        }
        // Render type 2 may have no title, because the network's binder fills the text views
        // itself.
        if (builder.renderType != 2 && TextUtils.isEmpty(builder.title)) {
            callback.onRenderFail("no title");
            return;
        }
        Context ctx = getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        // The default width is 50dp in pixels; at density 2.0 it is 100px.
        int mediaW = builder.mediaW > 0 ? builder.mediaW : (int) (50 * density);
        // Height comes from width over ratio: mediaW 300 with ratio 1.5 gives 200. A ratio of 0 or
        // less gives a square.
        int mediaH = builder.ratio > 0 ? (int) (mediaW / builder.ratio) : mediaW;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout media = new FrameLayout(ctx);
        media.setId(mediaViewResId);
        if (builder.mediaView != null) {
            media.addView(builder.mediaView);
        }
        row.addView(media, new LinearLayout.LayoutParams(mediaW, mediaH));
        ImageView icon = new ImageView(ctx);
        icon.setId(iconViewResId);
        // The URL is only stored as the tag; this method sets no image on the icon.
        icon.setTag(builder.mediaUrl);
        // The icon is mediaW wide only when there is no media view and a URL is set; otherwise its
        // width is 0 and it takes no room. With a media view and a URL, only the media frame
        // shows.
        row.addView(icon, new LinearLayout.LayoutParams(builder.mediaView == null && builder.mediaUrl != null ? mediaW : 0, mediaH));
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(new TextView(ctx), titleResId, builder.title));
        texts.addView(text(new TextView(ctx), descResId, builder.desc));
        // Width 0 with weight 1 gives the text column all the width left after the media, icon,
        // button and ad-choice views.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Button extends TextView, so the same helper sets its id and text.
        row.addView(text(new Button(ctx), actionResId, builder.ctaText));
        FrameLayout adChoice = new FrameLayout(ctx);
        adChoice.setId(adchoiceViewResId);
        if (builder.adOptionsView != null) {
            adChoice.addView(builder.adOptionsView);
        }
        row.addView(adChoice);
        // An adapter layout that already has a parent makes addView throw IllegalStateException.
        ViewGroup layout = builder.nativeAdLayout != null ? builder.nativeAdLayout : new FrameLayout(ctx);
        layout.addView(row);
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        callback.onRenderSuccess(this);
    }

    /**
     * Sets the id and the text; a null text shows as empty.
     */
    private static TextView text(TextView view, int id, String text) {
        view.setId(id);
        view.setText(text);
        return view;
    }

    /**
     * The ids exist from construction, so the getters are valid before render as well.
     */
    public int getMediaViewResId() {
        return mediaViewResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescResId() {
        return descResId;
    }

    public int getIconViewResId() {
        return iconViewResId;
    }

    public int getAdchoiceViewResId() {
        return adchoiceViewResId;
    }

    public int getActionResId() {
        return actionResId;
    }

    /**
     * What the adapter gives of its ad; renderType 0 texts and image URL, 1 the network's media
     * view, 2 the network binds its own views.
     */
    public static class Builder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private View mediaView;
        private View adOptionsView;
        private String title;
        private String desc;
        private String ctaText;
        private String mediaUrl;
        private int mediaLayoutType;
        private int mediaW;
        private int fixType;
        private double ratio;
        private int bannerType;

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public Builder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public Builder setFixType(int fixType) {
            this.fixType = fixType;
            return this;
        }

        public Builder setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        /**
         * Only wraps the builder; nothing is laid out until render.
         */
        public NativeAdView build(Context context) {
            return new NativeAdView(context, this);
        }
    }
}
