/*
 * Builds a 170 dp wide popup showing the VIP and SVIP status strings it is given.
 */
package com.zentedor.leidian.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentedor.leidian.R;
import com.zentedor.leidian.utils.ScreenUtils;

/**
 * @description: 首页VIP SVIP状态
 */

public class VipSvipPopup extends PopupWindow {


    @SuppressLint("SetTextI18n")
    public VipSvipPopup(Context context, String vip, String svip){

        View view = View.inflate(context, R.layout.popup_vip_svip,null);

        setContentView(view);//设置popupWindow内部view

        // dip2px turns 170 dp into pixels for this screen; the height follows the content.
        setWidth(ScreenUtils.getInstance().dip2px(170));//设置popupWindow宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置popupWindow高

        // With the transparent background set below, a touch outside dismisses the popup without
        // it taking key focus.
        setOutsideTouchable(true);//设置popupWindow外部是否可以touch
        setFocusable(false);//设置popupWindow内部是否可以获取焦点

        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textView_vip = view.findViewById(R.id.tv_vip);
        TextView textView_svip = view.findViewById(R.id.tv_svip);

        // The texts are set once here; new values need a new popup.
        textView_vip.setText("VIP："+vip);
        textView_svip.setText("SVIP："+svip);



    }
}
