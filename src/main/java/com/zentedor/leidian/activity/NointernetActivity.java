/*
 * Shows a no-network screen with two image actions. The arrow image closes the screen, and the
 * wifi image rebuilds the activity so the screen can be tried again.
 */
package com.zentedor.leidian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentedor.leidian.R;

public class NointernetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);

        ImageView tvArrow =  findViewById(R.id.tv_arrow);
        ImageView wifi =  findViewById(R.id.imageView2);
        // finish() removes this screen, returning to the activity below it in the back stack.
        tvArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the screen again, its layout and listeners as in onCreate.
                recreate();
            }
        });
    }
}
