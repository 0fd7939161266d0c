/*
 * Builds a fixed page of five rows from one Brief_Info, each row with its own view type. The rows
 * are an overview title and text, a classification name, a nested list of detail steps, a nested
 * list of distribution steps, and an effect title over a nested list of text-and-image cells.
 * Because each position maps to its own type, ListView only recycles a row into the same layout.
 * That is what lets every case cast the tag back to the kind it stored.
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
import com.selnonix.zhinong.util.brief.Brief_Info;
import com.selnonix.zhinong.util.brief.Detail_Step_Info;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.view.MyHorizontalScrollView;

public class Spec_Brief_RightListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Brief_Info brief_Info;
    /**
     * Built only when the detail row is first inflated. A rebind of a recycled detail row reuses
     * it, so it keeps the step list that was current at that time.
     */
    private Spec_Brief_Detail_ListViewAdapter detail_Adapter;

    public Spec_Brief_RightListViewAdapter(Context context,
                                           Brief_Info brief_Info) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.brief_Info = brief_Info;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at five whatever Brief_Info holds, and each section getter below is
        // dereferenced without a null check.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each type value equals the position it serves, from 0 to 4.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0 to 4 would fall back to type 0, but getCount limits positions to
        // that range.
        int type = 0;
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
        // ListView needs every value from getItemViewType to be below this count; five types with
        // values 0 to 4 fit.
        return 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_1:
                ViewHolder1 holder1;
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.item_brief_overview,
                            null);
                    holder1.spec_brief_tv_detail_title = (TextView) convertView
                            .findViewById(R.id.spec_brief_tv_detail_title);
                    holder1.spec_brief_tv_detail_content = (TextView) convertView
                            .findViewById(R.id.spec_brief_tv_detail_content);

                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }

                holder1.spec_brief_tv_detail_title.setText(brief_Info.
                        getBrief_Overview_Info().getTitle());

                // Two ideographic spaces indent the overview paragraph, the same as in the detail
                // rows.
                holder1.spec_brief_tv_detail_content.setText("\u3000\u3000" + brief_Info.
                        getBrief_Overview_Info().getContents());
                break;
            case TYPE_2:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_spec_right,
                            null);
                    TextView spec_tv_right = (TextView) convertView
                            .findViewById(R.id.spec_tv_right);
                    // This row keeps the TextView itself in its tag rather than a holder.
                    convertView.setTag(spec_tv_right);
                }
                TextView spec_tv_right = (TextView) convertView.getTag();
                spec_tv_right.setText(brief_Info.getBrief_Classification_Info().
                        getClassification_Name());
                break;
            case TYPE_3:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_spec_detail,
                            null);
                    ListView spec_lv_detail = (ListView) convertView
                            .findViewById(R.id.spec_lv_detail);
                    detail_Adapter = new Spec_Brief_Detail_ListViewAdapter(
                            context, brief_Info.getBrief_Detail_Info().
                            detail_Step_Infos);
                    convertView.setTag(spec_lv_detail);
                }
                ListView spec_lv_detail = (ListView) convertView.getTag();
                // The adapter is set on every bind, which makes the nested list rebuild its rows
                // each time this row is shown.
                spec_lv_detail.setAdapter(detail_Adapter);
                break;
            case TYPE_4:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_spec_detail,
                            null);
                    ListView spec_lv_detail2 = (ListView) convertView
                            .findViewById(R.id.spec_lv_detail);
                    convertView.setTag(spec_lv_detail2);
                }
                ListView spec_lv_detail2 = (ListView) convertView.getTag();
                // A new CommonAdapter over the distribution steps is built on every bind, showing
                // each step's title and indented content.
                spec_lv_detail2.setAdapter(new CommonAdapter<Detail_Step_Info>(
                        context, brief_Info.getBrief_Distribute_Info().
                        detail_Step_Infos, R.layout.item_spec) {

                    @Override
                    public void convert(ViewHolder helper,
                                        Detail_Step_Info detail_Step_Info) {
                        helper.setText(R.id.spec_brief_tv_detail_title,
                                detail_Step_Info.
                                        getDetail_Step_Title());
                        helper.setText(R.id.spec_brief_tv_detail_content,
                                "\u3000\u3000" + detail_Step_Info.
                                        getDetail_Step_Content());
                    }
                });
                break;
            case TYPE_5:
                ViewHolder1 holder2;
                if (convertView == null) {
                    holder2 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.item_brief_effect,
                            null);
                    // ViewHolder1 is reused here with a different set of fields: the title and the
                    // nested list are filled, and the content field stays null for this type.
                    holder2.spec_brief_tv_detail_title = (TextView) convertView
                            .findViewById(R.id.spec_brief_title);
                    holder2.spec_lv_detail = (ListView) convertView
                            .findViewById(R.id.spec_lv);

                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder1) convertView.getTag();
                }

                holder2.spec_brief_tv_detail_title.setText(brief_Info.
                        getBrief_Effect_Info()
                        .getEffect_Name());

                // A new adapter over the effect steps is built on every bind, so its cells are
                // rebuilt each time this row is shown.
                holder2.spec_lv_detail
                        .setAdapter(new CommonAdapter<Detail_Step_Info>(
                                context, brief_Info.getBrief_Effect_Info().
                                detail_Step_Infos, R.layout.item_brief_textandbitmap) {
                            boolean isBig;

                            @Override
                            public void convert(ViewHolder helper,
                                                Detail_Step_Info detail_Step_Info) {
                                // Each cell shows the indented step text above the step's image
                                // strip.
                                helper.setText(R.id.brief_tv_detail_content,
                                        "\u3000\u3000" + detail_Step_Info.
                                                getDetail_Step_Content());

                                MyHorizontalScrollView msv = helper
                                        .getView(R.id.brief_mhs_bitmap);

                                // This runs each time CommonAdapter binds a cell; addViews
                                // replaces the strip's images with this step's.
                                msv.addViews(detail_Step_Info.
                                        detail_Step_Bitmap);

                            }
                        });

                break;

        }
        return convertView;
    }

    /**
     * Shared by the overview row and the effect row. The overview row fills the title and content,
     * and the effect row fills the title and the nested list.
     */
    class ViewHolder1 {
        TextView spec_brief_tv_detail_title,
                spec_brief_tv_detail_content;
        ListView spec_lv_detail;
    }
}
