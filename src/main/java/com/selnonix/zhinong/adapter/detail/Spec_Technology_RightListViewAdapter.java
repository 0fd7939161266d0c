/*
 * Feeds a fixed five-row list with a technology's details, each row having its own view type so a
 * recycled view is only reused by the same row kind. Row 0 inflates a layout holding a nested
 * ListView and binds the environment info's step list to it. Row 1 shows the growth info title and
 * indented contents through a ViewHolder2. Rows 2 to 4 share one single-TextView layout and show
 * the management, pest control and pick-and-storage names. All text is read from the
 * Technology_Info given to the constructor each time getView runs.
 */
package com.selnonix.zhinong.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.brief.Detail_Step_Info;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.util.technology.Technology_Info;

public class Spec_Technology_RightListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Technology_Info technology_Info;
	private Context context;
	/**
	 * Each constant equals its row position, so every row gets its own view type; all of them must
	 * stay below getViewTypeCount.
	 */
	private final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2, TYPE_4 = 3,
			TYPE_5 = 4;

	public Spec_Technology_RightListViewAdapter(Context context,
			Technology_Info technology_Info) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.technology_Info = technology_Info;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is fixed at five, one row per section, whatever the data holds.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed, so any caller of getItem gets null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// A position outside 0..4 matches no case and falls back to 0, which getView treats as the
		// nested-list row.
		switch (position) {
		case 0:
			type = TYPE_1;
			break;
		case 1:
			type = TYPE_2;
			break;
		case 2:
			type = TYPE_3;
			break;
		case 3:
			type = TYPE_4;
			break;
		case 4:
			type = TYPE_5;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// The framework expects every value from getItemViewType to lie in 0..count-1, so this
		// must match the five type constants.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder2 = null;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_1:
			ListView spec_lv_detail;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_spec_detail, null);
				spec_lv_detail = (ListView) convertView
						.findViewById(R.id.spec_lv_detail);
				// The tag here is the nested ListView itself, not a holder, so the getTag call
				// below works for both fresh and recycled views.
				convertView.setTag(spec_lv_detail);
			}
			spec_lv_detail = (ListView) convertView.getTag();
			// A new adapter is built on every bind, so the nested list always shows the current
			// step list rather than a cached one.
			spec_lv_detail
					.setAdapter(new CommonAdapter<Detail_Step_Info>(
							context,
							technology_Info.getTechnology_Environment_Info().detail_Step_Infos,
							R.layout.item_spec) {
						@Override
						public void convert(ViewHolder helper, Detail_Step_Info item) {
							helper.setText(R.id.spec_brief_tv_detail_title,
									item.getDetail_Step_Title());
							// The content gets the same indent prefix as the growth row's content.
							helper.setText(R.id.spec_brief_tv_detail_content,
									"　　"+item.getDetail_Step_Content());
						}
					});
			break;
		case TYPE_2:
			// Because this row has its own view type, a recycled view here always carries a
			// ViewHolder2 tag, never a ListView or TextView tag.
			if (convertView == null) {
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_spec, null);
				holder2.spec_brief_tv_detail_title = ((TextView) convertView
						.findViewById(R.id.spec_brief_tv_detail_title));
				holder2.spec_brief_tv_detail_content = ((TextView) convertView
						.findViewById(R.id.spec_brief_tv_detail_content));
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			// 生育期管理
			holder2.spec_brief_tv_detail_title.setText(technology_Info
					.getTechnology_Growth_Info().getTitle());
			holder2.spec_brief_tv_detail_content.setText("　　"+technology_Info
					.getTechnology_Growth_Info().getContents());
			break;
		case TYPE_3:
			TextView spec_tv_right;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_spec_right, null);
				spec_tv_right = (TextView) convertView
						.findViewById(R.id.spec_tv_right);
				convertView.setTag(spec_tv_right);
			}
			// Rows 2 to 4 tag the view with its only TextView, and each of these rows differs only
			// in which name it shows.
			spec_tv_right =  (TextView) convertView.getTag();
			spec_tv_right.setText(technology_Info
					.getTechnology_Management_Info().getManagement_Name());
			break;
		case TYPE_4:
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_spec_right, null);
				spec_tv_right = (TextView) convertView
						.findViewById(R.id.spec_tv_right);
				convertView.setTag(spec_tv_right);
			}
			spec_tv_right =  (TextView) convertView.getTag();
			spec_tv_right.setText(technology_Info
					.getTechnology_PestControl_Info().getPestControl_Name());
			break;
		case TYPE_5:
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_spec_right, null);
				spec_tv_right = (TextView) convertView
						.findViewById(R.id.spec_tv_right);
				convertView.setTag(spec_tv_right);
			}
			spec_tv_right =  (TextView) convertView.getTag();
			spec_tv_right.setText(technology_Info
					.getTechnology_PickAndStorage_Info().getPickAndStorage_Name());
			break;
		}
		return convertView;
	}

	class ViewHolder2  {

		TextView spec_brief_tv_detail_title;

		TextView spec_brief_tv_detail_content;

	}
}
