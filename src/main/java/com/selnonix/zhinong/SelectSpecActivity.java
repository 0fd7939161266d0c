/*
 * Shows a two-pane picker: families on the left and the chosen family's species on the right, with
 * the species sorted by pinyin initial, a side letter bar for jumping and a search box for
 * filtering. Data comes from a JSON HTTP API that is called on worker threads. Results go back
 * through the activity handler, which updates the adapters on the UI thread. onCreate loads the
 * families and the first family's species, then updateList builds both lists. Tapping a family
 * reloads its first species page, and pull gestures append later pages. Tapping a species fetches
 * its strains and opens SpecialActivity with it. The static selected field holds the highlighted
 * family row.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.util.sortlist.PinyinComparator;
import com.selnonix.zhinong.util.sortlist.SideBar;
import com.selnonix.zhinong.view.MyListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSpecActivity extends BaseActivity {
    /**
     * Cached bottom padding of the family row text, captured together with top, left and right in
     * the family adapter.
     */
    private int bottom;
    private SideBar classify_product_sidrbar;
    private ListView home_classialty_lv_right;
    private ListView home_classialty_lv_left;
    private CommonAdapter<Families> adapter_Families;
    private Adapter_Species adapter_Species;
    private Adapter_Strain adapter_Strain;
    private ArrayList<Strain> strains;
    private PinyinComparator pinyinComparator;
    private TextView classify_product_dialog;
    private EditText product_title_et_search;
    private LinearLayout product_title_rl;
    /**
     * Written by onScroll and read when the scroll state changes, so the side bar can follow the
     * top visible row.
     */
    private int mFirstVisibleItem;
    /**
     * Index of the highlighted family row; being static, it survives across instances until
     * onDestroy sets it back to 0, which matches onCreate choosing the first family.
     */
    public static int selected = 0;
    // 自增；首次加载和切换科目时取的是第1页
    private int page_species = 1;
    /**
     * Overwritten by every successful initGetSpecies call; both pull handlers compare page_species
     * against it to decide whether another page exists.
     */
    private int total_pages_species;
    private int total_pages_families;
    private int total_pages_strains;
    /**
     * Filled on a worker thread in onCreate and read on the UI thread only after message 1 has
     * been posted.
     */
    private ArrayList<Families> families_all;
    /**
     * Species of the current family; the family-click worker replaces it, and the pull handlers
     * append to it on the UI thread.
     */
    private ArrayList<Species> species_all;
    private Species current_species;
    private Families current_families;
    private String url;
    private Strain current_strain;
    private String strain_guid;
    private ProgressDialog pDialog;
    private String question_guid;
    /**
     * Gives each species photo its local file location and its remote URL in initGetSpecies.
     */
    private OSSHelper ossHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selectspec);
        ossHelper =OSSHelper.getInstance(this);
        initView();
        pinyinComparator = new PinyinComparator();
        url = "https://203.0.113.10/api/v1/questions";
        // The dialog goes up before the worker starts; it is closed by handler case 1, or by the
        // worker itself when loading fails.
        pDialog = ProgressDialog.show(SelectSpecActivity.this, null, "加载中..");
        // 点击其他地方对话框不消失
        pDialog.setCanceledOnTouchOutside(false);
        // dialog的监听事件
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Back closes the dialog; returning false leaves the key unconsumed, so the dialog's
            // own key handling still runs.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        pDialog.dismiss();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Network work runs off the main thread. The family list and the first family's species
        // must both be fetched before message 1, because updateList reads families_all and
        // species_all. If either load fails (or there is no family) the dialog is closed and
        // nothing is shown; dismiss may be called from any thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the first families page is requested, so every family shown comes from that
                // one response.
                families_all = initGetFamilies(1);
                species_all = families_all == null || families_all.isEmpty() ? null
                        : initGetSpecies(families_all.get(0), 1);
                if (species_all == null) {
                    pDialog.dismiss();
                    return;
                }
                // current_families is the family that later pull-to-load requests page through.
                current_families = families_all.get(0);
                current_species = species_all.isEmpty() ? null : species_all.get(0);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);

            }
        }).start();

        // Listeners are attached straight away, while the list adapters are attached only later,
        // in updateList.
        initEvent();
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread. Case 1 ends the first load, case 3 ends a family switch, case 4 opens the detail
     * screen, and case 10 is posted by the init* methods from their catch blocks.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateList();
                    pDialog.dismiss();
                    break;
                case 3:
                    // The worker has already filled and sorted species_all, so here it only needs
                    // to be handed to the adapter.
                    adapter_Species.updateList(species_all);
                    pDialog.dismiss();
                    break;
                case 4:
                    // current_species already carries its strain list, which the worker stored,
                    // when it is passed under "toEdible".
                    Intent intent = new Intent(SelectSpecActivity.this,SpecialActivity.class);
                    intent.putExtra("toEdible",current_species);
                    intent.putExtra("from_select",true);
                    startActivity(intent);
                    break;
                case 10:
                    toast.setText("请求数据超时，请稍后再试");
                    toast.show();
                    break;
            }
        }
    };
    /**
     * Refresh and load-more do the same work: fetch the next species page of current_families and
     * merge it into the list.
     */
    MyListener listener = new MyListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            super.onRefresh(pullToRefreshLayout);
            // 下拉刷新操作
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            pullToRefreshLayout.loadmoreFinish(1);
                            break;
                        case 2:
                            // 新的一页在主线程填入排序字母后并入列表并排序
                            species_all.addAll(filledData((ArrayList<Species>) msg.obj));
                            // The whole list is sorted again, so new rows fall under their letters
                            // instead of staying at the end.
                            Collections.sort(species_all, pinyinComparator);
                            adapter_Species.updateList(species_all);
                            pullToRefreshLayout.loadmoreFinish(0);
                            break;
                        case 3:
                            pullToRefreshLayout.loadmoreFinish(2);
                            break;
                    }
                }

            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Starts as an empty list rather than null, so when no request is made past
                    // the last page the else branch reports code 3, not a failure.
                    ArrayList<Species> species_more = new ArrayList<>();
                    // Page 1 is already shown, so the first pull asks for page 2. Incremented
                    // before the bound check, so it grows by one on every pull, even after the
                    // last page.
                    page_species++;
                    if (page_species <= total_pages_species) {
                        species_more = initGetSpecies(current_families, page_species);
                    }
                    Message msg = handler.obtainMessage();
                    // Result codes: 1 means the request failed (initGetSpecies returned null) and
                    // the page is asked for again on the next pull, 3 means no more pages, and 2
                    // means the handler appends the page to species_all on the UI thread.
                    if (species_more == null) {
                        page_species--;
                        msg.what = 1;
                    } else {
                        if (page_species > total_pages_species) {
                            msg.what = 3;
                        } else {
                            msg.obj = species_more;
                            msg.what = 2;

                        }
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Same paging logic as onRefresh, with its own local handler bound to the calling
            // thread's looper.
            super.onLoadMore(pullToRefreshLayout);
            // 加载操作
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            pullToRefreshLayout.loadmoreFinish(1);
                            break;
                        case 2:
                            species_all.addAll(filledData((ArrayList<Species>) msg.obj));
                            Collections.sort(species_all, pinyinComparator);
                            adapter_Species.updateList(species_all);
                            pullToRefreshLayout.loadmoreFinish(0);
                            break;
                        case 3:
                            pullToRefreshLayout.loadmoreFinish(2);
                            break;
                    }
                }

            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Species> species_more = new ArrayList<>();
                    // Shares page_species with onRefresh, so both gestures move through the same
                    // page sequence.
                    page_species++;
                    if (page_species <= total_pages_species) {
                        species_more = initGetSpecies(current_families, page_species);
                    }
                    Message msg = handler.obtainMessage();
                    if (species_more == null) {
                        page_species--;
                        msg.what = 1;
                    } else {
                        if (page_species > total_pages_species) {
                            msg.what = 3;
                        } else {
                            msg.obj = species_more;
                            msg.what = 2;

                        }
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared highlight so the next instance starts on the first family.
        selected = 0;
    }
    /**
     * -1 means the row padding has not been captured yet. The family adapter reads it from the
     * first bound TextView and reapplies it after each setBackgroundResource, because a new
     * background drawable can replace the view's padding.
     */
    private int top = -1;
    private int left;
    private int right;
    /**
     * Wires the species scroll listener, the letter side bar and the search box.
     */
    private void initEvent() {
        // 设置listview的滚动监听器
        home_classialty_lv_right.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling starts or stops, the side bar marks the sort letter of the first
                // visible row.
                classify_product_sidrbar
                        .setChoose(species_all.get(mFirstVisibleItem)
                                .getSortLetters());

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
            }
        });
        classify_product_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                if (adapter_Species != null)
                {
                    // The touched letter's char code is the section index. For example, touching
                    // "B" passes 66, and the adapter returns the first row whose sort letter
                    // starts with B, or -1, in which case the list stays where it is.
                    int position =adapter_Species.getPositionForSection(s.charAt(0));
                    if (position != -1)
                    {
                        home_classialty_lv_right.setSelection(position);
                    }
                }
            }
        });

        product_title_et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                // Every edit filters the full species_all again, so deleting characters widens the
                // result.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

    }

    private void initView() {
        home_classialty_lv_left = (ListView) findViewById(R.id.home_classialty_lv_left);
        home_classialty_lv_right = (ListView) findViewById(R.id.home_classialty_lv_right);
        classify_product_sidrbar = (SideBar) findViewById(R.id.classify_product_sidrbar);
        classify_product_dialog = (TextView) findViewById(R.id.classify_product_dialog);
        product_title_et_search = (EditText) findViewById(R.id.product_title_et_search);
        product_title_rl = (LinearLayout) findViewById(R.id.product_title_ll);
        // Hands the overlay TextView to the side bar.
        classify_product_sidrbar.setTextView(classify_product_dialog);
    }

    /**
     * Only the back control is handled: it finishes the activity. Other ids are ignored.
     */
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.select_ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs once, from handler case 1. It builds the family adapter, assigns sort letters to the
     * species and sorts them, then sets click listeners on both lists.
     */
    private void updateList() {

        adapter_Families = new CommonAdapter<Families>(SelectSpecActivity.this, families_all, R.layout.item_home_classialty_left) {
            @Override
            public void convert(ViewHolder helper, Families item) {
                helper.setText(R.id.tv_classialty_left, item.getFamilies_Name());
                TextView tv_spec_left = (TextView) helper.getView(R.id.tv_classialty_left);
                if (top == -1){
                    top = tv_spec_left.getPaddingTop();
                    bottom = tv_spec_left.getPaddingBottom();
                    right = tv_spec_left.getPaddingRight();
                    left = tv_spec_left.getPaddingLeft();
                }

                // Each bound row is styled as checked or unchecked, because recycled views keep
                // the style they had before.
                if (selected == helper.getPosition()) {
                    tv_spec_left.setBackgroundResource(R.drawable.bg_classify_left_checked);
                    tv_spec_left.setTextColor(Color.parseColor("#fd6262"));
                } else {
                    tv_spec_left.setBackgroundResource(R.color.item_grid_n);
                    tv_spec_left.setTextColor(getResources().getColor(R.color.font_black_tab));
                }
                tv_spec_left.setPadding(left,top,right,bottom);
            }
        };
        home_classialty_lv_left.setAdapter(adapter_Families);

        // filledData returns a new list holding the same Species objects, now with their sort
        // letters set.
        species_all = filledData(species_all);
        Collections.sort(species_all, pinyinComparator);
        adapter_Species = new Adapter_Species(SelectSpecActivity.this, species_all, R.layout.item_product);
        home_classialty_lv_right.setAdapter(adapter_Species);
        home_classialty_lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the adapter, so it is the species at that row of the
                // displayed list, which may be filtered.
                current_species = adapter_Species.getItem(position);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first strains page is fetched. The result, null if the request
                        // failed, is stored on the species before message 4 opens the next screen.
                        strains = initGetStrain(current_species, 1);
                        current_species.setStrains(strains);
                        Message msg = handler.obtainMessage();
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                }).start();
            }

        });
        home_classialty_lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // selected changes before notifyDataSetChanged, so the redraw moves the highlight
                // to the tapped row.
                SelectSpecActivity.selected = position;
                current_families = families_all.get(position);
                adapter_Families.notifyDataSetChanged();
                // A new dialog replaces the field; handler case 3 closes it.
                pDialog = ProgressDialog.show(SelectSpecActivity.this, null, "加载中..");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only page 1 is fetched, so paging starts again from page 2. It is filled
                        // and sorted off the UI thread before message 3 swaps it into the adapter;
                        // a failed load shows an empty list.
                        page_species = 1;
                        // A successful call also overwrites total_pages_species with this family's
                        // page count.
                        species_all = initGetSpecies(current_families, 1);
                        if (species_all == null) {
                            species_all = new ArrayList<>();
                        }
                        species_all = filledData(species_all);
                        Collections.sort(species_all, pinyinComparator);
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);

                    }
                }).start();
            }

        });

    }

    /**
     * Uses the JSON stored under "families" in the "selnonix" preferences when it is present, and
     * otherwise requests one page of 20. It returns null on a non-2xx status without posting
     * anything, and on a caught exception after posting message 10.
     */
    public ArrayList<Families> initGetFamilies(int page) {
        try {
            ArrayList<Families> list = new ArrayList<>();
            SharedPreferences shared = getSharedPreferences("selnonix", Context.MODE_PRIVATE);
            String result = shared.getString("families", null);
            if (result == null || result.isEmpty()) {
                String url = "https://203.0.113.10/api/v1/families";
                HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(SelectSpecActivity.this);
                client.getParams().setParameter("http.connection.timeout", 10000);
                client.getParams().setParameter("http.socket.timeout", 10000);
                HttpGet get = new HttpGet(url + "?page=" + page + "&size=20");
                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any 2xx status is accepted here, whereas the species and strain loaders require
                // exactly 200.
                if (statusCode >= 200 && statusCode < 300) {

                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity, "UTF-8");
                } else {
                    return null;
                }
            }

            JSONObject root = new JSONObject(result);
            // org.json's getString also turns a numeric total_pages into text, so either a JSON
            // string or a number parses.
            String total_pages = root.getString("total_pages");
            total_pages_families = Integer.valueOf(total_pages);
            JSONObject embedded = (JSONObject) root.get("_embedded");
            JSONArray familyArray = embedded.getJSONArray("families");
            for (int i = 0; i < familyArray.length(); i++) {
                JSONObject familyObject = (JSONObject) familyArray.get(i);
                Families families = new Families();
                String name = familyObject.getString("name");
                families.setFamilies_Name(name);
                String guid = familyObject.getString("guid");
                families.setGuid(guid);
                list.add(families);
            }
            // 将"其它"分类移到列表末尾
            Families families_other = null;
            for (int i = 0; i < list.size(); i++) {
                Families families = list.get(i);
                if ("其它".equals(families.getFamilies_Name())) {
                    families_other = families;
                    list.remove(families);
                }
            }
            if (families_other != null)
                list.add(families_other);
            return list;
        } catch (ClientProtocolException e) {
            // Each catch posts message 10 for the timeout toast, then falls through to return
            // null.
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
     * Builds the species URL from the family's URL and guid, and requests a page of up to 500
     * species. It returns null for any status other than 200, or after a caught exception, in
     * which case message 10 is also posted.
     */
    public ArrayList<Species> initGetSpecies(Families families, int page) {
        try {
            ArrayList<Species> list = new ArrayList<>();
            String url_species = families.getURL() + "/" + families.getGuid() + "/" + "species";
            HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(SelectSpecActivity.this);
            client.getParams().setParameter("http.connection.timeout", 10000);
            client.getParams().setParameter("http.socket.timeout", 10000);
            HttpGet get = new HttpGet(url_species + "?page=" + page + "&size=500");
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity, "UTF-8");
                JSONObject root = new JSONObject(result);
                String total_pages = root.getString("total_pages");
                total_pages_species = Integer.valueOf(total_pages);
                JSONObject embedded = (JSONObject) root.get("_embedded");
                JSONArray speciesArray = embedded.getJSONArray("species");
                for (int i = 0; i < speciesArray.length(); i++) {
                    JSONObject speciesObject = (JSONObject) speciesArray.get(i);
                    // The keys are collected so that the presence of "photo" can be tested.
                    // Species without a photo keep a null photo URL, and the adapter then shows
                    // load_fail_small.
                    Iterator keys = speciesObject.keys();
                    List<String> key = new ArrayList<>();
                    while (keys.hasNext()) {
                        key.add(keys.next().toString());
                    }
                    Species species = new Species();
                    // Each species keeps its family and the URL of its own list; initGetStrain
                    // builds the strains URL from that list URL and the species guid.
                    species.setFamilies(families);
                    species.setFamily_guid(families.getGuid());
                    species.setFamily_name(families.getFamilies_Name());
                    species.setUrl(url_species);
                    String name_species = speciesObject.getString("name");
                    species.setSpecies_Name(name_species);
                    String guid_speicies = speciesObject.getString("guid");
                    species.setGuid(guid_speicies);
                    if (key.contains("photo")) {
                        String photo_uuid = speciesObject.getString("photo");
                        species.setPhoto_uuid(photo_uuid);

                        File file = new File(ossHelper.getFileName(),photo_uuid);
                        species.setPath(file.getAbsolutePath());
                        species.setPhotoUrl(ossHelper.getUrl(photo_uuid));
                    }
                    list.add(species);
                }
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
    /**
     * Requests the species' strains at page size 20 and records their page count in
     * total_pages_strains. It returns null under the same conditions as initGetSpecies.
     */
    public ArrayList<Strain> initGetStrain(Species species, int page) {
        try {
            ArrayList<Strain> list = new ArrayList<>();
            String url = species.getUrl() + "/" + species.getGuid() + "/" + "strains";
            HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(SelectSpecActivity.this);
            client.getParams().setParameter("http.connection.timeout", 10000);
            client.getParams().setParameter("http.socket.timeout", 10000);
            HttpGet get = new HttpGet(url + "?page=" + page + "&size=20");
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity, "UTF-8");
                JSONObject root = new JSONObject(result);
                String total_pages = root.getString("total_pages");
                total_pages_strains = Integer.valueOf(total_pages);
                JSONObject embedded = (JSONObject) root.get("_embedded");
                JSONArray strainArray = embedded.getJSONArray("strains");
                for (int i = 0; i < strainArray.length(); i++) {
                    JSONObject strainObject = (JSONObject) strainArray.get(i);
                    Strain strain = new Strain();
                    String name = strainObject.getString("name");
                    strain.setStrain_Name(name);
                    String guid = strainObject.getString("guid");
                    strain.setGuid(guid);
                    list.add(strain);
                }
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


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString 输入字符串
     * @return 拼音字符串，输入为null时返回"#"
     */
    public String getStringPinYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        if (inputString != null ) {
            for (int i = 0; i < inputString.length(); i++) {
                char tempChar = inputString.charAt(i);

                String pinyi = getCharacterPinYin(tempChar);
                if(pinyi == null){
                    sb.append(inputString.charAt(i));
                }else{
                    sb.append(pinyi);
                }
            }
            return sb.toString();
        }
        return "#";
    }

    /**
     * 将单个汉字转换为不带声调的汉语拼音，非汉字返回null
     *
     * @param chines 汉字
     * @return 拼音
     */
    public String getCharacterPinYin(char chines) {
        String[] pinyinArray = null;
        //用来设置拼音格式
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        //设置音调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            //会以数组形式返回拼音
            pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chines, outputFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // 数字、字母等没有拼音时为null或空数组
        if (pinyinArray == null || pinyinArray.length == 0) return null;
        return pinyinArray[0];
    }
    /**
     * Rows show only the strain name. updateList makes the adapter use the given list and redraws.
     */
    public class Adapter_Strain extends CommonAdapter<Strain> {

        public Adapter_Strain(Context context, List<Strain> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Strain item) {
            helper.setText(R.id.special_tv_item, item.getStrain_Name());
            TextView view = (TextView) helper.getView(R.id.special_tv_item);

        }
        public void updateList(ArrayList<Strain> starins_new) {
            mDatas = starins_new;
            notifyDataSetChanged();
        }
    }

    /**
     * Section indices are char codes of the sort letters, so "#" is section 35 and "A" is section
     * 65. getSections returns null, so no section array is offered.
     */
    public class Adapter_Species extends CommonAdapter<Species> implements
            SectionIndexer {
        public Adapter_Species(Context context, List<Species> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Species item) {
            ImageView iv_product = (ImageView) helper.getView(R.id.iv_product);

            // A photo URL exists only when the species JSON carried a "photo" field.
            if(item.getPhotoUrl() != null){
                ImageLoader.getInstance().displayImage(item.getPhotoUrl(),  iv_product,
                        ImageLoadOptions.getOptions());
            }else{
                iv_product.setImageResource(R.drawable.load_fail_small);
            }

            helper.setText(R.id.tv_product, item.getSpecies_Name());
        }
        public void updateList(ArrayList<Species> species_new) {
            // The adapter keeps a reference to the given list, so filterData and the pull handlers
            // control exactly which list is displayed.
            mDatas = species_new;
            notifyDataSetChanged();
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Scans linearly from the top and returns the first matching row, so touching a letter
            // jumps to the start of its group.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mDatas.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
        @Override
        public int getSectionForPosition(int position) {
            // Returns the first character of the row's sort letter as its char code.
            return mDatas.get(position).getSortLetters().charAt(0);
        }
        /**
         * 提取英文的首字母，非英文字母用#代替。
         *
         * @param str 字符串
         * @return 首字母或"#"
         */
        private String getAlpha(String str) {
            // Takes the first character after trimming, uppercases it, and keeps it only if it is
            // A to Z; otherwise "#" is returned.
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }

        }

    }

    /**
     * 为ListView填充数据
     *
     * @param species_all 物种列表
     * @return 设置好排序字母的物种列表
     */
    private ArrayList<Species> filledData(ArrayList<Species> species_all) {
        ArrayList<Species> second_Infos_sort = new ArrayList<>();

        for (int i = 0; i < species_all.size(); i++) {
            Species species = species_all.get(i);
            //汉字转换成拼音
            String first_name = species.getSpecies_Name().substring(0, 1);
            // matches() must cover the whole one-character string, so only an ASCII letter takes
            // this branch, and such species get no pinyin_name.
            if (first_name.matches("^[a-zA-Z]*")) {
                species.setSortLetters(first_name.toUpperCase());
                second_Infos_sort.add(species);
            } else {
                String pinyin_name = getStringPinYin(species.getSpecies_Name());
                species.setPinyin_Name(pinyin_name);
                String sortString = pinyin_name.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    species.setSortLetters(sortString.toUpperCase());
                } else {
                    species.setSortLetters("#");
                }
                second_Infos_sort.add(species);
            }
        }
        return second_Infos_sort;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 过滤条件
     */
    private void filterData(String filterStr) {
        ArrayList<Species> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = species_all;
        } else {
            filterDateList.clear();
            for (Species second_Info : species_all) {
                String name = second_Info.getPinyin_Name();
                String name_all = second_Info.getSpecies_Name();
                if ((name != null && (name.indexOf(filterStr.toString()) != -1
                        || name.startsWith(filterStr.toString())))
                        || name_all.indexOf(filterStr.toString()) != -1
                        || name_all.startsWith(filterStr.toString())) {
                    filterDateList.add(second_Info);
                }
            }

        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter_Species.updateList(filterDateList);
    }

}
