/*
 * Inflates the collections screen with rows for collected questions, species and cookbook entries,
 * and answers a tap on each row with a short toast naming that row. onCreateView inflates the
 * layout and creates one toast, then calls initView to find the views and initEvent to make this
 * fragment their click listener, so onClick handles all three rows.
 */
package com.selnonix.zhinong.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.R;

public class CollectionsFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout mine_rl_collection_question;
	private RelativeLayout mine_rl_collection_species;
	private RelativeLayout mine_rl_collection_cookbook;
	private TextView mine_tv_collection_question_num;
	private TextView mine_tv_collection_species_num;
	private TextView mine_tv_collection_cookbook_num;
	/**
	 * One toast is created once and reused, so each tap replaces the text of the same toast
	 * instead of queuing new ones.
	 */
	private Toast toast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.layout_mine_collections, container, false);
		if (toast == null) {
			toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		}
		// initView must run before initEvent, because initEvent attaches listeners to the fields
		// that initView fills.
		initView(view);
		initEvent();
		return view;
	}

	private void initEvent() {
		mine_rl_collection_question.setOnClickListener(this);
		mine_rl_collection_species.setOnClickListener(this);
		mine_rl_collection_cookbook.setOnClickListener(this);
	}

	private void initView(View view) {
		mine_rl_collection_question=(RelativeLayout) view.findViewById(R.id.mine_rl_collection_question);
		mine_rl_collection_species=(RelativeLayout) view.findViewById(R.id.mine_rl_collection_species);
		mine_rl_collection_cookbook=(RelativeLayout) view.findViewById(R.id.mine_rl_collection_cookbook);
		mine_tv_collection_question_num=(TextView) view.findViewById(R.id.mine_tv_collection_question_num);
		mine_tv_collection_species_num=(TextView) view.findViewById(R.id.mine_tv_collection_species_num);
		mine_tv_collection_cookbook_num=(TextView) view.findViewById(R.id.mine_tv_collection_cookbook_num);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the three rows falls through the switch and has no effect.
		switch(v.getId()){
		case R.id.mine_rl_collection_question:
			toast.setText("我收藏的提问");
			toast.show();
			break;
		case R.id.mine_rl_collection_species:
			toast.setText("我收藏的物种");
			toast.show();
			break;
		case R.id.mine_rl_collection_cookbook:
			toast.setText("我收藏的食用方法");
			toast.show();
			break;
		}
	}


}
