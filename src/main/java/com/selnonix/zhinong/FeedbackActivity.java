/*
 * Collects a length-checked text opinion and an optional picture, then posts them as one feedback
 * record. A text watcher keeps editSize in step with the field, and the commit click checks it,
 * shows a progress dialog and starts a worker thread. When a picture path is set, that thread
 * first uploads the file through OSSHelper and then posts JSON naming the file; otherwise it posts
 * the text alone. Results return to the UI thread as handler messages 0, 1 or 10. The picture
 * comes from the camera or gallery through a popup, passes through a crop activity, and is saved
 * as a PNG whose location is kept in path.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.config.BmobConstants;
import com.selnonix.zhinong.config.PhotoUtil;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.photoswall.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 * 
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * One Toast is reused for every message: each case sets new text on it and shows it, rather
     * than creating a new Toast each time.
     */
    private Toast toast;
    private EditText feedback_et; // 文字编辑
    /**
     * Characters left under the 200 limit. It starts at 200 (nothing typed), so submitting an
     * untouched field takes the too-short branch.
     */
    private int editSize = 200;// 剩余字符
    private TextView feedback_tv_rest_char;// 剩余字符
    private ImageView feedback_iv_add;// 添加图片
    private ProgressDialog pDialog;
    private TextView tv_product_title;
    private OSSHelper ossHelper;// OSS上传帮助类
    private LinearLayout feedback_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);
        ossHelper = OSSHelper.getInstance(this);
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        ininView();
        initEvent();
    }

    private void initEvent() {
        feedback_et.addTextChangedListener(new TextWatcher() {

            // 文本变化时更新剩余字符数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 200. A 205-character text gives -5, which the commit check
                // rejects as too long; the counter view shows the raw number, negative values
                // included.
                editSize = 200 - s.length();
                feedback_tv_rest_char.setText(editSize + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void ininView() {
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_title.setText("意见反馈");
        feedback_et = (EditText) findViewById(R.id.feedback_et);
        feedback_iv_add = (ImageView) findViewById(R.id.feedback_iv_add);
        feedback_tv_rest_char = (TextView) findViewById(R.id.feedback_tv_rest_char);
        feedback_ll = (LinearLayout) findViewById(R.id.feedback_ll);
    }

    // 自定义单击事件
    public void onMyClick(View view) {
        // Handles the add-picture, commit and back controls by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.feedback_iv_add:// 添加照片
                showAvatarPop();
                break;
            case R.id.feedback_btn_commit:// 提交意见

                // The upload starts only when 5 to 200 characters are typed. For example, 12
                // characters give editSize 188, which passes both checks.
                if (editSize >= 0) {// 输入符合要求
                    // editSize <= 195 means at least 5 characters. For example, 4 characters give
                    // 196 and fall through to the too-short toast.
                    if (editSize <= 195) {
                        pDialog = ProgressDialog.show(this, null, "重新加载中..");
                        pDialog.setCanceledOnTouchOutside(false);
                        // The back key only dismisses the dialog, and returning false lets the key
                        // event go on. The worker thread is not stopped, so its result message
                        // still arrives.
                        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_BACK:// 返回键
                                        pDialog.dismiss();
                                        break;
                                }
                                return false;
                            }
                        });
                        // The upload and post run off the UI thread and report back only through
                        // handler messages: 0 for success, 1 for failure.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // path is set only by saveCropAvator after a crop, so null means
                                // no picture was chosen.
                                if (path == null) {// 调用上传方法，无图片有文字
                                    if (putFeedbackPhoto(null, feedback_et.getText().toString(), false)) {
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {// 其他一概先上传图片
                                    // The picture is uploaded before the post because the record
                                    // refers to it by file name. A failed upload sends 1 and no
                                    // post is made.
                                    if (ossHelper.resumableUpload(path)) {
                                        // Only the file's name (a UUID plus .png) is sent, not its
                                        // local directory.
                                        if (putFeedbackPhoto(new File(path).getName(), feedback_et.getText().toString(),
                                            true)) {// 调用上传方法，有图片有文字
                                            handler.sendEmptyMessage(0);
                                        } else {
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }
                        }).start();
                    } else {// 字数少于5个字符
                        toast.setText("字数不得少于5个字符，请输入完整意见");
                        toast.show();
                    }
                } else {// 字数过多
                    toast.setText("字数过多，无法提交，请重新整理您的意见");
                    toast.show();
                }
                break;
            case R.id.product_ll_back:// 回传按钮
                finish();
                break;
        }
    }

    // 发送意见反馈信息
    private boolean putFeedbackPhoto(String uuid, String opinion, boolean putPhoto) {
        // The user's identity and token are read from the "selnonix" preferences. Any of them may
        // be null.
        SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
        String guid = shared.getString("guid", null);
        String token = shared.getString("token", null);
        String username = shared.getString("user_phonenumber", null);
        String url = "https://203.0.113.10/api/v1/feedback";
        HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
        // 设置参数
        client.getParams().setParameter("http.connection.timeout", 10 * 1000);
        client.getParams().setParameter("http.socket.timeout", 10 * 1000);
        HttpPost post = new HttpPost(url);
        // Without a token nothing is sent and false is returned, which the caller reports as
        // message 1.
        if (token != null) {
            post.addHeader("Authorization", "Token " + token);
            post.addHeader("Content-Type", "application/json");
            JSONObject object = null;
            try {
                object = new JSONObject();
                // A null guid or user name leaves that key out, because JSONObject.put with a null
                // value removes the mapping.
                object.put("user_guid", guid);
                object.put("user_name", username);
                object.put("body", opinion);
                // photo is added only when a picture was uploaded; when putPhoto is false, uuid is
                // null anyway.
                if (putPhoto) {
                    object.put("photo", uuid);
                }
                StringEntity entity = new StringEntity(object.toString(), "UTF-8");
                post.setEntity(entity);
                HttpResponse response = client.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only 201 counts as success. Any other status, such as 200 or 400, returns false
                // without sending message 10.
                if (statusCode == 201) {// 提交成功
                    return true;
                }
            } catch (JSONException e) {
                // Each catch posts message 10 and then falls through to return false, so the
                // caller also sends 1: two messages follow, 10 and then 1.
                handler.sendEmptyMessage(10);
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                handler.sendEmptyMessage(10);
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                handler.sendEmptyMessage(10);
                e.printStackTrace();
            } catch (IOException e) {
                handler.sendEmptyMessage(10);
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Created as a field during construction on the UI thread, so it handles messages on the main
     * looper. Case 0 closes the screen after a successful post; case 1 keeps it open for another
     * try.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 成功
                    pDialog.dismiss();
                    toast.setText("意见提交成功");
                    toast.show();
                    finish();
                    break;
                case 1:// 失败
                    pDialog.dismiss();
                    toast.setText("意见提交失败");
                    toast.show();
                    break;
                // Shows the toast only. On the feedback path the dialog is closed by the message 1
                // that follows.
                case 10:
                    toast.setText("请求数据超时，请稍后再试");
                    toast.show();
                    break;
            }
        };
    };
    /**
     * State shared by the picture popup, the camera and crop results, and the upload. filePath
     * holds the camera's target file, path holds the saved PNG that the commit uploads, and
     * isFromCamera together with degree decides whether the crop is rotated.
     */
    PopupWindow avatorPop;
    RelativeLayout layout_choose;
    RelativeLayout layout_photo;
    RelativeLayout layout_rl_pop;
    protected int mScreenWidth;
    protected int mScreenHeight;
    public String filePath = "";// 调用相机拍照后返回的图片路径
    private String path;// 要存储的图片路径
    Bitmap newBitmap;
    boolean isFromCamera = false;// 区分拍照旋转
    int degree = 0;

    /**
     * 显示选择对话框
     */
    private void showAvatarPop() {
        // Inflates a fresh popup on every call. Tapping its backdrop closes it, and its two rows
        // start the camera (request 1) or the gallery (request 2).
        View view = LayoutInflater.from(this).inflate(R.layout.pop_showavator, null);
        layout_rl_pop = (RelativeLayout) view.findViewById(R.id.layout_rl_pop);
        layout_choose = (RelativeLayout) view.findViewById(R.id.layout_choose);
        layout_photo = (RelativeLayout) view.findViewById(R.id.layout_photo);
        layout_rl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatorPop.dismiss();
            }
        });
        // 拍照获取
        layout_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 调用系统的拍照功能
                File dir = new File(BmobConstants.MyAvatarDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The time-based name has one-second resolution and no extension.
                SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                File file = new File(dir, str); // 调用系统相机后，以当前时间作为照片名，防止重复
                filePath = file.getAbsolutePath();// 获取绝对路径
                Uri imageUri = Uri.fromFile(file);
                // 指定调用相机拍照后照片的储存路径
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1);
                avatorPop.dismiss();
            }
        });
        // 本地相册获取
        layout_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 打开本地相册图片
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The popup stays open here; the result for request 2 dismisses it.
                startActivityForResult(intent, 2);
            }
        });
        // The 600 size given here is replaced right below by MATCH_PARENT width and WRAP_CONTENT
        // height.
        avatorPop = new PopupWindow(view, mScreenWidth, 600);
        // A touch outside the popup closes it and is consumed.
        avatorPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    avatorPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        avatorPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        avatorPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        avatorPop.setTouchable(true);
        avatorPop.setFocusable(true);
        avatorPop.setOutsideTouchable(true);
        avatorPop.setBackgroundDrawable(new BitmapDrawable());
        // 动画效果 从底部弹起
        avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Anchored at the bottom of feedback_ll's window, matching the grow-from-bottom animation.
        avatorPop.showAtLocation(feedback_ll, Gravity.BOTTOM, 0, 0);
    }

    /***
     * 剪切图片
     * 
     * @param uri
     */
    private void startImageAction(Uri uri, int outputX, int outputY, int requestCode, boolean isCrop) {
        // isCrop picks the crop action or a GET_CONTENT chooser, and both carry the same extras.
        // The crop is square (1:1) at outputX by outputY pixels, which every call here passes as
        // 200 by 200. return-data asks for the bitmap in the result's data extra, which
        // saveCropAvator reads.
        Intent intent = null;
        if (isCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Only the camera's own file is also the output target, and the crop writes back over
        // it; a gallery picture is left as it is.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, isFromCamera ? uri : null);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 当选择拍照时调用
                if (resultCode == RESULT_OK) {
                    // The photo is handled only when external storage is mounted; otherwise the
                    // result is ignored without any message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        isFromCamera = true;
                        File file = new File(filePath);
                        // The rotation stored in the photo is read before cropping, because
                        // saveCropAvator rotates the cropped bitmap by this degree.
                        degree = PhotoUtil.readPictureDegree(file.getAbsolutePath());
                        Log.i("life", "拍照后的角度：" + degree);
                        // 启动裁剪
                        startImageAction(Uri.fromFile(file), 200, 200, 3,
                            true);
                    }
                }
                break;
            case 2:// 当选择从本地获取图片时
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                if (avatorPop != null) {
                    avatorPop.dismiss();
                }
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Gallery pictures are never rotated: with isFromCamera false,
                            // saveCropAvator skips the degree.
                            isFromCamera = false;
                            Uri uri = data.getData();
                            startImageAction(uri, 200, 200, 3, true);
                        }
                    }
                }
                break;
            case 3:// 取得裁剪后的图片
                if (avatorPop != null) {
                    avatorPop.dismiss();
                }
                /**
                 * 非空判断大家一定要验证，有些童靴在表单提交的时候不验证，结果一提交就是FC
                 */
                if (data != null) {
                    // saveCropAvator sets path, so both the preview below and a later commit use
                    // the new PNG. Clearing filePath drops the camera target.
                    saveCropAvator(data);
                    filePath = "";
                    // 能动态的显示剪切后的头像，挺好的
                    ImageLoader.getInstance();
                    // Shows the saved file in the add-picture ImageView as a preview.
                    ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, feedback_iv_add);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param data
     * @function:保存裁剪的头像
     */
    private void saveCropAvator(Intent data) {
        /**
         * 非空判断大家一定要验证，有些童靴在表单提交的时候不验证，结果一提交就是FC
         */
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");// 获取Bitmap对象，然后就是储存了
            Log.i("life", "avatar - bitmap = " + bitmap);
            if (bitmap != null) {
                // 由于只有拍照才可能有角度
                if (isFromCamera && degree != 0) {// degree为0，说明是在相册选取的，而不是拍摄的,同时角度不为空就旋转图片，否则不需要
                    // 解决办法就是读取图片然后设置角度的办法，旋转图片

                    bitmap = PhotoUtil.rotaingImageView(degree, bitmap);
                }
                // Each crop gets a fresh UUID name. A second crop writes a second file, and path
                // then points at the newer one.
                String filename = UUID.randomUUID().toString() + ".png";
                // path is built from the same OSSHelper.FILENAME directory that saveBitmap
                // receives, so it names the file just written.
                path = OSSHelper.FILENAME + File.separator + filename;
                PhotoUtil.saveBitmap(OSSHelper.FILENAME, filename, bitmap, true);
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
