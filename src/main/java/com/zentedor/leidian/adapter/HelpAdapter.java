/*
 * Shows help entries as expandable rows. The title always shows, with an up arrow when the entry's
 * isShow flag is set and a down arrow otherwise. The content shows only when the entry is expanded
 * and its officialAccountPic is 0. A full bind sets text and state in convert, while a bind with
 * the payload "refresh" reapplies only visibility and arrow, so one row can be toggled without
 * rebinding its text.
 */
package com.zentedor.leidian.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.HelpEntity;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpEntity, BaseViewHolder> {
    /**
     * This is the same list given to the base class, and the refresh path reads items from it by
     * position.
     */
    private List<HelpEntity> mList;
    public HelpAdapter(List<HelpEntity> data) {
        super(R.layout.item_help,data);
        mList=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        TextView title=helper.getView(R.id.tv_title);
        TextView content=helper.getView(R.id.tv_content);
        if(item.isShow()){
            // An expanded entry with a non-zero officialAccountPic keeps its content hidden, and
            // only its arrow flips up.
            if(item.getOfficialAccountPic()==0) {
                content.setVisibility(View.VISIBLE);
            }else {
                content.setVisibility(View.GONE);
            }
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up,0);
        }else {
            content.setVisibility(View.GONE);
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_down,0);

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
        super.onBindViewHolder(helper, position, payloads);
        // Only the first payload is checked, and it must equal "refresh".
        if (!payloads.isEmpty() && payloads.get(0).equals("refresh")) {
            //单行局部刷新
            HelpEntity item=mList.get(position);
            TextView title=helper.getView(R.id.tv_title);
            TextView content=helper.getView(R.id.tv_content);
            if(item.isShow()){
                if(item.getOfficialAccountPic()==0) {
                    content.setVisibility(View.VISIBLE);
                }else {
                    content.setVisibility(View.GONE);
                }
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up,0);
            }else {
                content.setVisibility(View.GONE);
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_down,0);

            }
        }

    }



}
