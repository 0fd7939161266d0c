/*
 * Feeds the consult popup menu's rows from a list of Users_Message, one name and one count per
 * row. Rows are built with the usual ViewHolder reuse: a recycled row keeps its holder in the view
 * tag, so findViewById runs only when a row is first inflated. The list is held by reference, so
 * the owner must call notifyDataSetChanged after changing it.
 */
package com.selnonix.zhinong.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.consult.Users_Message;

import java.util.ArrayList;

/**
 * @ClassName: Consult_Popup_ListViewAdaper
 * @Description: 问题界面弹出菜单的适配器，每行左边是消息名称，右边是消息数
 */
public class Consult_Popup_ListViewAdaper extends BaseAdapter {
	private ArrayList<Users_Message> messages;
	private LayoutInflater inflater;

	/**
	 * No copy of messages is taken; getCount and getView always read the caller's current list.
	 */
	public Consult_Popup_ListViewAdaper(Context context, ArrayList<Users_Message> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row: inflate it and cache its two TextViews in a
		// holder. Otherwise the holder stored by setTag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_consult_popupmenu, null);
			holder.popup_tv_left = (TextView) convertView.findViewById(R.id.popup_tv_left);
			holder.popup_tv_right = (TextView) convertView.findViewById(R.id.popup_tv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Users_Message message = messages.get(position);
		holder.popup_tv_left.setText(message.getMessage_name());
		// 没有消息数时为空
		holder.popup_tv_right.setText(message.getMessage_number());
		return convertView;
	}

	class ViewHolder {
		TextView popup_tv_left;
		TextView popup_tv_right;
	}

}
