/*
 * An AlertDialog with its own layout. The constructor stores a title and an image id, onCreate
 * binds them to the views and wires the button, and show makes the window background transparent.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

/**
 * Shows the given title and image resource. It cannot be cancelled with back, and only Bu_yes
 * dismisses it.
 */
public class PayResultDialog extends AlertDialog {
    private String name;
    private int image;


    private Context context;

    public PayResultDialog(Context context, String name, int image) {
        super(context);
        this.context = context;
        this.name = name;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_1);
        // With cancelling off, a touch outside the window does not close it either.
        this.setCancelable(false);

        // Looked up after setContentView, because the views do not exist before it.
        ImageView imageView = findViewById(R.id.image);
        // The image value must be a drawable resource id. Both values are read here, on first
        // show, so later field changes have no effect.
        imageView.setImageResource(image);

        TextView titleView = findViewById(R.id.Tv_title);
        titleView.setText(name);

        // The button's only action is dismiss; no result is passed back to the caller.
        findViewById(R.id.Bu_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Writes the window's current attributes back without changing any of them.
        getWindow().setAttributes(getWindow().getAttributes());
        // Transparent background applied after super.show(), once the window exists.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
