/*
 * Renders a list of user questions. Each row shows the asker's avatar, name, province, county and
 * time, the question, the related strain, the answer count and an optional photo grid. Tapping the
 * strain opens AboutStrainActivity, the avatar opens UserInformationActivity, and a photo opens
 * ImageBrowserActivity at that photo's index. updateListView swaps in a shallow clone of a new
 * list and clearListview empties the held list; both then refresh the view. Every click handler
 * casts the context to Activity.
 */
package com.selnonix.zhinong.adapter.consult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.AboutStrainActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.UserInformationActivity;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: Consult_Content_ListViewAdapter
 * @Description:问题界面中listview适配器
 */
public class Consult_Content_ListViewAdapter extends BaseAdapter {

    /**
     * Starts as the caller's own list and becomes a private clone after the first non-null
     * updateListView.
     */
    private ArrayList<Users_Question> users_Questions;
    private LayoutInflater inflater;
    private Context context;
    private Toast toast;

    public Consult_Content_ListViewAdapter(Context context, ArrayList<Users_Question> users_Questions) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.users_Questions = users_Questions;
        this.context = context;
    }

    /**
     * ArrayList.clone copies only the list, so the rows share the same question objects. A later
     * add or remove on the caller's list does not show here. A null argument is ignored and the
     * current rows stay.
     */
    public void updateListView(ArrayList<Users_Question> users_Questions) {
        if (users_Questions != null) {
            this.users_Questions = (ArrayList<Users_Question>) users_Questions
                    .clone();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears in place: if updateListView has not run yet, this also empties the list the caller
     * passed to the constructor.
     */
    public void clearListview() {
        if (users_Questions != null) {
            users_Questions.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users_Questions.size();
    }

    @Override
    public Object getItem(int position) {
        return users_Questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder stored in the tag lets a recycled row skip its ten findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_consult_content, null);
            holder.consult_civ_user_avatar = (ImageView) convertView
                    .findViewById(R.id.consult_civ_user_avatar);
            holder.consult_tv_username = (TextView) convertView
                    .findViewById(R.id.consult_tv_username);
            holder.consult_tv_province = (TextView) convertView
                    .findViewById(R.id.consult_tv_province);
            holder.consult_tv_county = (TextView) convertView
                    .findViewById(R.id.consult_tv_county);
            holder.consult_tv_time = (TextView) convertView
                    .findViewById(R.id.consult_tv_time);
            holder.consult_tv_question = (TextView) convertView
                    .findViewById(R.id.consult_tv_question);
            holder.consult_tv_about = (TextView) convertView
                    .findViewById(R.id.consult_tv_about);
            holder.consult_mgv_picture = (MyGridView) convertView
                    .findViewById(R.id.consult_mgv_picture);
            holder.consult_ll_answer = (LinearLayout) convertView
                    .findViewById(R.id.consult_ll_answer);
            holder.consult_tv_answer_number = (TextView) convertView
                    .findViewById(R.id.consult_tv_answer_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the click handlers built below refer to this row's question even
        // after the view is recycled.
        final Users_Question users_Question = users_Questions.get(position);

        final UserInfo userInfo = users_Question.getUserInfo();
        holder.consult_civ_user_avatar.setTag(userInfo.getPath());
        // A photo URL ending in "null" is treated as no photo, and the placeholder is shown
        // without starting a download.
        if (!userInfo.getPhotoUrl().endsWith("null")) {
            // 下载图片并在imageview中显示
            ImageLoader.getInstance().displayImage(
                    userInfo.getPhotoUrl(),
                    holder.consult_civ_user_avatar, ImageLoadOptions.getOptions());
        } else {
            // Setting the placeholder also replaces whatever avatar the recycled row showed
            // before.
            holder.consult_civ_user_avatar
                    .setImageResource(R.drawable.load_fail_small);
        }
        holder.consult_tv_username.setText(userInfo.getUserName());
        holder.consult_tv_province.setText(userInfo.getUserBelongToProvince());
        holder.consult_tv_county.setText(userInfo.getUserBelongToCounty());
        holder.consult_tv_time.setText(users_Question.getTime());
        holder.consult_tv_question.setText(users_Question.getQuestion());
        holder.consult_tv_about.setText(users_Question.getStrain()
                .getStrain_Name());
        // A new listener is set on every bind, so the strain opened is always the one for the
        // question shown now.
        holder.consult_tv_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutStrainActivity.class);
                intent.putExtra("strain", users_Question.getStrain());
                ((Activity) context).startActivity(intent);
            }
        });
        holder.consult_tv_answer_number
                .setText(users_Question.getAnswerTotal());

        // The whole UserInfo object is passed under "toUserInfo", so it must be something
        // Intent.putExtra accepts.
        holder.consult_civ_user_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        UserInformationActivity.class);
                intent.putExtra("toUserInfo", userInfo);
                ((Activity) context).startActivity(intent);
            }
        });

        // The grid is made visible only when there are photos. Hiding it otherwise stops a
        // recycled row from showing the previous question's pictures.
        if (users_Question.getPhotoUrls().size() != 0) {
            holder.consult_mgv_picture.setVisibility(View.VISIBLE);
            ArrayList<String> photos = new ArrayList<String>();
            photos = users_Question.getPhotoUrls();

            // A new CommonAdapter is built on every bind, and each cell follows the same "null"
            // suffix rule as the avatar.
            holder.consult_mgv_picture
                    .setAdapter(new CommonAdapter<String>(context, photos,
                            R.layout.item_spec_detail_bitmap) {

                        @Override
                        public void convert(com.selnonix.zhinong.util.photoswall.ViewHolder helper, String photoUrl) {
                            if (!photoUrl.endsWith("null")) {
                                // 下载图片并在imageview中显示
                                ImageView photo = helper
                                        .getView(R.id.spec_deail_iv_bitmap);
                                ImageLoader.getInstance().displayImage(
                                        photoUrl,
                                        photo, ImageLoadOptions.getOptions());
                            } else {
                                helper.setImageResource(
                                        R.id.spec_deail_iv_bitmap,
                                        R.drawable.load_fail_small);
                            }
                        }
                    });

            // Here position is the tapped photo's index in the grid and not the row's position.
            // The full URL list is sent with it so the browser can start at that photo.
            holder.consult_mgv_picture
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            Intent intent = new Intent(context,
                                    ImageBrowserActivity.class);
                            intent.putStringArrayListExtra("photos",
                                    users_Question.getPhotoUrls());
                            intent.putExtra("position", position);
                            ((Activity) context).startActivity(intent);
                        }
                    });

            // This row's grid gets a handler that returns false for every touch it is given.
            holder.consult_mgv_picture
                    .setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });
        } else {
            holder.consult_mgv_picture.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The row's view references, filled once when the row is inflated and reused through the tag.
     */
    class ViewHolder {
        ImageView consult_civ_user_avatar;
        TextView consult_tv_username;
        TextView consult_tv_province;
        TextView consult_tv_county;
        TextView consult_tv_time;
        TextView consult_tv_question;
        TextView consult_tv_about;
        MyGridView consult_mgv_picture;
        LinearLayout consult_ll_answer;
        TextView consult_tv_answer_number;
        boolean once;
    }
}
