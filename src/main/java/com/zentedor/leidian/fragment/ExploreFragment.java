/*
 * Sets up a screen from fragment_explore: initView binds the views through init, sets the title,
 * calls icon(false) and makes constraintLayout2 open VelocityActivity on tap. getLayoutView
 * returns the layout id to the base class.
 */
package com.zentedor.leidian.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentedor.leidian.BaseFragment;
import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.VelocityActivity;

public class ExploreFragment extends BaseFragment {

    private TextView textView4;
    private ImageView imageView5;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView12;
    private TextView textView5;
    private ImageView imageView13;
    private TextView textView6;

    @Override
    protected void initView(View view) {
        // init has to run first, because constraintLayout2 stays null until it is looked up and
        // the listener call below would throw.
        init(view);
        setTitleText("网络地图");
        icon(false);
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VelocityActivity.class));
            }
        });
    }

    /**
     * Each field comes from the view passed in, so a missing id leaves its field null.
     */
    private void init(View view) {
        textView4 = view.findViewById(R.id.textView4);
        imageView5 = view.findViewById(R.id.imageView5);
        constraintLayout2 = view.findViewById(R.id.constraintLayout2);
        imageView12 = view.findViewById(R.id.imageView12);
        textView5 = view.findViewById(R.id.textView5);
        imageView13 = view.findViewById(R.id.imageView13);
        textView6 = view.findViewById(R.id.textView6);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_explore;
    }
}
