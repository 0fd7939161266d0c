/*
 * Full-screen pager over the image URLs passed as "photos", opening at "position". Each page loads
 * its image through the shared ImageLoader and shows a spinner until the load ends. Tapping any
 * page finishes the activity, and CirclePageIndicator tracks the current page.
 */
package com.selnonix.zhinong.util.iamgebrowse;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 图片浏览：左右翻看 "photos"（网址）从第 "position" 张开始，点一下关闭。
 */
public class ImageBrowserActivity extends BaseActivity {
	private ViewPager pagerview;
	private CirclePageIndicator cpi;
	private ArrayList<String> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showpicture);
		photos = getIntent().getStringArrayListExtra("photos");
		int position = getIntent().getIntExtra("position", 0);
		pagerview = (ViewPager) findViewById(R.id.pagerview);
		pagerview.setAdapter(new PagerAdapter() {

			// This position parameter hides the intent's start position; here it is the page
			// index. The page is inflated with container and false, then added by hand, as
			// PagerAdapter requires.
			public Object instantiateItem(ViewGroup container, int position) {
				View view = LayoutInflater.from(ImageBrowserActivity.this).inflate(
						R.layout.item_show_picture, container, false);
				ImageView photoview = (ImageView) view.findViewById(R.id.photoview);
				final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
				// The spinner is hidden whether the load completes or fails.
				ImageLoader.getInstance().displayImage(photos.get(position), photoview,
						ImageLoadOptions.getOptions(), new SimpleImageLoadingListener() {
							public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
								progress.setVisibility(View.GONE);
							}

							public void onLoadingFailed(String uri, View v, FailReason reason) {
								progress.setVisibility(View.GONE);
							}
						});
				// 点一下关闭
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(view);
				return view;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			// instantiateItem returns the page view itself, so identity matches a page to its key.
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getCount() {
				return photos.size();
			}
		});
		// The start page is set only after the adapter, so that the index refers to existing
		// pages. The indicator is bound after that.
		pagerview.setCurrentItem(position);
		cpi = (CirclePageIndicator) findViewById(R.id.cpi);
		cpi.setViewPager(pagerview);
	}
}
