/*
 * Builds a small app card from the gt_app_layout resource: name and call-to-action texts plus an
 * icon slot, each looked up by resource name. A rounded-corner CircleImageView that fills the slot
 * is added to it. bind() fills the texts and loads the icon from a URL with ImageManager.
 */
package com.gt.sdk.base.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.sdk.share.common.utils.ImageManager;
import com.gt.sdk.share.common.utils.ResourceUtil;

public class NativeAppView extends RelativeLayout {

    private TextView nameView;
    private TextView ctaView;

    private ViewGroup iconContainer;
    private CircleImageView iconView;

    public NativeAppView(Context context) {
        super(context);
        inflate(context, getLayoutId(), this);

        nameView = findViewById(ResourceUtil.getId(getContext(), "gt_app_name"));
        ctaView = findViewById(ResourceUtil.getId(getContext(), "gt_app_cta"));

        iconContainer = findViewById(ResourceUtil.getId(getContext(), "gt_app_icon"));

        iconView = new CircleImageView(context);
        // A rounded square, not a circle, so the icon is clipped to the 10 dp corner radius.
        iconView.setCircle(false);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconContainer.addView(iconView, params);
    }

    private int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "gt_app_layout");
    }

    public void bind(String iconUrl, String name, String cta) {
        nameView.setText(name);
        ctaView.setText(cta);

        ImageManager.with(getContext()).load(iconUrl).into(iconView);
    }

    public View getCtaView() {
        return ctaView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        ctaView.setOnClickListener(listener);
    }

}
