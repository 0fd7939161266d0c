/*
 * Feeds a list of Families into a list or grid, one inflated row per entry showing an image
 * resource and a name. getCount and getItem read the list given to the constructor directly, so
 * later changes to that list appear only after the view asks for rows again. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag.
 */
package com.selnonix.zhinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.Families;

import java.util.ArrayList;

public class ContentsListViewAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<Families> first_Infos;
	
	public ContentsListViewAdapter(Context context,ArrayList<Families> first_Infos){
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.first_Infos = first_Infos;
	}
	@Override
	public int getCount() {
		return first_Infos.size();
	}
	@Override
	public Object getItem(int position) {
		return first_Infos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means no recycled row exists, so the layout is inflated and its two
		// child views are looked up once and cached in the tag.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_home_content_gridview, null);
			vh.families_iv = (ImageView)convertView.findViewById(R.id.families_iv);
			vh.families_tv = (TextView)convertView.findViewById(R.id.families_tv);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		Families families = first_Infos.get(position);
		vh.families_iv.setImageResource(families.getFamilies_Bitmap());
		vh.families_tv.setText(families.getFamilies_Name());
		return convertView;
	}
	public class ViewHolder{
		ImageView families_iv;
		TextView families_tv;
	}

}
