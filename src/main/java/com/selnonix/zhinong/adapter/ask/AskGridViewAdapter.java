/*
 * Shows the picked image paths in a grid followed by one add cell, with at most five cells in all.
 * getView has two cases. A cell inside the list loads its path and gets a delete button that
 * reports the cell's position to the OnDeleteListener. The trailing cell becomes an add button
 * that starts PhotoWallActivity for a result and passes the current list. The adapter never
 * changes the list itself; the caller must pass the new list to updateList after a delete or a
 * result. Clicks cast the context to Activity, so the adapter has to be built with one.
 */
package com.selnonix.zhinong.adapter.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selnonix.zhinong.PhotoWallActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.util.photoswall.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: AskGridViewAdapter
 * @Description: 提问GridView适配器
 */
public class AskGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor or updateList, so any change the caller makes shows
     * on the next rebind.
     */
    private ArrayList<String> selectImg;
    private Context context;
    private OnDeleteListener onDeleteListener;

    /**
     * @param context
     * @param selectImg
     * @Description:构造函数
     */
    public AskGridViewAdapter(Context context, ArrayList<String> selectImg) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectImg = selectImg;
        this.context = context;
    }

    /**
     * 更新数据源
     *
     * @param selectImg
     */
    public void updateList(ArrayList<String> selectImg) {
        // Only the reference is taken; the old list, which the caller may still hold, is left as
        // it is.
        this.selectImg = selectImg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One slot is added for the add cell while there are fewer than five paths. For example, 3
        // paths give 4 cells, 5 paths give 5 cells with no add cell, and 7 paths also give 5
        // cells, showing only the first five.
        return selectImg.size() < 5 ? selectImg.size() + 1 : 5;
    }

    @Override
    public Object getItem(int position) {
        return selectImg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled cell keeps its holder in the view tag, so the two child views are looked up
        // once per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_ask_grid, parent, false);
            holder.ask_grid_iv_img = (ImageView) convertView
                    .findViewById(R.id.ask_grid_iv_img);
            holder.ask_grid_iv_selected = (ImageButton) convertView
                    .findViewById(R.id.ask_grid_iv_selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions below the list size are image cells; the one position equal to the size, when
        // it exists, is the add cell.
        if (selectImg.size() != 0 && position < selectImg.size()) {
            String selectimg_str = selectImg.get(position);

            holder.ask_grid_iv_selected.setVisibility(View.VISIBLE);
            // 复用的添加按钮格子不再打开图片墙
            holder.ask_grid_iv_img.setOnClickListener(null);

            // The shared photoswall loader fetches the path into the cell's image view
            // asynchronously.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(selectimg_str, holder.ask_grid_iv_img);

            // The listener is replaced on every bind, so a recycled cell reports the position it
            // shows now and not the one it was built for.
            holder.ask_grid_iv_selected
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != onDeleteListener) {
                                onDeleteListener.deleteImg(position);
                            }
                        }
                    });
        } else {
            // 最后一格显示添加图片按钮
            holder.ask_grid_iv_img
                    .setImageResource(R.drawable.icon_add_img);
            // The delete button is hidden on the add cell so it cannot report a position that has
            // no path.
            holder.ask_grid_iv_selected.setVisibility(View.GONE);
            holder.ask_grid_iv_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current list goes under the key "selected", and the hosting activity
                    // receives the result with request code 1.
                    Intent intent = new Intent(context, PhotoWallActivity.class);
                    intent.putStringArrayListExtra("selected", selectImg);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
        return convertView;
    }

    /**
     * @param onDeleteListener
     * @Description:删除图片监听事件
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        // Can be set at any time; delete taps before it is set are ignored by the null check in
        // the click handler.
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * @ClassName: ViewHolder
     * @Description: 图片组
     */
    class ViewHolder {
        ImageView ask_grid_iv_img;
        ImageButton ask_grid_iv_selected;
        boolean isModify;
    }

    /**
     * @ClassName: OnDeleteListener
     * @Description: 删除图片监听事件
     */
    public interface OnDeleteListener {
        /**
         * @param position item位置
         * @Description:删除图片
         */
        void deleteImg(int position);
    }
}
