/*
 * A two-pane screen with families listed on the left and a grid of their topics on the right.
 * onCreate shows a progress dialog and loads the families on a worker thread through
 * DataFromServiceHelper, gives each family a fixed list of five topics, then posts message 1. On
 * the UI thread that message closes the dialog, builds the family adapter and fills the grid with
 * the first family's topics. Tapping a family moves the highlight and swaps the grid's data to
 * that family's topics.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.been.DataFromServiceHelper;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 按话题找专家
 * 
 */
public class FindExpertFromThemeActivity extends BaseActivity {

	private TextView tv_product_title;
	private ProgressDialog pDialog;
	private Families current_family; // 当前选择的家族
	private List<Families> families;
	private ListView fromtheme_lv_left;
	private GridView fromtheme_gv_right;
	private int total_pages_families;
	/**
	 * Per screen, so a newly opened screen highlights the first family, whose themes it shows.
	 */
	private int selected = 0;// 记录初始化选定位置
	private CommonAdapter<Families> adapter_Families;
	private ThemeAdapter adapter_theme;
	/**
	 * -1 marks that the paddings have not been read yet. The first bound row stores its four
	 * paddings, and every row reapplies them after setBackgroundResource, because setting a
	 * background drawable can replace the view's padding with the drawable's own.
	 */
	private int top = -1;
	private int bottom, right, left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_from_theme);
		initView();
		families = new ArrayList<Families>();
		// 加载中进度条
		pDialog = ProgressDialog.show(this, null, "加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:// 返回键
					pDialog.dismiss();
					break;
				}
				return false;
			}
		});
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs on this worker thread. A null result becomes an empty list so
				// that the loop and the handler message still run.
				families = DataFromServiceHelper.initGetFamilies(1,
						FindExpertFromThemeActivity.this, handler,
						total_pages_families);
				if (families == null) {// 加载失败时显示空列表
					families = new ArrayList<Families>();
				}
				// Every family gets five topics, and only the first one carries the index; for
				// example, family 2 gets 病虫害防治2 first.
				for (int i = 0; i < families.size(); i++) {
					List<String> themeList = new ArrayList<String>();
					themeList.add("病虫害防治" + i);
					themeList.add("增产增收");
					themeList.add("肥料施用");
					themeList.add("土质改良");
					themeList.add("选种育种");
					families.get(i).setThemeList(themeList);
				}
				// Also sent after a failed load, so the dialog closes and the screen shows an
				// empty list.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		adapter_Families = new CommonAdapter<Families>(this, families,
				R.layout.item_home_classialty_left) {
			@Override
			public void convert(ViewHolder helper, Families item) {
				helper.setText(R.id.tv_classialty_left, item.getFamilies_Name());
				TextView tv_spec_left = (TextView) helper
						.getView(R.id.tv_classialty_left);
				if (top == -1) {
					top = tv_spec_left.getPaddingTop();
					bottom = tv_spec_left.getPaddingBottom();
					right = tv_spec_left.getPaddingRight();
					left = tv_spec_left.getPaddingLeft();
				}
				// Only the row at selected gets the checked background and red text; every other
				// row is reset, which matters because row views are recycled.
				if (selected == helper.getPosition()) {
					tv_spec_left
							.setBackgroundResource(R.drawable.bg_classify_left_checked);
					tv_spec_left.setTextColor(Color.parseColor("#fd6262"));
				} else {
					tv_spec_left.setBackgroundResource(R.color.item_grid_n);
					tv_spec_left.setTextColor(getResources().getColor(
							R.color.font_black_tab));
				}
				tv_spec_left.setPadding(left, top, right, bottom);
			}
		};
		fromtheme_lv_left.setAdapter(adapter_Families);
		fromtheme_lv_left
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// adapter_theme is created in the same handler message right after
						// initData, so it exists before any tap can arrive.
						selected = position;
						current_family = families.get(position);
						adapter_Families.notifyDataSetChanged();
						adapter_theme.updateList(current_family.getThemeList());
					}
				});
	}

	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("按话题找专家");
		fromtheme_lv_left = (ListView) findViewById(R.id.fromtheme_lv_left);
		fromtheme_gv_right = (GridView) findViewById(R.id.fromtheme_gv_right);
	}

	// 自定义单击事件
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.product_ll_back:// 回传按钮
			finish();
			break;
		}
	}

	class ThemeAdapter extends CommonAdapter<String> {

		public ThemeAdapter(Context context, List<String> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		public void convert(ViewHolder helper, String item) {
			helper.setText(R.id.theme_tv, item);
		}

		/**
		 * 更新数据
		 */
		public void updateList(List<String> newList) {
			// Replaces the adapter's list reference instead of copying it, so the grid shows the
			// tapped family's own topic list.
			mDatas = newList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the UI thread. Message 1 signals that loading has finished. Message 10 is never sent
	 * by this class; it can come from DataFromServiceHelper, which receives this handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Message 1 is the worker thread's last step, so families is fully assigned by the
				// time initData reads it here.
				pDialog.dismiss();
				initData();
				// Without families the grid starts empty.
				adapter_theme = new ThemeAdapter(
						FindExpertFromThemeActivity.this, families.isEmpty() ? new ArrayList<String>()
								: families.get(0).getThemeList(),
						R.layout.item_findexpert_themelist);
				fromtheme_gv_right.setAdapter(adapter_theme);
				break;
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		};
	};
}
