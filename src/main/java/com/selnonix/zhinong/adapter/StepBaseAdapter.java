/*
 * Lists recipe steps as single text rows, one per StepInfo, and serves as the nested step list
 * inside each recipe row. Because each row has only one view to bind, the TextView itself is
 * stored as the tag instead of a holder class.
 */
package com.selnonix.zhinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.edible.StepInfo;

import java.util.List;

public class StepBaseAdapter extends BaseAdapter {
	private List<StepInfo> stepInfos;
	private LayoutInflater inflater;
	public StepBaseAdapter(Context context,List<StepInfo> stepInfos)
	{
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stepInfos=stepInfos;
	}
	@Override
	public int getCount() {
		return stepInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; rows come only from getView reading
		// stepInfos.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView step_tv;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_edible_step_list, null);
			step_tv = (TextView)convertView.findViewById(R.id.step_tv);
			convertView.setTag(step_tv);
		}else{
			step_tv = (TextView)convertView.getTag();
		}
		
		StepInfo stepInfo = stepInfos.get(position);
		step_tv.setText(stepInfo.getStep());
		return convertView;
	}
	
}
