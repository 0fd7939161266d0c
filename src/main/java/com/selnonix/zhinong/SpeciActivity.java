/*
 * Reads a Species, a title and a section flag from the launching intent, then shows the
 * introduction, technique or disease text of that species in a text view sized from an index 0 to
 * 3. That index lives in selectFont: onCreate reads it from preferences, the popup's four size
 * buttons change it, and onDestroy writes it back. The popup is built anew on every open, and its
 * buttons exist only after showPopwindow runs, so selectFontSize, which touches them, must follow
 * it. onCreate therefore calls fontSize directly. The seek bar in the same popup writes the system
 * brightness and mirrors it on this window.
 */
package com.selnonix.zhinong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.MyConstant;
import com.selnonix.zhinong.util.Species;

/**
 * Shows one text section of a Species and lets the user change its text size from a bottom popup.
 * The size choice is kept in the "selnonix" preferences. The same popup also sets screen
 * brightness.
 */
public class SpeciActivity extends BaseActivity implements View.OnClickListener
{
    private TextView   spec_tv_title;
    private RelativeLayout rl;
    private TextView   spece_tv_content;
    private Species    species;
    private PopupWindow window;
    private int widthPixels;
    private int heightPixels;
    /**
     * Chooses which Species text is shown; it is set only when the intent carries extras,
     * otherwise it keeps the field default of 0.
     */
    private int flag;
    private Button     font_finish;
    private Button     font_small;
    private Button     font_medium;
    private Button     font_big;
    private Button     font_large;
    private SharedPreferences shared;
    /**
     * Text size index: 0 small, 1 medium, 2 big, 3 large; any other value leaves the size
     * unchanged and highlights no button.
     */
    private int selectFont;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_spece_list);

        initView();

        shared = getSharedPreferences("selnonix",MODE_PRIVATE);
        // Defaults to 1, the medium size, when nothing has been saved yet.
        selectFont = shared.getInt("font_size", 1);

        // Screen size in pixels, read once here; fontSize scales text from the width, and
        // showPopwindow scales the seek bar thumb from both width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heightPixels = dm.heightPixels;
        widthPixels = dm.widthPixels;

        // Applied before the text is set. fontSize is used rather than selectFontSize because the
        // popup buttons do not exist yet.
        fontSize(selectFont);

        Intent intent = getIntent();
        if (intent.getExtras() != null)
        {
            species = (Species) intent.getSerializableExtra("toSpec");
            String str_Title = intent.getStringExtra("spec");
            flag = intent.getIntExtra("flag", MyConstant.FLAG_BRIEF);
            spec_tv_title.setText(str_Title);
        }

        // A flag matching none of the three cases leaves the content view with its layout text.
        switch (flag)
        {
            case MyConstant.FLAG_BRIEF:
                spece_tv_content.setText(species.getIntroduction());
                break;
            case MyConstant.FLAG_TECHNOLOGY:
                spece_tv_content.setText(species.getTechnique());
                break;
            case MyConstant.FLAG_DISEASE:
                spece_tv_content.setText(species.getDisease());
                break;
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The size choice reaches preferences only here; commit writes synchronously before the
        // activity is gone.
        Editor ed = shared.edit();
        ed.putInt("font_size", selectFont);
        ed.commit();
    }
    private void initView()
    {
        spec_tv_title = (TextView) findViewById(R.id.spec_tv_title);
        spece_tv_content = (TextView) findViewById(R.id.spece_tv_content);
        rl = (RelativeLayout)findViewById(R.id.rl);
    }

    /**
     * Dispatches clicks by view id: the back area closes the screen and the font area opens the
     * size popup.
     */
    public void onMyClick(View view)
    {
        switch (view.getId())
        {
            case R.id.spec_ll_back:
                finish();
                break;
            case R.id.spec_ll_font:
                showPopwindow();
                break;

            default:
                break;
        }
    }

    private void showPopwindow()
    {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(
                R.layout.layout_popup_spec_font, null);

        // A new popup is created on every call and replaces window, so the button fields always
        // refer to the latest popup's views.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Together with setFocusable, a non-null background lets a touch outside the popup or the
        // back key dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置popwindow出现和消失动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // rl only supplies the window to attach to; the popup spans the full width at the bottom
        // of the screen.
        window.showAtLocation(rl, Gravity.BOTTOM, 0, 0);

        SeekBar font_seekbar = (SeekBar) contentView
                .findViewById(R.id.font_seekbar);
        getResources().getDrawable(R.drawable.icon_thumb);
        Bitmap oldbmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_thumb);
        int width = oldbmp.getWidth();
        int height = oldbmp.getHeight();
        // Thumb size scales 75 px against a 720 by 1280 reference screen. At 1080 by 1920 this
        // gives 1080*75/720 = 112 (integer division drops the .5) by 1920*75/1280 = 112.
        int newWidth = widthPixels*75/720;
        int newHeight = heightPixels*75/1280;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        font_seekbar.setThumb(new BitmapDrawable(newbmp));
        // 255 matches the range of the system brightness setting. That setting also gives the
        // start position, which defaults to full when it cannot be read.
        font_seekbar.setMax(255);
        int normal = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        font_seekbar.setProgress(normal);
        font_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {
                // Brightness is held at 80 or more, so a drag to 40 still writes 80.
                if (progress < 80)
                {
                    progress = 80;
                }
                // The system setting is written and then read back, and the value read drives this
                // window; a failed read returns -1.
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, progress);
                progress = Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, -1);
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                // Maps the 0 to 255 value onto the 0 to 1 window brightness, so 80 gives about
                // 0.31. A value outside (0, 1], such as -1/255 from a failed read, leaves the
                // current window brightness in place.
                float tmpFloat = progress / 255.0F;
                if (tmpFloat > 0 && tmpFloat <= 1)
                {
                    wl.screenBrightness = tmpFloat;
                }
                getWindow().setAttributes(wl);
            }
        });

        font_finish = (Button) contentView.findViewById(R.id.font_finish);
        font_small = (Button) contentView.findViewById(R.id.font_small);
        font_medium = (Button) contentView.findViewById(R.id.font_medium);
        font_big = (Button) contentView.findViewById(R.id.font_big);
        font_large = (Button) contentView.findViewById(R.id.font_large);

        font_finish.setOnClickListener(this);
        font_small.setOnClickListener(this);
        font_medium.setOnClickListener(this);
        font_big.setOnClickListener(this);
        font_large.setOnClickListener(this);

        // Highlights the button for the saved size; this is possible only now, after the buttons
        // were looked up.
        selectFontSize(selectFont);

        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
            }
        });

    }

    /**
     * Size buttons set selectFont, while the finish button only dismisses the popup. Every click
     * then reapplies selectFont, so the highlight and the text size follow the last choice.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.font_small:
                selectFont = 0;
                break;
            case R.id.font_medium:
                selectFont = 1;
                break;
            case R.id.font_big:
                selectFont = 2;
                break;
            case R.id.font_large:
                selectFont = 3;
                break;
            case R.id.font_finish:
                window.dismiss();
                break;
            default:
                break;
        }
        selectFontSize(selectFont);
    }

    /**
     * Resets all four buttons, highlights the one for i with white text on blue, then applies the
     * matching text size.
     */
    private void selectFontSize(int i)
    {
        initButton();
        switch (i)
        {
            case 0:
                font_small.setBackgroundResource(R.drawable.shape_blue_all);
                font_small.setTextColor(Color.WHITE);
                break;
            case 1:
                font_medium.setBackgroundResource(R.drawable.shape_blue_all);
                font_medium.setTextColor(Color.WHITE);
                break;
            case 2:
                font_big.setBackgroundResource(R.drawable.shape_blue_all);
                font_big.setTextColor(Color.WHITE);
                break;
            case 3:
                font_large.setBackgroundResource(R.drawable.shape_blue_all);
                font_large.setTextColor(Color.WHITE);
                break;
        }
        fontSize(i);
        spece_tv_content.invalidate();
    }

    /**
     * Derives the text size in sp from the screen width using integer math. At 720 px wide the
     * four steps give 13, 15, 18 and 20 sp; for example, 720*24/1280 = 13.5 is truncated to 13.
     */
    private void fontSize(int i)
    {
        switch (i)
        {
            //主要用于简介部分  technique部分，disease部分
            case 0:
                spece_tv_content.setTextSize(widthPixels*24/1280);
                break;
            case 1:
                spece_tv_content.setTextSize(widthPixels*28/1280);
                break;
            case 2:
                spece_tv_content.setTextSize(widthPixels*32/1280);
                break;
            case 3:
                spece_tv_content.setTextSize(widthPixels*36/1280);
                break;
        }
    }

    /**
     * Puts every size button back to the unselected look, so at most one stays highlighted.
     */
    private void initButton()
    {
        font_small.setBackgroundResource(R.drawable.shape_blue);
        font_medium.setBackgroundResource(R.drawable.shape_blue);
        font_big.setBackgroundResource(R.drawable.shape_blue);
        font_large.setBackgroundResource(R.drawable.shape_blue);

        font_small.setTextColor(getResources().getColor(R.color.blue));
        font_medium.setTextColor(getResources().getColor(R.color.blue));
        font_big.setTextColor(getResources().getColor(R.color.blue));
        font_large.setTextColor(getResources().getColor(R.color.blue));
    }
}
