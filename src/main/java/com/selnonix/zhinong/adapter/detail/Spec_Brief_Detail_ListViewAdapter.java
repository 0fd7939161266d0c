/*
 * Lists detail steps. Each row has a title, an indented content paragraph and, when the step has
 * images, a horizontal strip of them. Tapping an image opens EnlargeImgActivity with the step's
 * image list, the tapped index and the tapped view's on-screen position and size, with no
 * transition animation. Spec_Brief_Right_ListViewAdapter uses it as the adapter for a nested list.
 */
package com.selnonix.zhinong.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.EnlargeImgActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.brief.Detail_Step_Info;
import com.selnonix.zhinong.view.MyHorizontalScrollView;
import com.selnonix.zhinong.viewpagerindicator.SmoothImageView;

import java.util.ArrayList;

/**
 * @ClassName: Spec_Brief_Detail_ListViewAdapter
 * @Description:规格简化界面内的详情listview适配器
 */
public class Spec_Brief_Detail_ListViewAdapter extends BaseAdapter {

    private ArrayList<Detail_Step_Info> detail_Step_Infos;
    private LayoutInflater inflater;
    private Context context;
    private Toast toast;

    public Spec_Brief_Detail_ListViewAdapter(Context context, ArrayList<Detail_Step_Info> detail_Step_Infos) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.detail_Step_Infos = detail_Step_Infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return detail_Step_Infos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_spec_brief,
                    null);
            holder.spec_brief_tv_detail_title = (TextView) convertView
                    .findViewById(R.id.spec_brief_tv_detail_title);
            holder.spec_brief_tv_detail_content = (TextView) convertView
                    .findViewById(R.id.spec_brief_tv_detail_content);
            holder.spec_brief_mhs_bitmap = (MyHorizontalScrollView) convertView
                    .findViewById(R.id.spec_brief_mhs_bitmap);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the image tap handler below refers to this row's step.
        final Detail_Step_Info detail_Step_Info=detail_Step_Infos.get(position);

        holder.spec_brief_tv_detail_title.setText(detail_Step_Info
                .getDetail_Step_Title());

        // Two ideographic spaces indent the first line of the paragraph.
        holder.spec_brief_tv_detail_content.setText("\u3000\u3000"+detail_Step_Info
                .getDetail_Step_Content());

        // A step with no images hides the strip, so a recycled row does not keep the previous
        // step's images.
        if (detail_Step_Info.detail_Step_Bitmap
                .size()!=0) {

            holder.spec_brief_mhs_bitmap.setVisibility(View.VISIBLE);


            // 图片只添加一次；行被复用给另一个步骤时换成该步骤的图片
            if (!holder.once || holder.spec_brief_mhs_bitmap.getTag() != detail_Step_Info) {
                // The tag is compared by reference. For example, the first bind adds the images
                // because once is false. A rebind of the same step skips the step because the tag
                // matches, and a reuse for a different step adds again because the tag differs.
                holder.spec_brief_mhs_bitmap.addViews(detail_Step_Info
                        .detail_Step_Bitmap);
                holder.spec_brief_mhs_bitmap.setTag(detail_Step_Info);
                holder.once = true;
            }


            // The listener is rebound on every call, so taps refer to this position's step, whose
            // images the strip shows.
            holder.spec_brief_mhs_bitmap
                    .setOnTabSelectedListener(new MyHorizontalScrollView.onTabSelectedListener() {

                        @SuppressWarnings("static-access")
                        @Override
                        public void onTabSelected(SmoothImageView v, int position) {
                            // Both "toEnlargeCur" and "position" carry the tapped index. The
                            // screen location and size of the thumbnail go along so the target can
                            // start from the thumbnail's bounds. The new activity's transition is
                            // then set to none.
                            Intent intent = new Intent(context,
                                    EnlargeImgActivity.class);
                            intent.putIntegerArrayListExtra("toEnlarge",
                                    detail_Step_Info.
                                            detail_Step_Bitmap);
                            intent.putExtra("toEnlargeCur", position);
                            intent.putExtra("position", position);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    });

        } else {
            holder.spec_brief_mhs_bitmap.setVisibility(View.GONE);

        }
        return convertView;
    }

    class ViewHolder {
        TextView spec_brief_tv_detail_title, spec_brief_tv_detail_content;
        MyHorizontalScrollView spec_brief_mhs_bitmap;
        /**
         * Set after the first addViews, so it only tells whether this row's strip has been filled
         * once.
         */
        boolean once;
    }
}
