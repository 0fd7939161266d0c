/*
 * Shows a paged list of questions loaded from a web API, lets the user pull down to reload or pull
 * up to load more pages, and opens the question, ask and search screens. onCreateView wires the
 * views and starts a worker thread that calls initDatas for page 1. initDatas parses the JSON into
 * Users_Question objects, and the result reaches the list through the handler field: what 0 builds
 * or updates the adapter, and what 10 shows a timeout toast. The callbacks in listener each create
 * their own Handler and move the static page counter, which they check against pages from the last
 * successful list response. searchKB and getSearchResult form a separate two-step search: the
 * first POSTs a query and returns a result URI, and the second fetches that URI and makes two more
 * requests for each hit.
 */
package com.selnonix.zhinong.fragment.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selnonix.zhinong.AskActivity;
import com.selnonix.zhinong.QuestionAndAnswerActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.SearchSpecialtyActivity;
import com.selnonix.zhinong.adapter.consult.Consult_Content_ListViewAdapter;
import com.selnonix.zhinong.adapter.consult.Consult_Popup_ListViewAdaper;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.Users_Message;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.view.MyListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is itself the click listener for the ask button and the search box; onClick tells the two apart
 * by view id.
 */
public class ConsultFragment extends Fragment implements View.OnClickListener {
    /**
     * Popup content view inflated by selectMore.
     */
    private View layout;
    private OSSHelper ossHelper;
    /**
     * Backing list for the adapter. onActivityResult replaces the reference, and case 2 of the
     * listener handlers replaces the contents.
     */
    private ArrayList<Users_Question> users_Questions;
    private Consult_Content_ListViewAdapter content_Adapter;
    private Button home_consult_btn_ask;
    private ProgressDialog pDialog;
    /**
     * A single Toast is created once and reused: each handler changes its text and shows it again.
     */
    private Toast toast;
    private PullToRefreshLayout ptrl;
    private String content;
    private EditText home_consult_title_et_search;
    private String search_result;
    /**
     * Entries of the popup menu built by selectMore, kept as a field so the item click listener
     * can read the clicked entry's name.
     */
    private ArrayList<Users_Message> messages;
    /**
     * Page size: sent as size in initDatas and used as the step for start and hit in searchKB.
     */
    private static final int NUM = 20;
    /**
     * Number of the last requested list page, counted from 1. Because it is static, every instance
     * of this fragment shares it, and it survives a new view.
     */
    private static int page;
    /**
     * total_pages from the most recent successful list response, 0 until one arrives; onLoadMore
     * never requests a page above it.
     */
    private int pages;
    private int count;
    /**
     * Hit total from the last getSearchResult call.
     */
    private int total;
    private ListView home_consult_lv_content;

