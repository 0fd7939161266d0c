/*
 * Shows a full-screen, swipeable pager of images that come either from a list of drawable ids or
 * from a list of image paths. A circle indicator tracks the current page. The pager starts at the
 * index passed in the intent, and a finish callback from MyRelativeLayout closes the screen.
 * mImageViews holds one slot per image so the adapter can remove the same view it created.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.MyConstant;
import com.selnonix.zhinong.util.photoswall.ImageLoader;
import com.selnonix.zhinong.view.MyRelativeLayout;
import com.selnonix.zhinong.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 放大图片的显示
 */
public class EnlargeImgActivity extends BaseActivity {
	private ViewPager vp ;
	private CirclePageIndicator cpi;
	private ImageView[] mImageViews ;
	private ArrayList<String> mImg;
	private ArrayList<Integer> mRes;
	private String str;
	private int type;
	private MyRelativeLayout mrl;
	private int position;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_enlarge);
		Intent intent = getIntent();
		// Expects the "toEnlargeStr" list of image paths or the "toEnlarge" list of drawable ids,
		// and a "toEnlargeCur" start index, which defaults to 0. Without extras, mImageViews stays
		// null.
		if (intent.getExtras() != null) {
			mImg = intent.getStringArrayListExtra("toEnlargeStr");
			mRes = intent.getIntegerArrayListExtra(MyConstant.KEY_TO_ENLARGE);
			position = intent.getIntExtra("toEnlargeCur", 0);
			// The page count comes from the drawable list when it is present and from the path
			// list otherwise. For example, three ids give three pages.
			mImageViews = new ImageView[mRes != null ? mRes.size() : mImg.size()];
		}
		
        vp = (ViewPager) findViewById(R.id.vp);  
        vp.setAdapter(new PagerAdapter() {
			
			// Drawable ids take precedence over paths. A null path entry leaves a blank ImageView
			// on that page.
			public Object instantiateItem(ViewGroup container, int position) {
				
				ImageView imageView = new ImageView(getApplicationContext());
                if (mRes != null) {
                	imageView.setImageResource(mRes.get(position));
                } else if(mImg.get(position) != null){  
                	ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
           		 	.loadImageNoDecode(mImg.get(position), imageView);  
                }  
                
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);;
                imageView.setLayoutParams(params);
                
                container.addView(imageView);  
                // Stored by page index so destroyItem removes the same view this call added.
                mImageViews[position] = imageView;
                return imageView; 
			}
			
			public void destroyItem(ViewGroup container, int position, Object object) {

				container.removeView(mImageViews[position]);
			}
			
			public boolean isViewFromObject(View view, Object object) {
				
				// The object returned by instantiateItem is the view itself, so comparing identity
				// is enough.
				return view == object;
			}
			
			public int getCount() {
				
				// The count is fixed by the array size that onCreate chose.
				return mImageViews.length;
			}
		});
        // Applied after the adapter is set, so the start index selects a real page.
        vp.setCurrentItem(position);

        cpi = (CirclePageIndicator) findViewById(R.id.cpi);
        // The indicator is bound after the pager has its adapter and start page.
        cpi.setViewPager(vp);

		mrl = (MyRelativeLayout) findViewById(R.id.mrl);
		// MyRelativeLayout calls back into finishActivity, which closes this screen.
		mrl.setOnFinishActivity(new MyRelativeLayout.OnFinishActivity() {
			public void finishActivity() {
				finish();
			}
		});
		
	}
}
