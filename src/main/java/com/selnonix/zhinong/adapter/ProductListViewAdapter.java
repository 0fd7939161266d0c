/*
 * Lists Species with a photo, name, alias and brief, and implements SectionIndexer so a caller can
 * jump to an entry by its sort letter. updateListView swaps the backing list and asks for a
 * redraw. getPositionForSection returns the first entry whose sort letter matches. It lands on the
 * start of a group only when entries are ordered by sort letter.
 */
package com.selnonix.zhinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductListViewAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	private List<Species> second_Infos;
	/**
	 * Scratch reference to the entry being bound in getView; it is overwritten on every call and
	 * carries nothing between calls.
	 */
	private Species second_Info;
	
	public ProductListViewAdapter(Context context,List<Species> second_Infos){
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.second_Infos = second_Infos;
	}
	
	/**
	 * Keeps the passed list itself rather than a copy, then notifies so rows are rebuilt from it.
	 */
	public void updateListView(ArrayList<Species> second_Infos) {
		this.second_Infos = second_Infos;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return second_Infos.size();
	}

	@Override
	public Object getItem(int position) {
		return second_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_product, null);
			vh.iv_product = (ImageView)convertView.findViewById(R.id.iv_product);
			vh.tv_product = (TextView)convertView.findViewById(R.id.tv_product);
			vh.tv_product_brief = (TextView)convertView.findViewById(R.id.tv_product_brief);
			vh.tv_product_alias = (TextView)convertView.findViewById(R.id.tv_product_alias);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		second_Info = second_Infos.get(position);
		// The image is loaded through Universal Image Loader only when the URL is non-null and
		// does not end with "null". Otherwise a fixed drawable is shown, which also replaces any
		// image a recycled row still held.
		if(second_Info.getPhotoUrl() != null && !second_Info.getPhotoUrl().endsWith("null")){
			ImageLoader.getInstance().displayImage(second_Info.getPhotoUrl(), vh.iv_product, ImageLoadOptions.getOptions());
		}else{
			vh.iv_product.setImageResource(R.drawable.load_fail_small);
		}
		vh.tv_product.setText(second_Info.getSpecies_Name());
		if(second_Info.getSpecies_Brief() != null){ // 含有摘要信息
			// The brief is prefixed with one full-width space per character of the name plus one
			// more, e.g. a 3-character name gives 4 spaces, indenting the brief by about the width
			// of the name.
			StringBuilder sb = new StringBuilder();
			for(int i=0; i<second_Info.getSpecies_Name().length(); i++){
				sb.append("　");
			}
			sb.append("　");
			vh.tv_product_brief.setText(sb.toString() + second_Info.getSpecies_Brief());
		}else{
			// Empty text clears a brief left over in a recycled row.
			vh.tv_product_brief.setText("");
		}
		vh.tv_product_alias.setText(second_Info.getSpecies_Name_Alias());
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_product;
		TextView tv_product;
		TextView tv_product_alias;
		TextView tv_product_brief;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Linear scan comparing each uppercased first sort character with the section as a
		// character code, e.g. section 65 matches sort letters starting with "a" or "A"; returns
		// -1 if none match. Each entry needs a non-empty sort string, or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = second_Infos.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if(firstChar == section){
				return i;
			}
		}
		
		return -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, e.g. "B" gives 66.
		return second_Infos.get(position).getSortLetters().charAt(0);
	}
	
	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// The input is trimmed before its first character is taken, so " apple" gives "A" and "9"
		// gives "#". An empty or all-space string makes substring throw.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
		
	}
	
	

}