    /**
     * Main-thread handler for the first load and for the reload after asking. initDatas, searchKB
     * and getSearchResult send what 10 here from their catch blocks, even when the listener called
     * them, so the listener's own handlers never see 10.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Sent by the onCreateView worker after every first load, and by the onActivityResult
            // worker only when its request succeeded.
            case 0:
                pDialog.dismiss();
                // The adapter is built on the first what 0, even for an empty or failed first
                // load, so a later pull-down has an adapter to fill.
                if (content_Adapter == null) {
                    content_Adapter = new Consult_Content_ListViewAdapter(
                            getActivity(), users_Questions);
                    home_consult_lv_content.setAdapter(content_Adapter);
                } else if(users_Questions.size()!=0){
                    content_Adapter.updateListView(users_Questions);
                }
                // Scrolls back to the top after each load, including the reload after asking.
                home_consult_lv_content.setSelection(0);
                break;
            // Comes on top of any other result message, because the failing method still returns
            // null to its caller.
            case 10:
                toast.setText("请求数据超时，请稍后再试");
                toast.show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_allquesions, container,
                false);
        initView(view);
        // The null check keeps the existing Toast when the view is created again for the same
        // fragment instance.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        ossHelper = OSSHelper.getInstance(getActivity());
        // Starts empty; the worker below fills it before it sends what 0.
        users_Questions = new ArrayList<Users_Question>();
        // Modal loading dialog, closed by what 0 or by the back key.
        pDialog = ProgressDialog.show(getActivity(), null, "加载中..");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    pDialog.dismiss();
                }
                // Returning false leaves the back key to the dialog's default handling after the
                // dismiss.
                return false;
            }
        });
        // The request runs off the main thread; results come back through handler because only the
        // main thread may touch the views.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reset before the request so that later load-more steps count on from 1.
                page = 1;
                ArrayList<Users_Question> questions = initDatas(page);
                // null means the request failed (what 10 was already sent for an exception). what 0
                // is sent either way, so the loading dialog closes.
                if (questions != null) {
                    users_Questions.addAll(questions);
                }
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
        initEvevt();
        return view;
    }

    /**
     * Fetches one page of questions and maps it to Users_Question objects; every caller here runs
     * it on a worker thread because it blocks on network I/O. Returns null on a caught exception
     * (after sending what 10) and also on a non-200 status, which sends nothing. On success it
     * also stores total_pages in pages as a side effect.
     */
    private ArrayList<Users_Question> initDatas(int page) {
        String url;
        try {
            ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
            Set<String> fileNameSet = new HashSet<String>();
            url = "https://203.0.113.10/api/v1/questions";
            HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10000);
            // Sets the same socket timeout parameter as the line before it, so reads wait at most
            // 3000 ms while connecting may take up to 10000 ms.
            HttpConnectionParams.setSoTimeout(client.getParams(), 3000);
            // Example: page 2 requests the questions URL with ?page=2&size=20.
            HttpGet get = new HttpGet(url + "?page=" + page + "&size=" + NUM);
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity, "UTF-8");
                JSONObject root = new JSONObject(result);
                String total_pages = root.getString("total_pages");
                // Integer.valueOf throws NumberFormatException for non-numeric text, and that
                // exception is not among those caught below.
                pages = Integer.valueOf(total_pages);
                JSONObject embedded = (JSONObject) root.get("_embedded");
                JSONArray jArray = embedded.getJSONArray("questions");
                Users_Question question;
                UserInfo userInfo;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject question_object = (JSONObject) jArray.get(i);
                    question = new Users_Question();
                    // 问题ID
                    String guid = question_object.getString("guid");
                    question.setGuid(guid);
                    // 内容
                    String description = question_object.getString("description");
                    question.setQuestion(description);
                    // 时间
                    String created_at = question_object.getString("created_at");
                    question.setCreated_at(created_at);
                    // created_at is kept as sent and also converted by TimeHelper.getTime into the
                    // text that is shown.
                    String time = TimeHelper.getTime(created_at);
                    question.setTime(time);
                    // 用户信息
                    userInfo = new UserInfo();
                    // 整体
                    JSONObject user_object = (JSONObject) question_object.get("user");
                    // Key names are collected so that avatar can be tested with keys.contains; a
                    // user without that key gets no photo fields at all.
                    Iterator<String> iterator = user_object.keys();
                    List<String> keys = new ArrayList<String>();
                    while (iterator.hasNext()) {
                        keys.add(iterator.next().toString());
                    }
                    // 用户名
                    String name = user_object.getString("name");
                    // A name sent as the text "null" is replaced by the anonymous-user label.
                    if ("null".equals(name)) {
                        name = "匿名用户";
                    }
                    userInfo.setUserName(name);
                    // GUID
                    guid = user_object.getString("guid");
                    userInfo.setGuid(guid);
                    // 用户图像，头像,
                    if (keys.contains("avatar")) {
                        String photo_uuid = user_object.getString("avatar");
                        userInfo.setPhoto_uuid(photo_uuid);
                        // The local path is the photo id inside the directory from
                        // ossHelper.getFileName(), and the URL for the same id comes from
                        // ossHelper.getUrl.
                        String path = new File(ossHelper.getFileName(),
                                photo_uuid).getAbsolutePath();
                        userInfo.setPath(path);
                        userInfo.setPhotoUrl(ossHelper.getUrl(photo_uuid));
                    }
                    question.setUserInfo(userInfo);
                    // 问题图片
                    JSONObject links_object = (JSONObject) question_object.get("_links");
                    JSONObject photos_object = (JSONObject) links_object.get("photos");
                    String img_str = photos_object.getString("href");
                    ArrayList<String> paths = new ArrayList<String>();
                    ArrayList<String> urls = new ArrayList<String>();
                    // href holds photo ids joined by colons, and empty pieces are skipped. For
                    // example, ":a.jpg::b.jpg" gives two photos, a.jpg and b.jpg, with each path
                    // and URL at the same index in paths and urls.
                    String[] split = img_str.split(":");
                    // Cleared for each question, so it holds only the current question's ids.
                    fileNameSet.clear();
                    for (String string : split) {
                        if (!"".equals(string)) {
                            String path = new File(ossHelper.getFileName(),
                                    string).getAbsolutePath();
                            paths.add(path);
                            String photoUrl = ossHelper.getUrl(string);
                            urls.add(photoUrl);
                            fileNameSet.add(string);
                        }
                    }
                    question.setPhotoUrls(urls);
                    question.setQuesionPhotos(paths);
                    // 品种
                    JSONObject strain_object = (JSONObject) links_object
                            .get("strain");
                    String strain_str = strain_object.getString("href");
                    Strain strain = new Strain();
                    // The strain href has the form name:guid, so "X:123" gives name X and guid
                    // 123. With no colon, split2[1] throws ArrayIndexOutOfBoundsException, which
                    // no catch clause here handles.
                    String[] split2 = strain_str.split(":");
                    strain.setGuid(split2[1]);
                    strain.setStrain_Name(split2[0]);
                    question.setStrain(strain);
                    // 问题，评论总数
                    JSONObject count_object = (JSONObject) links_object
                            .get("answers_count");
                    // The answer count is kept as the href text and not parsed.
                    String count_str = count_object.getString("href");
                    question.setAnswerTotal(count_str);
                    questions_more.add(question);
                }
                return questions_more;
            }
        } catch (ClientProtocolException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        }

        return null;
    }

    private void initEvevt() {
        // A tap on a list item passes the Users_Question at that position, taken from
        // content_Adapter, to QuestionAndAnswerActivity under the extra user_question.
        home_consult_lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        QuestionAndAnswerActivity.class);
                intent.putExtra("user_question",
                        (Users_Question) content_Adapter.getItem(position));
                startActivity(intent);
            }
        });
        home_consult_btn_ask.setOnClickListener(this);
        home_consult_title_et_search.setOnClickListener(this);
    }

    /**
     * Looks up the views and registers listener for pull-down and load-more. listener is a field
     * initializer, so it is already set when onCreateView calls this.
     */
    private void initView(View view) {
        home_consult_lv_content = (ListView) view
                .findViewById(R.id.home_consult_lv_content);
        home_consult_btn_ask = (Button) view
                .findViewById(R.id.home_consult_btn_ask);
        home_consult_title_et_search = (EditText) view
                .findViewById(R.id.home_consult_title_et_search);
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches startActivityForResult in onClick; a reload runs only for result
        // code 6 with a true refresh extra.
        if (requestCode == 5 && resultCode == 6) {
            if (data != null && data.getExtras() != null) {
                boolean isRefresh = data.getBooleanExtra("refresh", false);
                if (isRefresh) {
                    // The list is cleared on the main thread first; the worker then swaps in a new
                    // list instead of adding to this one.
                    users_Questions.removeAll(users_Questions);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            page = 1;
                            ArrayList<Users_Question> questions = initDatas(page);
                            if (questions != null) {
                                // The field now points to the new list, and what 0 passes it to
                                // the existing adapter, or builds the adapter if none exists yet.
                                // A failed reload sends no what 0, so the cleared list stays
                                // empty.
                                users_Questions = questions;
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The search box acts as a button: it opens SearchSpecialtyActivity with the extra from
        // set to 2 instead of taking text here.
        case R.id.home_consult_title_et_search:
            Intent intent = new Intent(getActivity(),
                    SearchSpecialtyActivity.class);
            intent.putExtra("from", 2);
            startActivity(intent);
            break;
        case R.id.home_consult_btn_ask:
            Intent askIntent = new Intent(getActivity(), AskActivity.class);
            // Request code 5 is checked in onActivityResult.
            startActivityForResult(askIntent, 5);
            break;
        default:
            break;
        }
    }

    /**
     * Shows a popup menu with two fixed entries, placed at the top right of v's window; tapping an
     * entry shows its name in the toast and closes the popup.
     */
    private void selectMore(View v) {
        layout = getActivity().getLayoutInflater().inflate(
                R.layout.layout_consult_popupmenu, null);
        ListView popup_lv = (ListView) layout.findViewById(R.id.popup_lv);
        messages = new ArrayList<Users_Message>();
        Users_Message message = new Users_Message();
        message.setMessage_name("我的提问");
        message.setMessage_number("+2");
        messages.add(message);
        Users_Message message1 = new Users_Message();
        message1.setMessage_name("我参与的");
        messages.add(message1);
        final PopupWindow pWindow = new PopupWindow(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Sizes scale from a 720x1280 layout, and integer division rounds down. On a 1080x1920
        // screen the width is 1080*180/720 = 270 px, the right offset 1080*20/720 = 30 px and the
        // top offset 1920*150/1280 = 225 px.
        pWindow.setWidth(screenWidth * 180 / 720);
        pWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pWindow.setContentView(layout);
        pWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_more_infomation));
        pWindow.setOutsideTouchable(true);
        pWindow.setFocusable(true);
        pWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
                screenWidth * 20 / 720, screenHeight * 150 / 1280);
        Consult_Popup_ListViewAdaper popup_Adaper = new Consult_Popup_ListViewAdaper(
                getActivity(), messages);
        popup_lv.setAdapter(popup_Adaper);
        popup_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes messages in the same order the adapter received it.
                toast.setText(messages.get(position).getMessage_name());
                toast.show();
                pWindow.dismiss();
            }
        });
    }

    /**
     * 知识库查询
     */
    public String searchKB(String content, int count) {
        // First step of the knowledge-base search: POSTs the query and returns the search_uri
        // field of a 201 response, for getSearchResult to fetch. Any other status, or a caught
        // exception (which also sends what 10), returns null.
        try {
            HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
            // Unlike initDatas, nothing overrides the socket timeout, so reads here wait up to
            // 10000 ms.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10000);
            // 业务中查询的URL
            String url = "https://203.0.113.10/api/v1/search_uri";
            HttpPost post = new HttpPost(url);
            post.addHeader("Content-Type", "application/json");
            JSONObject object = new JSONObject();
            object.put("index_name", "questions_search");
            // The parameter count is the zero-based result page and hides the field of the same
            // name: count 0 gives start:0,hit:20 and count 1 gives start:20,hit:40. content is
            // placed between single quotes exactly as given, with no escaping.
            String query = "query=default:'" + content + "'&&config=start:"
                    + count * NUM + ",hit:" + (count + 1) * NUM;

            object.put("query", query);
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            int sc = response.getStatusLine().getStatusCode();
            // This endpoint counts as successful only with status 201.
            if (sc == 201) {
                String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                return new JSONObject(str).getString("search_uri");
            }
        } catch (ClientProtocolException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pull-to-refresh callbacks. Each call makes its own Handler, which shadows the field handler
     * and receives 1 for a failed request, 2 with the new questions in msg.obj, or 3 when page is
     * past pages. The three cases end with loadmoreFinish 1, 0 and 2 respectively.
     */
    MyListener listener = new MyListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            super.onRefresh(pullToRefreshLayout);
            // Created with no Looper argument, so it delivers messages on the thread that called
            // onRefresh.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 1:
                        pullToRefreshLayout.loadmoreFinish(1);
                        break;
                    case 2:
                        // The list is refilled in place, here on the main thread.
                        users_Questions.removeAll(users_Questions);
                        users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
                        content_Adapter.updateListView(users_Questions);
                        pullToRefreshLayout.loadmoreFinish(0);
                        break;
                    case 3:
                        pullToRefreshLayout.loadmoreFinish(2);
                        break;
                    default:
                        break;
                    }
                }
            };
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 在adapter中添加数据刷新
                    ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
                    // Always requests the first page, also when no list response has succeeded yet
                    // (pages 0). If it fails, the list is unchanged and so is the page.
                    int shown = page;
                    page = 1;
                    questions_more = initDatas(page);
                    Message msg = handler.obtainMessage();
                    if (questions_more == null) {
                        page = shown;
                        msg.what = 1;
                    } else {
                        // After a success, pages holds the fresh total, so page 1 > pages only
                        // when total_pages is 0; the list is then left as it was.
                        if (page > pages) {
                            msg.what = 3;
                        } else {
                            msg.obj = questions_more;
                            msg.what = 2;
                        }
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            super.onLoadMore(pullToRefreshLayout);
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 1:
                        pullToRefreshLayout.loadmoreFinish(1);
                        break;
                    case 2:
                        users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
                        content_Adapter.updateListView(users_Questions);
                        pullToRefreshLayout.loadmoreFinish(0);
                        break;
                    case 3:
                        pullToRefreshLayout.loadmoreFinish(2);
                        break;
                    default:
                        break;
                    }
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
                    // page is advanced before the check. Example: with pages 3 and page 3, page
                    // becomes 4, no request is made, questions_more stays the empty list and what
                    // 3 is sent. page is left at 4 until a pull-down resets it to 1.
                    page = page + 1;
                    if (page <= pages) {
                        questions_more = initDatas(page);
                    }
                    Message msg = handler.obtainMessage();
                    // questions_more is null only when initDatas failed; that page is asked again
                    // next time. Otherwise the new page is appended (on the main thread, case 2)
                    // after the existing items.
                    if (questions_more == null) {
                        page--;
                        msg.what = 1;
                    } else {
                        // After a fetch, pages is the new total, so this also catches a page that
                        // now lies beyond a smaller total.
                        if (page > pages) {
                            msg.what = 3;
                        } else {
                            msg.obj = questions_more;
                            msg.what = 2;
                        }
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    };

    /**
     * Second step of the search: fetches the URI from searchKB, maps result.items to
     * Users_Question objects and stores result.total in total. For each hit it makes two more
     * blocking requests on the same client, one for the strain name and one for the answer count,
     * so 20 hits cost 41 requests. Returns null on a non-200 first response, or on a caught
     * exception, which also sends what 10.
     */
    private ArrayList<Users_Question> getSearchResult(String search_uri) {
        try {
            ArrayList<Users_Question> list = new ArrayList<Users_Question>();
            Set<String> photo_set = new HashSet<String>();
            HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10000);
            HttpGet get = new HttpGet(search_uri);
            get.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity, "UTF-8");
                JSONObject root = new JSONObject(result);
                JSONObject result_object = (JSONObject) root.get("result");
                String total_str = result_object.getString("total");
                total = Integer.valueOf(total_str);
                JSONArray array = result_object.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    Users_Question question = new Users_Question();
                    // 内容
                    String description = item.getString("description");
                    question.setQuestion(description);
                    // 问题ID
                    String question_guid = item.getString("question_guid");
                    question.setGuid(question_guid);
                    // 用户信息
                    UserInfo userInfo = new UserInfo();
                    String user_name = item.getString("user_name");
                    if ("null".equals(user_name)) {
                        user_name = "匿名用户";
                    }
                    userInfo.setUserName(user_name);
                    String user_guid = item.getString("user_guid");
                    userInfo.setGuid(user_guid);
                    // Unlike initDatas, user_avatar is read without a key check; a hit without it
                    // throws JSONException, and the whole result becomes null.
                    String user_avatar = item.getString("user_avatar");
                    userInfo.setPhoto_uuid(user_avatar);
                    String path = new File(ossHelper.getFileName(),
                            user_avatar).getAbsolutePath();
                    userInfo.setPath(path);
                    userInfo.setPhotoUrl(ossHelper.getUrl(user_avatar));
                    question.setUserInfo(userInfo);
                    // 品种：按GUID查询名称
                    String strain_guid = item.getString("strain_guid");
                    Strain strain = new Strain();
                    strain.setGuid(strain_guid);
                    HttpGet get1 = new HttpGet("https://203.0.113.10/api/v1/strains/"
                            + strain_guid);
                    HttpResponse response2 = client.execute(get1);
                    int statusCode2 = response2.getStatusLine().getStatusCode();
                    // The strain is attached only when the lookup returns 200; otherwise the
                    // question has no strain set, and the search still goes on.
                    if (statusCode2 == 200) {
                        HttpEntity entity2 = response2.getEntity();
                        String result2 = EntityUtils.toString(entity2, "UTF-8");
                        JSONObject strain_object = new JSONObject(result2);
                        String stain_Name = strain_object.getString("name");
                        strain.setStrain_Name(stain_Name);
                        question.setStrain(strain);
                    }
                    // 问题，评论总数
                    HttpGet get2 = new HttpGet("https://203.0.113.10/api/v1/questions/"
                            + question_guid + "/answers/count");
                    // Reuses response2 for the count request; a non-200 status leaves the answer
                    // total unset.
                    response2 = client.execute(get2);
                    statusCode2 = response2.getStatusLine().getStatusCode();
                    if (statusCode2 == 200) {
                        HttpEntity entity2 = response2.getEntity();
                        String result2 = EntityUtils.toString(entity2, "UTF-8");
                        JSONObject count_object = new JSONObject(result2);
                        String count_str = count_object.getString("count");
                        question.setAnswerTotal(count_str);
                    }
                    list.add(question);
                }
                photo_set.clear();
                return list;
            }
        } catch (ClientProtocolException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(10);
            e.printStackTrace();
        }
        return null;
    }

}
