/*
 * Shows recipes as rows, each with a nested list of steps that can be expanded or collapsed.
 * getView fills a recycled or newly inflated row from the RecipeInfo at that position. It builds a
 * StepBaseAdapter over that recipe's steps and sets the expanded look from the recipe's display
 * flag. The click handler flips that flag on the RecipeInfo itself, so the state survives when the
 * row scrolls away and is bound again.
 */
package com.selnonix.zhinong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.edible.RecipeInfo;

import java.util.ArrayList;

public class EdibleBaseAdapter extends BaseAdapter {
	private ArrayList<RecipeInfo> recipeInfos;
	private LayoutInflater inflater;
	private Context context;
	public EdibleBaseAdapter(Context context,ArrayList<RecipeInfo> recipeInfos)
	{
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.recipeInfos=recipeInfos;
	}
	@Override
	public int getCount() {
		
		return recipeInfos.size();
	}

	/**
	 * Returns null for every position; rows are bound straight from recipeInfos in getView.
	 */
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
		ViewHolder vh;
		if(convertView==null)
		{
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_edible_list, null);
			vh.edible_iv_recipe=(ImageView)convertView.findViewById(R.id.edible_iv_recipe);
			vh.edible_iv_open_or_close=(ImageView)convertView.findViewById(R.id.edible_iv_open_or_close);
			vh.edible_tv_recipe_name=(TextView)convertView.findViewById(R.id.edible_tv_recipe_name);
			vh.edible_tv_diffcult=(TextView)convertView.findViewById(R.id.edible_tv_diffcult);
			vh.edible_tv_collections_number=(TextView)convertView.findViewById(R.id.edible_tv_collections_number);
			vh.edible_tv_step_number=(TextView)convertView.findViewById(R.id.edible_tv_step_number);
			vh.edible_tv_state=(TextView)convertView.findViewById(R.id.edible_tv_state);
			vh.edible_ll_open_or_close=(LinearLayout)convertView.findViewById(R.id.edible_ll_open_or_close);
			vh.edible_ll_step=(LinearLayout)convertView.findViewById(R.id.edible_ll_step);
			vh.edible_mlv_step=(ListView)convertView.findViewById(R.id.edible_mlv_step);
			convertView.setTag(vh);
		}
		else
			vh=(ViewHolder)convertView.getTag();
		final RecipeInfo recipeInfo=recipeInfos.get(position);
		vh.edible_iv_recipe.setImageResource(recipeInfo.getBitmap());
		// The int is turned into a string by appending "", because setText with an int is taken as
		// a string resource id.
		vh.edible_tv_collections_number.setText(recipeInfo.getCollection()+"");
		vh.edible_tv_recipe_name.setText(recipeInfo.getName());
		vh.edible_tv_diffcult.setText(recipeInfo.getDifficult());
		// Appends a fixed label to the count, e.g. 5 gives "5个步骤".
		vh.edible_tv_step_number.setText(recipeInfo.getStepsNumber()+"个步骤");
		// A new step adapter is made on every bind, recycled rows included, so the nested list
		// always shows the steps of the recipe now at this position.
		StepBaseAdapter stepBaseAdapter = new StepBaseAdapter(context, recipeInfo.steps);
		vh.edible_mlv_step.setAdapter(stepBaseAdapter);
		// 展开状态取自本行的菜谱，复用的行不会留着上一个菜谱的状态
		vh.edible_ll_step.setVisibility(recipeInfo.isDisplay() ? View.VISIBLE : View.GONE);
		vh.edible_tv_state.setText(recipeInfo.isDisplay() ? "收起" : "查看做法");
		vh.edible_iv_open_or_close.setImageResource(recipeInfo.isDisplay() ? R.drawable.icon_close : R.drawable.icon_open);
		// The anonymous listener can only capture a final variable, so the holder is copied into
		// one. The listener is replaced on each bind, so a click on a recycled row acts on the
		// current recipe.
		final ViewHolder clickHolder=vh;
		vh.edible_ll_open_or_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The view changes and the flag update go together; without setDisplay, the next
				// bind of this row would restore the old state.
				if(!recipeInfo.isDisplay()){
					clickHolder.edible_ll_step.setVisibility(View.VISIBLE);
					clickHolder.edible_tv_state.setText("收起");
					clickHolder.edible_iv_open_or_close.setImageResource(R.drawable.icon_close);
					recipeInfo.setDisplay(true);
				}else{
					clickHolder.edible_ll_step.setVisibility(View.GONE);
					clickHolder.edible_tv_state.setText("查看做法");
					clickHolder.edible_iv_open_or_close.setImageResource(R.drawable.icon_open);
					recipeInfo.setDisplay(false);
				}
			
			}
		});
		return convertView;
	}
	class ViewHolder{
		LinearLayout edible_ll_open_or_close;
		LinearLayout edible_ll_step;
		ListView edible_mlv_step;
		ImageView edible_iv_recipe;
		ImageView edible_iv_open_or_close;
		TextView edible_tv_recipe_name;
		TextView edible_tv_diffcult;
		TextView edible_tv_collections_number;
		TextView edible_tv_step_number;
		TextView edible_tv_state;
	}

}
