/*
 * Lets the user pick up to five local images or take one photo. onCreate copies the incoming
 * selection and scans MediaStore on a worker thread. The handler receives the folder list on the
 * main thread and shows the largest folder in the grid; the adapter is given the same selected
 * list. The bottom bar opens a popup of folders to switch between. The finish button, or a photo
 * taken successfully, returns the list through done().
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.config.BmobConstants;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.MyAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 照片墙：从本地图片中选择最多5张（或拍一张）。
 * 传入 "selected"（已选路径），点“完成”后 setResult(0, "selectImg")；返回键不带数据。
 */
public class PhotoWallActivity extends BaseActivity implements MyAdapter.OnSystemCamera {
	private GridView id_gridView;
	private TextView id_choose_dir, id_total_count;
	private RelativeLayout id_bottom_ly;
	private MyAdapter adapter;
	/** 已选图片路径；复制自传入的列表，点“完成”才交回 */
	private ArrayList<String> selected;
	/** 含图片的文件夹，扫描完成后填入 */
	private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
	private PopupWindow popupWindow;
	/** 拍照的保存路径 */
	private String cameraPath;

	/**
	 * The Handler is created during field initialisation on the main thread, so handleMessage runs
	 * there and may touch views. The strict > keeps the earlier folder on ties, which is the one
	 * holding the newest image. An empty list leaves max null, so only the camera cell is shown.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			folders = (ArrayList<ImageFolder>) msg.obj;
			// 默认显示图片最多的文件夹
			ImageFolder max = null;
			for (ImageFolder folder : folders) {
				if (max == null || folder.names.size() > max.names.size()) {
					max = folder;
				}
			}
			showFolder(max);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photowall);
		ArrayList<String> list = getIntent().getStringArrayListExtra("selected");
		selected = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		id_gridView = (GridView) findViewById(R.id.id_gridView);
		id_choose_dir = (TextView) findViewById(R.id.id_choose_dir);
		id_total_count = (TextView) findViewById(R.id.id_total_count);
		id_bottom_ly = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		// Scanning runs off the UI thread. Its only way back is message 0, whose obj is the folder
		// list.
		new Thread() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(0, scanImages()));
			}
		}.start();
	}

	/**
	 * 用 MediaStore 查出外部存储中的 jpeg/png 图片，按所在文件夹分组（新的在前）。
	 */
	private ArrayList<ImageFolder> scanImages() {
		// Folders enter the list in the order their first image is met. Rows arrive
		// newest-modified first, so for /a/1.jpg, /b/2.jpg, /a/3.jpg the result is [a: 1.jpg,
		// 3.jpg; b: 2.jpg]. The map merges rows that share a parent path.
		ArrayList<ImageFolder> list = new ArrayList<ImageFolder>();
		HashMap<String, ImageFolder> map = new HashMap<String, ImageFolder>();
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor yields an empty list, and the handler then shows only the camera cell.
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			File file = new File(cursor.getString(0));
			String dir = file.getParent();
			if (dir == null) {
				continue;
			}
			ImageFolder folder = map.get(dir);
			if (folder == null) {
				folder = new ImageFolder();
				folder.dir = dir;
				folder.name = new File(dir).getName();
				map.put(dir, folder);
				list.add(folder);
			}
			folder.names.add(file.getName());
		}
		cursor.close();
		return list;
	}

	/**
	 * 显示一个文件夹的图片，第一格是相机；folder 为 null 时只有相机。
	 */
	private void showFolder(ImageFolder folder) {
		ArrayList<String> names = new ArrayList<String>();
		// The "camera" entry takes grid index 0 and shifts every image up by one. The count text
		// uses folder.names, so it leaves that entry out.
		names.add("camera");
		String dir = "";
		if (folder != null) {
			names.addAll(folder.names);
			dir = folder.dir;
		}
		// The adapter receives this activity's selected list object, and done() returns that same
		// object.
		adapter = new MyAdapter(this, names, R.layout.item_photowall_grid, dir, selected);
		adapter.setOnSystemCamera(this);
		id_gridView.setAdapter(adapter);
		id_choose_dir.setText(folder == null ? "所有图片" : folder.name);
		id_total_count.setText((folder == null ? 0 : folder.names.size()) + "张");
	}

	/** 文件夹列表（list_dir），点一项切换文件夹 */
	private void showFolders() {
		View view = LayoutInflater.from(this).inflate(R.layout.list_dir, null);
		ListView id_list_dir = (ListView) view.findViewById(R.id.id_list_dir);
		id_list_dir.setAdapter(new CommonAdapter<ImageFolder>(this, folders, R.layout.list_dir_item) {
			@Override
			public void convert(ViewHolder helper, ImageFolder item) {
				helper.setText(R.id.id_dir_item_name, item.name);
				helper.setText(R.id.id_dir_item_count, item.names.size() + "张");
				// A folder is created only while adding an image to it, so names always has an
				// entry at index 0.
				helper.setImageByUrl(R.id.id_dir_item_image, item.dir + "/" + item.names.get(0));
			}
		});
		id_list_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showFolder(folders.get(position));
				popupWindow.dismiss();
			}
		});
		// The popup is 70% of the screen height, for example 1920 px tall gives 1344. The
		// transparent background together with outside touch lets a tap outside close it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDisplayMetrics().heightPixels * 7 / 10, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// The y offset equals the bar's height, so the popup's bottom edge rests on top of the
		// bar.
		popupWindow.showAtLocation(id_bottom_ly, Gravity.BOTTOM, 0, id_bottom_ly.getHeight());
	}

	/** 相机格：拍一张存到 MyAvatarDir，拍好后加入所选并返回 */
	public void onCamera() {
		// The check counts the photo about to be taken: with four selected, the photo makes five.
		if (selected.size() >= 5) {
			toast.setText("最多选择5张图片");
			toast.show();
			return;
		}
		File dir = new File(BmobConstants.MyAvatarDir);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// cameraPath is kept in a field because onActivityResult needs it to find the file the
		// camera wrote.
		cameraPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches onCamera. The existence check requires that the camera really
		// wrote the file before its path is added.
		if (requestCode == 1 && resultCode == RESULT_OK && cameraPath != null
				&& new File(cameraPath).exists()) {
			selected.add(cameraPath);
			done();
		}
	}

	private void done() {
		Intent data = new Intent();
		data.putStringArrayListExtra("selectImg", selected);
		// The result code is always 0. A caller tells a pick apart by the selectImg extra; the
		// back button finishes with no data at all.
		setResult(0, data);
		finish();
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.img_ll_back:
			finish();
			break;
		case R.id.img_btn_finish:
			done();
			break;
		case R.id.id_bottom_ly:
			showFolders();
			break;
		}
	}

	/** 一个含图片的文件夹：路径、名称、图片文件名 */
	static class ImageFolder {
		String dir;
		String name;
		ArrayList<String> names = new ArrayList<String>();
	}
}
