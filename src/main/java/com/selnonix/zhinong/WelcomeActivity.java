/*
 * Shows four welcome images in a ViewPager. The page-change listener keeps currentId in step with
 * the visible page, and tapping the image while on the last page (index 3) writes "first" = true
 * to the "selnonix" preferences. Only if that commit succeeds does the handler, after 200 ms, open
 * LoginActivity and finish this screen.
 */
package com.selnonix.zhinong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * @describe 欢迎界面
 * 
 */
public class WelcomeActivity extends Activity {

	private ViewPager vp;
	private View[] view;
	private ArrayList<Integer> photos;
	private LayoutInflater inflater;
	private int currentId;

	/**
	 * Ignores the message contents; any message starts login and closes the welcome screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
			finish();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		inflater = this.getLayoutInflater();
		initView();
		initData();
		initEvent();
		MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter();
		vp.setAdapter(pagerAdapter);

	}

	// 初始化viewpager中所有子View
	private void initData() {
		view = new View[4];
		photos = new ArrayList<Integer>();
		photos.add(R.drawable.welcome_1);
		photos.add(R.drawable.welcome_2);
		photos.add(R.drawable.welcome_3);
		photos.add(R.drawable.welcome_4);
		for (int i = 0; i < view.length; i++) {
			view[i] = inflater.inflate(R.layout.layout_welcome_photo, null);
			ImageView iv = (ImageView) view[i].findViewById(R.id.iv);
			iv.setImageResource(photos.get(i));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on pages 0 to 2 do nothing.
					if (currentId == 3) {
						// 跳转之后 更新SharedPreferences中
						SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
						SharedPreferences.Editor edit = shared.edit();
						edit.putBoolean("first", true);
						// commit writes synchronously and returns false on failure, so the screen
						// stays put if the flag could not be saved.
						if (edit.commit()) {
							handler.sendEmptyMessageDelayed(0, 200);
						}
					}
				}
			});
		}
	}

	private void initEvent() {
		// This empty adapter is replaced by MyViewPagerAdapter right after initEvent returns in
		// onCreate.
		vp.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return false;
			}

			@Override
			public int getCount() {
				return 0;
			}
		});

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentId = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.vp);
	}

	// viewpager适配器
	class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return view.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// getCount equals view.length, so positions run 0 to 3 and the modulo leaves them
			// unchanged; the same view object is added and returned.
			container.addView(view[position % view.length]);
			return view[position % view.length];
		}

	}
}
