/*
 * FAQ screen with expandable rows. buildData fills a list of fixed question-and-answer pairs.
 * initRecyclerView then gives that same list to HelpAdapter, so buildData must run first or the
 * adapter receives null. A tap on a row's title view flips that entry's show flag and refreshes
 * only that row with the payload "refresh". An empty view is registered for when the adapter has
 * no items.
 */
package com.zentedor.leidian.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.HelpAdapter;
import com.zentedor.leidian.entity.HelpEntity;

import java.util.ArrayList;

/**
 * 帮助中心
 */
public class FQAActivity extends BaseActivity {

    private RecyclerView mRecyclerView;//主要使用recycleView来实现
    private HelpAdapter mAdapter;//自定义的adapter
    /**
     * Shared by the adapter and the click handler. The handler changes entries in place rather
     * than replacing the list.
     */
    private ArrayList<HelpEntity> fqaItemList;//list数据


    @Override
    protected int getLayoutView() {
        return R.layout.activity_fqaactivity;
    }

    @Override
    protected void initView() {
        setTitleText("FAQ常见问题");
        //初始化数据
        buildData();

        //初始化recyclerView
        initRecyclerView();


    }


    /**
     * 初始化配置recyclerview
     */
    private void initRecyclerView() {


        // 1.初始化 recyclerView
        mRecyclerView = findViewById(R.id.qqq);


        // 2.初始化适配器
        mAdapter = new HelpAdapter(fqaItemList);
        // Turns off the overscroll edge effect when the list is dragged past either end.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用越界滚动效果
        // 3. 开启子 view click 监听，如果需要子 view 有点击事件可以开启
        mAdapter.addChildClickViewIds(R.id.tv_title);


        // 设置空布局
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null, false);
        // Inflated without a parent, so it is not attached to any view until the adapter uses it.
        mAdapter.setEmptyView(view);

        // 4.设置 Adapter
        mRecyclerView.setAdapter(mAdapter);


        // Adapter and layout manager are both in place before the first layout pass, so their
        // order here does not matter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // position indexes fqaItemList directly, since it is the list the adapter was built
            // with.
            HelpEntity helpEntity = fqaItemList.get(position);
            // Toggles the entry: a collapsed entry becomes shown, and a shown one collapses.
            if (helpEntity.isShow()) {
                helpEntity.setShow(false);
            } else {
                helpEntity.setShow(true);
            }
            // Passing a payload makes RecyclerView rebind this row with that payload instead of
            // rebinding every row.
            mAdapter.notifyItemChanged(position, "refresh");
        });
    }

    /**
     * 初始化数据
     */
    private void buildData() {
        // A new list is built on each call, replacing any earlier one.
        fqaItemList = new ArrayList<>();
        fqaItemList.add(new HelpEntity("雷电加速器是什么？","是一款专门为中国大陆地区用户提供国内网络加速的工具，整合多种网络模式实现网络VIP专属保障，使用户在网络高峰时间、热点地区等网络环境下，保持最佳网络状态，提升用网体验。"));
        fqaItemList.add(new HelpEntity("无法连接到服务器？","切换到其他服务器，选择距离近的服务器或负载较低的节点。关闭其他占用带宽的应用。"));
        fqaItemList.add(new HelpEntity("连接成功后网速很慢？","检查互联网连接，尝试切换线路。确保软件和设备系统都是最新版本。"));
        fqaItemList.add(new HelpEntity("连接频繁中断","检查软件是否为最新版本或尝试退出重新打开加速。"));
        fqaItemList.add(new HelpEntity("软件崩溃或无法启动","重新安装软件，检查系统更新，确保没有与其他VPN或代理软件冲突。"));
        fqaItemList.add(new HelpEntity("VPN显示配置失败","需在首次加速是允许VPN加速权限。"));
        fqaItemList.add(new HelpEntity("账户到期或续费问题","检查支付方式是否有效，尝试不同的支付方式或联系客服解决支付问题。"));
        // The "\n" breaks split this answer into three lines when shown.
        fqaItemList.add(new HelpEntity("设备限制","VIP最多允许 2台设备同时在线\nSVIP最多允许 5台设备同时在线\n遇到设备限制问题请联系客服帮助解决"));
        fqaItemList.add(new HelpEntity("移动端和pc端是否通用","会员账户双端同步，可以同时共用。"));
        fqaItemList.add(new HelpEntity("VIP和SVIP的主要区别是什么","VIP：使用 优质共享IP（与其他用户共享高速通道），支持 2台设备同时在线，性价比更高。" +
                "\nSVIP：享受 独享专属IP（仅您一人使用），支持 5台设备同时在线，适合对网络稳定性和多设备有高需求的用户。"));
        fqaItemList.add(new HelpEntity("独享IP（SVIP）有什么优势","独享IP能彻底避免共享IP的\"邻居效应\"（如其他用户违规导致IP被封），提供更稳定的网络环境，尤其适合：" +
                "需要固定IP访问企业/学校资源的用户；对网络延迟敏感的游戏玩家；需高隐私保护的重度用户。"));
        fqaItemList.add(new HelpEntity("升级SVIP后，原有VIP设备会被强制下线吗","不会！升级后将自动释放原有VIP设备绑定名额，立即获得SVIP的5台设备额度"));
        fqaItemList.add(new HelpEntity("为什么SVIP比VIP价格高","独享IP成本：每个SVIP用户独占IP地址（服务器资源消耗更高）\n" +
                "设备承载量：SVIP支持更多设备同时高速传输（带宽负载提升150%）"));
        fqaItemList.add(new HelpEntity("连续包月如何取消？","雷电加速器连续包月套餐取消订阅请前往订单记录页面点击取消订阅，确定后次月不再进行扣款。"));


    }


}
