/*
 * Feeds the left-hand list of category names. The row whose position equals the static
 * SelectSpecActivity.selected gets the checked background and red text; every other row gets the
 * plain background and black text. getItem returns null and getItemId returns 0, so callers work
 * with positions only.
 */
package com.selnonix.zhinong.adapter.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.SelectSpecActivity;

import java.util.ArrayList;

public class SpecLeftListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> list_left;
	/**
	 * -1 marks that the padding has not been captured yet.
	 */
	private int top = -1;
	private int bottom;
	private int right;
	private int left;

	public SpecLeftListViewAdapter(Context context, ArrayList<String> list_left) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list_left = list_left;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_left.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_ed;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_spec_left, null);
			TextView tv_spec_left = (TextView) convertView
					.findViewById(R.id.tv_spec_left);
			// The tag holds the TextView itself, not a holder object.
			convertView.setTag(tv_spec_left);
		}
		tv_ed = (TextView) convertView.getTag();
		tv_ed.setText(list_left.get(position));

		// 记录原始内边距，设置背景后恢复
		if (top == -1) {
			// Captured once, from the first row ever bound, and then applied to every row, so all
			// rows must share the same layout padding.
			top = tv_ed.getPaddingTop();
			bottom = tv_ed.getPaddingBottom();
			right = tv_ed.getPaddingRight();
			left = tv_ed.getPaddingLeft();
		}
		// The highlight follows the static SelectSpecActivity.selected. Rows only change when they are
		// rebound, for example after notifyDataSetChanged.
		if (SelectSpecActivity.selected == position) {
			tv_ed.setBackgroundResource(R.drawable.bg_classify_left_checked);
			tv_ed.setTextColor(Color.parseColor("#fd6262"));
		} else {
			tv_ed.setBackgroundResource(R.color.item_grid_n);
			tv_ed.setTextColor(context.getResources().getColor(
					R.color.font_black_tab));
		}
		// Runs after both branches, because changing the background resource can reset the view's
		// padding.
		tv_ed.setPadding(left, top, right, bottom);
		return convertView;
	}

}
