/*
 * Grid adapter for an image picker. Each item is either a "camera" cell that calls back into
 * OnSystemCamera, or a file name under mDirPath shown with a select marker. Tapping a photo
 * toggles its full path in mSelectedImage, which is capped at five entries. Selected photos are
 * dimmed with a translucent black filter. Because views are recycled, convert resets image, marker
 * and filter before reapplying selection state. selectImg and cancel read or empty the same shared
 * selection list.
 */
package com.selnonix.zhinong.util.photoswall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.selnonix.zhinong.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
	private String mDirPath;
	private List<String> mSelectedImage;
	private Toast toast;
	/**
	 * Must be set through setOnSystemCamera before a camera cell is tapped; otherwise the click
	 * handler dereferences null.
	 */
	private OnSystemCamera onSystemCamera;

	/**
	 * The selection list is kept by reference, so the caller sees every add and remove made by
	 * taps.
	 */
	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath, List<String> mSelectedImage) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.mSelectedImage = mSelectedImage;

		// One Toast is kept per adapter and reused by changing its text, so repeated limit
		// warnings replace each other instead of queuing.
		if (toast == null) {
			toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		// Any item whose name contains "camera" is drawn as the add button, including a file name
		// that merely contains that word.
		if (item.contains("camera")) {// 系统自带的相机按钮
			helper.setImageResource(R.id.id_item_image, R.drawable.icon_add_img);
			// 复用的已选图片格子不再变暗
			((ImageView) helper.getView(R.id.id_item_image)).setColorFilter(null);
			ImageButton id_item_select = (ImageButton) helper
					.getView(R.id.id_item_select);
			id_item_select.setTag("camera");
			if (id_item_select.getTag().equals("camera")) {
				id_item_select.setVisibility(ImageButton.GONE);
			}
			helper.getView(R.id.id_item_image).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onSystemCamera.onCamera();
						}
					});

		} else {
			// 设置no_pic
			helper.getView(R.id.id_item_select).setVisibility(
					ImageButton.VISIBLE);
			// A recycled cell may still show another photo or a selected marker, so both are reset
			// before the new image loads.
			helper.setImageResource(R.id.id_item_image,
					R.drawable.pictures_no);
			// 设置no_selected
			helper.setImageResource(R.id.id_item_select,
					R.drawable.picture_unselected);
			// 设置图片
			helper.setImageByUrl(R.id.id_item_image,
					mDirPath + "/" + item);

			final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
			final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

			// Clears any dimming left from reuse; the check at the end of the else branch re-dims
			// the cell only if this path is selected.
			mImageView.setColorFilter(null);
			// 设置ImageView的点击事件
			mImageView.setOnClickListener(new View.OnClickListener() {
				// 选择，则将图片变暗，反之则反之
				@Override
				public void onClick(View v) {
					// 已经选择过该图片
					if (mSelectedImage.contains(mDirPath + "/" + item)) {
						// Selection is keyed by the full path mDirPath + "/" + item. Example: with
						// four paths selected, a tap adds a fifth; with five, a tap on a new photo
						// only shows the toast.
						mSelectedImage.remove(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.picture_unselected);
						mImageView.setColorFilter(null);
					} else if (mSelectedImage.size() < 5) {
						// 未选择该图片
						mSelectedImage.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						// The ARGB value is semi-transparent black, which darkens the thumbnail to
						// mark it as chosen.
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					} else {
						toast.setText("最多选择5张图片");
						toast.show();
					}

				}
			});

			/**
			 * 已经选择过的图片，显示出选择过的效果
			 */
			if (mSelectedImage.contains(mDirPath + "/" + item)) {
				mSelect.setImageResource(R.drawable.pictures_selected);
				mImageView.setColorFilter(Color.parseColor("#77000000"));
			}
		}
	}

	/**
	 * The cast succeeds only if the list passed to the constructor is an ArrayList; any other List
	 * type throws ClassCastException here.
	 */
	public ArrayList<String> selectImg() {
		return (ArrayList<String>) mSelectedImage;
	}

	public void cancel() {
		// Removing the list from itself empties it, which clears the caller's shared selection as
		// well.
		mSelectedImage.removeAll(mSelectedImage);
	}

	public interface OnSystemCamera {
		public void onCamera();
	}

	public void setOnSystemCamera(OnSystemCamera onSystemCamera) {
		this.onSystemCamera = onSystemCamera;
	}
}
