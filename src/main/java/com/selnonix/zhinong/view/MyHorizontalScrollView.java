/*
 * Shows a horizontally scrolling row of images, each a SmoothImageView inflated from one item
 * layout, and reports taps on them along with the image's position. The constructor sizes every
 * image from the styled attributes or from the screen size, then wraps one horizontal LinearLayout
 * that holds all the images. The add methods fill that layout and the ivs list in the same order,
 * so an image's index in ivs is its position in the row. The click listener looks the tapped view
 * up in ivs and passes the match to the listener set through setOnTabSelectedListener.
 */
package com.selnonix.zhinong.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.viewpagerindicator.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 介绍：重写HorizontalScrollView，加入动态添加imageview
 *
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private Context context;
    private LinearLayout layout;
    /**
     * One LayoutParams instance is shared by every image added, so its size and margin apply to
     * all of them at once.
     */
    private LinearLayout.LayoutParams params = null;
    /**
     * Holds the images in display order; the click handler reports an image's index here as its
     * position.
     */
    private ArrayList<SmoothImageView> ivs;
    private LayoutInflater inflater;
    private int screenWidth, screenHeight;
    private SmoothImageView current_iv;

    private MyHorizontalScrollView.onTabSelectedListener selectedListener;

    public MyHorizontalScrollView(Context context) {
        this(context, null);

    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The context is cast to Activity to read the display size, so this view must be created
        // with an Activity context or construction fails with a ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyHorizontalScrollView);
        // Without an image_width attribute, the width scales 140 px of a 720 px-wide design to the
        // screen; on a 1080 px-wide screen that is 1080 * 140 / 720 = 210 px.
        int image_width = (int) typedArray.getDimension(R.styleable.MyHorizontalScrollView_image_width, screenWidth * 140 / 720);
        // Without an image_height attribute, the height scales the same way against a 1280 px
        // design height, e.g. 1920 * 140 / 1280 = 210 px.
        int image_height = (int) typedArray.getDimension(R.styleable.MyHorizontalScrollView_image_height, screenHeight * 140 / 1280);
        typedArray.recycle();
        ivs = new ArrayList<SmoothImageView>();
        inflater = LayoutInflater.from(context);
        params = new LinearLayout.LayoutParams(image_width, image_height);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // All images go into this one child, since a HorizontalScrollView hosts a single direct
        // child.
        this.addView(layout);
    }

    /**
     * Each Integer is used as a drawable resource id. The images replace any already shown, so
     * positions start at 0 for each call.
     */
    public void addViews(ArrayList<Integer> detail_Step_Bitmap) {
        // Clearing both the layout and ivs keeps the reported positions in step with the new list.
        layout.removeAllViews();
        ivs.clear();
        for (int bitmap : detail_Step_Bitmap) {
            SmoothImageView spec_deail_iv_bitmap = (SmoothImageView) inflater.inflate(R.layout.item_spec_detail_bitmap, null);
            spec_deail_iv_bitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
            spec_deail_iv_bitmap.setImageResource(bitmap);
            // The right gap is 10 px on a 720 px-wide design, e.g. 1080 * 10 / 720 = 15 px; it
            // gets the same value on every pass.
            params.rightMargin = screenWidth * 10 / 720;
            layout.addView(spec_deail_iv_bitmap, params);
            ivs.add(spec_deail_iv_bitmap);
            spec_deail_iv_bitmap.setOnClickListener(listener);
        }
    }

    /**
     * Appends images loaded from URLs after any already shown, without clearing, so their
     * positions continue from the current count.
     */
    public void addView(ArrayList<String> detail_Step_Photo) {
        for (String photoUrl : detail_Step_Photo) {
            SmoothImageView spec_deail_iv_bitmap = (SmoothImageView) inflater.inflate(R.layout.item_spec_detail_bitmap, null);
            spec_deail_iv_bitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A URL ending in "null" gets no image request, but its view is still added, so the
            // slot stays empty and later positions still match the list.
            if (!photoUrl.endsWith("null")) {
                if (spec_deail_iv_bitmap != null) {
                    ImageLoader.getInstance().displayImage(photoUrl, spec_deail_iv_bitmap, ImageLoadOptions.getOptions());
                }
            }
            params.rightMargin = screenWidth * 10 / 720;
            layout.addView(spec_deail_iv_bitmap, params);
            ivs.add(spec_deail_iv_bitmap);
            spec_deail_iv_bitmap.setOnClickListener(listener);
        }
    }

    /**
     * Works like addView(list) but also stores the first URL as the given scroll view's tag; an
     * empty list adds nothing and leaves the tag unchanged.
     */
    public void addView(ArrayList<String> detail_Step_Photo, MyHorizontalScrollView scrollView) {
        if (detail_Step_Photo.size() > 0) {
            scrollView.setTag(detail_Step_Photo.get(0));
            for (String photoUrl : detail_Step_Photo) {
                SmoothImageView spec_deail_iv_bitmap = (SmoothImageView) inflater.inflate(R.layout.item_spec_detail_bitmap, null);
                spec_deail_iv_bitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!photoUrl.endsWith("null")) {
                    if (spec_deail_iv_bitmap != null) {
                        ImageLoader.getInstance().displayImage(photoUrl, spec_deail_iv_bitmap, ImageLoadOptions.getOptions());
                    }
                }
                params.rightMargin = screenWidth * 10 / 720;
                layout.addView(spec_deail_iv_bitmap, params);
                ivs.add(spec_deail_iv_bitmap);
                spec_deail_iv_bitmap.setOnClickListener(listener);
            }
        }
    }


    // 点击图片时回调选中监听
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Searches ivs by reference to turn the tapped view into its position; nothing is
            // reported when no listener is set.
            if (v != current_iv) {
                for (int i = 0; i < ivs.size(); i++) {
                    if (v == ivs.get(i)) {
                        if (selectedListener != null) {
                            selectedListener.onTabSelected((SmoothImageView) v, i);
                        }
                    }
                }
            }
        }
    };

    //自定义切换监听
    public void setOnTabSelectedListener(MyHorizontalScrollView.onTabSelectedListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.selectedListener = listener;
    }

    //创建接口
    public interface onTabSelectedListener {
        /**
         * position is the image's index in the row, counted from 0 since the last addViews call.
         */
        public void onTabSelected(SmoothImageView tab, int position);
    }


}
