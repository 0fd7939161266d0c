/*
 * Shows search history strings, each row with a delete area that reports its position to an
 * onDeleteClickListener. The adapter only holds the list reference and never removes anything
 * itself. The listener's owner must change that list and refresh the view. The two-argument
 * constructor passes a null listener, so delete taps then do nothing.
 */
package com.selnonix.zhinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonix.zhinong.R;

import java.util.ArrayList;

public class SearchListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private onDeleteClickListener deleteClickListener;
	private ArrayList<String> list_history;
	
	/**
	 * Called with the position of the tapped row; the implementer decides how the entry is
	 * removed.
	 */
	public interface onDeleteClickListener {
		void deleteHistory(int position);
	}
	
	public SearchListViewAdapter(Context context,ArrayList<String> list_history, onDeleteClickListener deleteClickListener){
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list_history =  list_history;
		this.deleteClickListener = deleteClickListener;
	}
	
	public SearchListViewAdapter(Context context, ArrayList<String> list_history) {
		this(context, list_history, null);
	}
	
	@Override
	public int getCount() {
		return list_history.size();
	}

	@Override
	public Object getItem(int position) {
		return list_history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_history, null);
			vh.tv_history = (TextView)convertView.findViewById(R.id.tv_history);
			vh.iv_delete_history = (ImageView)convertView.findViewById(R.id.iv_delete_history);
			vh.ll_delete_history = (LinearLayout)convertView.findViewById(R.id.ll_delete_history);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder)convertView.getTag();
		}
		vh.tv_history.setText(list_history.get(position));
		// A new listener is set on every bind so it captures this call's final position. Without
		// it, a recycled row would report the position it was first bound to. The null check
		// covers the constructor without a listener.
		vh.ll_delete_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteClickListener != null) {
					deleteClickListener.deleteHistory(position);
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder {
		TextView tv_history;
		ImageView iv_delete_history;
		LinearLayout ll_delete_history;
	}

}
