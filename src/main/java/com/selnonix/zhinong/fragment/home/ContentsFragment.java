/*
 * Shows the product families as a clickable grid under a search box and a scan button.
 * onCreateView starts a worker thread that runs initGetData. That method takes the families JSON
 * from the "selnonix" preferences, or downloads it when none is stored, then fills families_all.
 * On success the thread posts what=1 and the handler builds the grid adapter. Tapping a cell sends
 * the matching Families to ProductActivity, the search box opens SearchSpecialtyActivity, the scan
 * button opens CaptureActivity, and failures caught in initGetData post what=10 for a timeout
 * toast.
 */
package com.selnonix.zhinong.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selnonix.zhinong.ProductActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.SearchSpecialtyActivity;
import com.selnonix.zhinong.adapter.ContentsListViewAdapter;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.MyInternalStorage;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab that shows every product family in a grid. The list is fetched once, then reused from
 * the "families" entry in the "selnonix" shared preferences.
 */
public class ContentsFragment extends Fragment implements View.OnClickListener{
	private EditText home_title_et_search;//搜索框
	private GridView home_gv_contents;//所有农产品类别容器
	private Button home_title_btn_scan; //二维码扫描按钮
	private LinearLayout home_title_ll; // 搜索框布局

	/**
	 * Filled by initGetData on the worker thread and read by the handler; the adapter and the
	 * click listener index this same list, so a grid position maps straight to a list entry.
	 */
	private ArrayList<Families> families_all;
	private ContentsListViewAdapter adapter;

	private MyInternalStorage mis;

	/**
	 * Created once in onCreateView and reused; each message only changes its text and shows it
	 * again.
	 */
	private Toast toast;//提示框

	/**
	 * Bound to the looper of the thread that creates the fragment; what=1 means families_all is
	 * ready, what=10 means initGetData caught an exception.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1://适配
					adapter = new ContentsListViewAdapter(getActivity(),
							families_all);
					// The grid gets its adapter here rather than in initView because the data
					// arrives later from the worker thread.
					home_gv_contents.setAdapter(adapter);
					home_gv_contents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							Intent intent = new Intent(getActivity(), ProductActivity.class);
							intent.putExtra("families", families_all.get(position));
							startActivity(intent);
						}
					});
					break;
				case 10:
					toast.setText("请求数据超时，请稍后再试");
					toast.show();
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_home_contents, container, false);
		if(toast==null)
			toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		mis = new MyInternalStorage(getActivity());
		// Network and preference work runs off the UI thread; only a true result posts what=1, so
		// a non-200 reply leaves the grid empty with no toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(initGetData()) { //数据是否获取成功
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}).start();
		initView(view);
		return view;
	}

	/**
	 * 获取数据
	 * @return
	 */
	private boolean initGetData() {
		// Expects a body shaped {"_embedded":{"families":[{"name":..,"guid":..},...]}}; a missing
		// key throws JSONException, which is caught below.
		try {
			//families_all是个跳转页面所需要用的参数，要注意它的来源
			families_all = new ArrayList<Families>();
			SharedPreferences shared = getActivity().getSharedPreferences("selnonix", Context.MODE_PRIVATE);
			String result = shared.getString("families", null);
			// An absent or empty stored value both lead to a download; otherwise no request is
			// made.
			if (result == null || result.isEmpty()) {
				String url = "https://203.0.113.1/api/v1/families";
				HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
				// Both timeouts are 10 * 1000 = 10,000 ms.
				client.getParams().setParameter("http.connection.timeout", 10 * 1000);
				client.getParams().setParameter("http.socket.timeout", 10 * 1000);
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only exactly 200 is accepted; any other status returns false without posting a
				// message.
				if (statusCode != 200) { // 请求数据失败
					return false;
				}
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity, "UTF-8");
			}

			JSONObject object = new JSONObject(result);
			JSONObject object_ = (JSONObject) object.get("_embedded");
			JSONArray jArray = object_.getJSONArray("families");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jArray.get(i);
				Families families = new Families();
				// The first nine families get bundled images by position (index 0 gets
				// home_img_01, index 8 gets home_img_09); from the tenth on no image is set.
				if (i == 0)
					families.setFamilies_Bitmap(R.drawable.home_img_01);
				if (i == 1)
					families.setFamilies_Bitmap(R.drawable.home_img_02);
				if (i == 2)
					families.setFamilies_Bitmap(R.drawable.home_img_03);
				if (i == 3)
					families.setFamilies_Bitmap(R.drawable.home_img_04);
				if (i == 4)
					families.setFamilies_Bitmap(R.drawable.home_img_05);
				if (i == 5)
					families.setFamilies_Bitmap(R.drawable.home_img_06);
				if (i == 6)
					families.setFamilies_Bitmap(R.drawable.home_img_07);
				if (i == 7)
					families.setFamilies_Bitmap(R.drawable.home_img_08);
				if (i == 8)
					families.setFamilies_Bitmap(R.drawable.home_img_09);

				String name = jsonObject.getString("name");
				families.setFamilies_Name(name);
				String guid = jsonObject.getString("guid");
				families.setGuid(guid);
				families_all.add(families);
			}
			// Moves the family named "其它" to the end: for [A, 其它, B] the removal at i = 1 leaves
			// [A, B], and the append gives [A, B, 其它].
			Families temp = null;
			for (int i = 0; i < families_all.size(); i++) {
				Families families = families_all.get(i);
				if ("其它".equals(families.getFamilies_Name())) {
					temp = families;
					families_all.remove(families);
				}
			}
			if(temp != null)
				families_all.add(temp);
			// 以上是从后台获取所有families类别的code

			// The body is stored only once it has been parsed, so neither a non-200 response nor
			// a body that is not the expected JSON is cached; the next load asks again.
			SharedPreferences.Editor edit = shared.edit();
			// A body read from the cache is written back unchanged, so a successful load leaves
			// the same string stored.
			edit.putString("families", result);
			edit.commit();

			return true;
		} catch (ClientProtocolException e) {
			// Every caught failure, a JSON parse error included, posts what=10 and then falls
			// through to return false.
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return false;
	}

	private void initView(View view) {
		home_gv_contents = (GridView) view.findViewById(R.id.home_gv_contents);
		//搜索模块
		home_title_btn_scan = (Button) view.findViewById(R.id.home_title_btn_scan);
		home_title_et_search = (EditText) view.findViewById(R.id.home_title_et_search);
		home_title_ll = (LinearLayout) view.findViewById(R.id.home_title_ll);

		home_title_btn_scan.setOnClickListener(this);
		home_title_et_search.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_et_search: //搜索框
				Intent intent = new Intent(getActivity(), SearchSpecialtyActivity.class);
				intent.putExtra("from", 1);
				startActivity(intent);
                break;
			// Started through the host activity, so the scan result with request code 0 goes to
			// that activity's onActivityResult, not to this fragment.
			case R.id.home_title_btn_scan: {//二维码扫描按钮
				Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
				getActivity().startActivityForResult(openCameraIntent, 0);
				break;
			}
        }
    }
}
