/*
 * Holds one inflated row for CommonAdapter. The holder is stored as the row view's tag, so a
 * recycled convertView gives back the same holder, and getView caches child lookups by id in a
 * SparseArray. The setters look up a child through getView and bind text, a drawable resource or a
 * local image file loaded through ImageLoader.
 */
package com.selnonix.zhinong.util.photoswall;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 的行：保存在行视图的 tag 中，缓存查找过的子视图。
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing itself as the tag is what lets get recover this holder when the view comes back
		// as convertView.
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 的 ViewHolder，没有时新建一行
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// Every non-null convertView is expected to come from this class; the position is
		// refreshed because the recycled row now shows another item.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按id取行中的控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The first lookup of an id searches the row; later lookups of the same id return the
		// cached child.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
		// the caller's assignment, not here.
		return (T) view;
	}

	public void setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	public void setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
	}

	/**
	 * 显示本地图片文件
	 */
	public void setImageByUrl(int viewId, String url) {
		// The 3 threads and LIFO take effect only if this is the first getInstance call in the
		// process; loadImage samples the file down to the view's size.
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, (ImageView) getView(viewId));
	}

	public int getPosition() {
		return mPosition;
	}

}
