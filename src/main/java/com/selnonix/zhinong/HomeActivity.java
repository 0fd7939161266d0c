/*
 * Hosts the three-tab home screen and checks for an app update when created. A tab click resets
 * every tab's icon and colour, and setSelect hides each fragment created so far and adds or shows
 * the chosen one in one transaction. The version check runs in an AsyncTask; if the server version
 * differs, a dialog offers the update. Accepting downloads the APK on a thread with a progress
 * dialog, then down() moves to the main thread, where update() opens the installer only if
 * hasSameSignature accepts the file, and deletes it otherwise. Back needs two presses within 2000
 * ms to end the process.
 */
package com.selnonix.zhinong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseFragmentActivity;
import com.selnonix.zhinong.fragment.home.ConsultFragment;
import com.selnonix.zhinong.fragment.home.ContentsFragment;
import com.selnonix.zhinong.fragment.home.MineFragment;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.UpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页面
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout home_tab_ll_contents;
    private LinearLayout home_tab_ll_mine;
    private LinearLayout home_tab_ll_consult;
    private ImageView home_tab_iv_contents;
    private ImageView home_tab_iv_mine;
    private ImageView home_tab_iv_consult;
    private TextView home_tab_tv_contents;
    private TextView home_tab_tv_mine;
    private TextView home_tab_tv_consult;
    /**
     * Time in ms of the last Back press that showed the hint; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0l;
    /**
     * The three fragments are created on first selection and kept, so later tab switches hide and
     * show them instead of recreating them.
     */
    private Fragment mineFragment;
    private Fragment contentsFragment;
    private Fragment consultFragment;

    private int position;//点的是哪个tab，1:内容，2:我的，3:咨询
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        instance = this;
        initView();
        initEvent();
        // Opens on tab 3 directly, so position keeps its default of 0 until a tab is tapped.
        setSelect(3);// 选择技术咨询

        // Created here, before any download, because downFile, down and the update dialog all use
        // this one dialog; the horizontal determinate style lets setMax and setProgress show
        // bytes.
        pDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为长形
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setIndeterminate(false);
        newApkName = "ZhiNong.apk";
        // isUpdate is set right after starting the task, so the check runs once per activity
        // instance.
        if (!isUpdate) {
            new checkNewVersionAsyncTask().execute();
            isUpdate = true;
        }

    }

    /**
     * Example: the first setSelect(2) hides the existing fragments and adds a new MineFragment to
     * home_fl; later calls only show it. Only the chosen tab is highlighted, so the caller must
     * clear the others first; values other than 1 to 3 hide all and highlight none.
     */
    private void setSelect(int i) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        hideFragment(transation);
        switch (i) {
            case 1:
                if (null == contentsFragment) {
                    contentsFragment = new ContentsFragment();
                    transation.add(R.id.home_fl, contentsFragment);
                } else
                    transation.show(contentsFragment);
                home_tab_iv_contents.setImageResource(R.drawable.icon_contents_yes);
                home_tab_tv_contents.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                    transation.add(R.id.home_fl, mineFragment);
                } else
                    transation.show(mineFragment);
                home_tab_iv_mine.setImageResource(R.drawable.icon_mine_yes);
                home_tab_tv_mine.setTextColor(getResources().getColor(R.color.red));
                break;
            case 3:
                if (null == consultFragment) {
                    consultFragment = new ConsultFragment();
                    transation.add(R.id.home_fl, consultFragment);
                } else
                    transation.show(consultFragment);
                home_tab_iv_consult.setImageResource(R.drawable.icon_qa_yes);
                home_tab_tv_consult.setTextColor(getResources().getColor(R.color.red));
                break;
        }
        // Hiding and adding or showing are applied together, so two fragments are never visible at
        // once.
        transation.commit();
    }

    private void hideFragment(FragmentTransaction transation) {
        if (null != contentsFragment)
            transation.hide(contentsFragment);
        if (null != mineFragment)
            transation.hide(mineFragment);
        if (null != consultFragment)
            transation.hide(consultFragment);
    }

    private void initEvent() {
        home_tab_ll_contents.setOnClickListener(this);
        home_tab_ll_mine.setOnClickListener(this);
        home_tab_ll_consult.setOnClickListener(this);
    }

    private void initView() {
        home_tab_ll_contents = (LinearLayout) findViewById(R.id.home_tab_ll_contents);
        home_tab_ll_mine = (LinearLayout) findViewById(R.id.home_tab_ll_mine);
        home_tab_ll_consult = (LinearLayout) findViewById(R.id.home_tab_ll_consult);
        home_tab_iv_contents = (ImageView) findViewById(R.id.home_tab_iv_classification);
        home_tab_iv_mine = (ImageView) findViewById(R.id.home_tab_iv_mine);
        home_tab_iv_consult = (ImageView) findViewById(R.id.home_tab_iv_consult);
        home_tab_tv_contents = (TextView) findViewById(R.id.home_tab_tv_classification);
        home_tab_tv_mine = (TextView) findViewById(R.id.home_tab_tv_mine);
        home_tab_tv_consult = (TextView) findViewById(R.id.home_tab_tv_consult);

    }

    public void onMyClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch so the old highlight is cleared; an unmatched id leaves position
        // unchanged and reselects the previous tab.
        reset();
        switch (v.getId()) {
            case R.id.home_tab_ll_contents:
                position = 1;
                break;
            case R.id.home_tab_ll_mine:
                position = 2;
                break;
            case R.id.home_tab_ll_consult:
                position = 3;
                break;
        }
        setSelect(position);

    }

    private void reset() {
        home_tab_iv_contents.setImageResource(R.drawable.icon_contents_no);
        home_tab_iv_mine.setImageResource(R.drawable.icon_mine_no);
        home_tab_iv_consult.setImageResource(R.drawable.icon_qa_no);
        home_tab_tv_contents.setTextColor(getResources().getColor(R.color.gray4));
        home_tab_tv_mine.setTextColor(getResources().getColor(R.color.gray4));
        home_tab_tv_consult.setTextColor(getResources().getColor(R.color.gray4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            // 将扫描出的信息显示出来
            Toast.makeText(this, scanResult, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Trace: press at 10000 ms with firstTime 0 shows the hint and stores 10000; a
                // press at 11500 is 1500 ms later and ends the process; one at 13000 would show
                // the hint again.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;// 更新firstTime

                    return true;
                } else {
                    System.exit(0);
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles no message codes; down() uses it to run work on the main thread, since it is created
     * with the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }
    };

    /*
    * 软件更新
    */
    private int newVerCode;
    /**
     * newVerCode above and newVerName are filled by getVersion and read by the AsyncTask and the
     * update dialog.
     */
    private String newVerName;
    /**
     * Used both to resolve the download URL and as the file name in the external storage root, so
     * download, check and install all refer to the same file.
     */
    private String newApkName;
    /***
     * 为true表示已启动版本检查
     */
    private boolean isUpdate;
    // 下载进度对话框
    private ProgressDialog pDialog;


    /**
     * Shows installed and server versions in a confirm dialog; accepting starts the download,
     * declining only dismisses it.
     */
    private void doNewVersionUpdate() {
        int verCode = UpdateHelper.getVerCode(this.getApplicationContext());
        String verName = UpdateHelper.getVerName(this.getApplicationContext());
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本：");
        sb.append(verName);
        sb.append(" Code:");
        sb.append(verCode);
        sb.append(" ,发现新版本：");
        sb.append(newVerName);
        sb.append(" Code:");
        sb.append(newVerCode);
        sb.append(" ,是否更新？");
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("软件更新")
                .setMessage(sb.toString())
                // 设置内容
                .setPositiveButton("更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 更新

                                pDialog.setTitle("正在下载");
                                pDialog.setMessage("请稍候...");
                                // The URL comes from OSSHelper for newApkName, the same name the
                                // downloaded file is saved under.
                                String url = OSSHelper.getInstance(HomeActivity.this).getUrl(newApkName);
                                downFile(url);

                            }
                        })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // 点击"暂不更新"按钮之后关闭对话框
                                dialog.dismiss();
                            }
                        }).create();// 创建
        // 显示对话框
        dialog.show();
    }

    /**
     * 下载文件
     */
    private void downFile(final String url) {
        // Shown on the main thread before the worker thread starts, which then only updates max
        // and progress.
        pDialog.show();
        new Thread() {
            public void run() {
                HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(HomeActivity.this);
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The content length is negative when the server does not send one; progress
                    // is then never set.
                    long length = entity.getContentLength();
                    pDialog.setMax((int) length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                newApkName);
                        fileOutputStream = new FileOutputStream(file);

                        // 1 KB buffer; for a 3000-byte file the reads are 1024, 1024 and 952, so
                        // progress goes 1024, 2048, 3000.
                        byte[] buf = new byte[1024];

                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                                pDialog.setProgress(count);
                            }
                        }

                    }
                    // Flushed and closed before down(), so the signature check reads the complete
                    // file.
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    // Reached only when every read and write succeeded; the catches below do not
                    // call it.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Posted to the main thread because cancelling the dialog, showing a toast and starting the
     * installer are UI work.
     */
    private void down() {
        handler.post(new Runnable() {
            public void run() {
                pDialog.cancel();
                update();
            }
        });
    }

    void update() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), newApkName);
        // A file that fails the check is deleted, so the installer never opens it.
        if (!hasSameSignature(this, apkFile)) {
            apkFile.delete();
            Toast.makeText(this, "更新文件校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(
                Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only if the archive parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed app's; a missing installed
     * package gives false.
     */
    static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares lengths and then each element in order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 请求最新版本信息
     */
    public boolean getVersion() {
        // Fetches the latest version with 10000 ms timeouts; true only for a 2xx response with a
        // parsable body. Other statuses return false with no message; exceptions send 9 and return
        // false.
        try {
            String url = "https://203.0.113.1/api/v1/app_version/latest";
            HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(this);
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);
            int status_code = response.getStatusLine().getStatusCode();
            if (status_code >= 200 && status_code < 300) {
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject jsonObject = new JSONObject(result);

                String str_ver = jsonObject.getString("version");
                // The "version" value is split on colons: "12:1.3.0" gives code 12 and name
                // "1.3.0"; with "12:1.3:beta" only "1.3" is kept as the name.
                String[] vers = str_ver.split(":");
                newVerCode = Integer.valueOf(vers[0]);
                newVerName = vers[1];
                return true;
            }

        } catch (ClientProtocolException e) {
            handler.sendEmptyMessage(9);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(9);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(9);
            e.printStackTrace();
        }

        return false;
    }

    /***
     * 异步检查新版本
     */
    class checkNewVersionAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // A failed check offers no update. The decision below reads the fields getVersion set.
            if (getVersion()) {
                handler.sendEmptyMessage(8);
            } else {
                handler.sendEmptyMessage(7);
                return false;
            }
            // Read from UpdateHelper to compare with the fields getVersion set.
            int verCode = UpdateHelper.getVerCode(HomeActivity.this);
            String verName = UpdateHelper.getVerName(HomeActivity.this);
            // 根据版本信息判断是否需要更新
            if (newVerCode > verCode || !verName.equals(newVerName)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                doNewVersionUpdate();
            }
        }
    }
}
