/*
 * Lists the strains of a Species passed in the intent as a grid of names and opens a follow-up
 * screen for a tapped strain. The "from_select" extra picks the target. If it is set, AskActivity
 * receives the species' families, the species and the strain; otherwise AboutStrainActivity
 * receives the strain alone. Without intent extras no grid is built and a toast notice is shown
 * instead.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;

public class SpecialActivity extends BaseActivity
{
    private TextView       tv_product_title;
    private Species        second_Info;
    private GridView       special_gv;
    private boolean        fromSelect;
    /**
     * One toast made with empty text at startup and reused by setting its text before each show.
     */
    private Toast          t;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        t = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        setContentView(R.layout.layout_special);

        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_title.setText("物种品系");

        Intent intent = getIntent();
        if (intent.getExtras() != null)
        {
            second_Info = (Species) intent.getSerializableExtra("toEdible");
            fromSelect = intent.getBooleanExtra("from_select", false);
            // The grid and its adapter are set up only when extras are present; second_Info must
            // then hold the "toEdible" species.
            special_gv = (GridView) findViewById(R.id.special_gv);
            special_gv.setAdapter(new CommonAdapter<Strain>(this,
                    second_Info.getStrains(), R.layout.item_special_gv)
            {

                // Runs for every cell view the adapter hands out, so the click listener is set
                // again each time and always captures that cell's strain.
                @Override
                public void convert(ViewHolder helper, final Strain item)
                {
                    helper.setText(R.id.special_tv_item,
                            item.getStrain_Name());
                    helper.getView(R.id.special_tv_item).setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Read from the field at click time; it holds the value taken
                                    // from the intent in onCreate.
                                    if (fromSelect)
                                    {
                                        Intent intent = new Intent(
                                                SpecialActivity.this, AskActivity.class);
                                        intent.putExtra("current_families",
                                                second_Info.getFamilies());
                                        intent.putExtra("current_species",
                                                second_Info);
                                        intent.putExtra("current_strain", item);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(
                                                SpecialActivity.this,
                                                AboutStrainActivity.class);
                                        intent.putExtra("strain", item);
                                        startActivity(intent);
                                    }
                                }
                            });

                }
            });
        }
        else
        {
            t.setText("该物种没有分类");
            t.show();
        }

    }
    
    /**
     * Only the back area is handled; any other id does nothing.
     */
    public void onMyClick(View view)
    {
        switch (view.getId())
        {
            case R.id.product_ll_back:
                finish();
                break;
            default:
                break;
                
        }
        
    }
}
