/*
 * Builds a screen that shows a fixed grid of query-service icons under a toolbar with a fixed
 * title. The layout id from getLayout names the views that the matching binding class looks up and
 * stores in the three annotated fields. initialize reads those fields, so binding must finish
 * before it runs. initIconEvent then fills the shared queryList and hands it to an IconAdapter
 * laid out on a four-column grid.
 */
package com.dradador.nxpolice.ui.home;

import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

public class CxzxActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_query_service)
    RecyclerView rvQueryService;
    /**
     * Holds the icon entries in display order; it is only ever appended to, so each call of
     * initIconEvent adds another full set.
     */
    private List<IconBean> queryList = new ArrayList<>();

    @Override
    protected void initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSupportActionBar(toolbar);
        }
        // Turns on the home button and shows the up arrow on the action bar set just above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("查询中心");
        initIconEvent();
    }

    private void initIconEvent() {
        // Each entry gives a short label, a second text, a link and an icon drawable. The second
        // text is either empty or the untruncated wording of a label that ends in an ellipsis.
        // List order is grid order.
        queryList.add(new IconBean("重名查询", "", "https://zwfw.gat.nx.gov.cn/wechat/#/repeat-name-query", R.drawable.ic_cx_cmcx));
        queryList.add(new IconBean("机动车违...", "机动车违法查询", "https://zwfw.gat.nx.gov.cn/wechat/#/vehicle", R.drawable.ic_cx_clwf));
        queryList.add(new IconBean("驾驶证积分", "", "https://zwfw.gat.nx.gov.cn/wechat/#/driving-score", R.drawable.ic_cx_jszjf));
        queryList.add(new IconBean("身份证办理进度查询", "", "https://zwfw.gat.nx.gov.cn/wechat/#/idcard-query", R.drawable.ic_cx_sfzbl));
        queryList.add(new IconBean("居住证办...", "居住证办理进度查询", "https://zwfw.gat.nx.gov.cn/wechat/#/residencePermitQuery", R.drawable.ic_cx_jzzbl));
        queryList.add(new IconBean("开锁企业...", "开锁企业名录", "https://zwfw.gat.nx.gov.cn/wechat/#/lock-list", R.drawable.ic_cx_ksqy));
        queryList.add(new IconBean("出入境证...", "出入境证件办理查询", "https://zwfw.gat.nx.gov.cn/wechat/#/entry-exit", R.drawable.ic_cx_crjz));
        queryList.add(new IconBean("EMS查询", "", "https://zwfw.gat.nx.gov.cn/wechat/#/ems", R.drawable.ic_cx_emscx));
        queryList.add(new IconBean("案件查询", "", "https://zwfw.gat.nx.gov.cn/wechat/#/caseQuery", R.drawable.ic_cx_ajcx));
        queryList.add(new IconBean("网上事项...", "网上事项办理进度查询", "https://zwfw.gat.nx.gov.cn/wechat/#/matters-deal-query", R.drawable.ic_cx_wssx));
        queryList.add(new IconBean("保安员查...", "保安员信息查询", "https://zwfw.gat.nx.gov.cn/wechat/#/securityOfficerQuery", R.drawable.ic_cx_baycx));
        queryList.add(new IconBean("营业性爆...", "营业性爆破作业单位名录查询", "http://mbxt.gat.nx.gov.cn:8444/mbxtwlfwpt/loginService.do?method=getFbxx", R.drawable.ic_cx_bpzy));
        queryList.add(new IconBean("印章信息", "", "https://zwfw.gat.nx.gov.cn/wechat/#/seal-query", R.drawable.ic_cx_yzxx));
        queryList.add(new IconBean("公章刻制...", "公章刻制业名录", "https://zwfw.gat.nx.gov.cn/wechat/#/official-seal-list", R.drawable.ic_cx_gzkz));

        IconAdapter adapter = new IconAdapter(mContext, queryList, R.layout.home_middle_icon);
        // With fourteen entries and four columns, the grid shows three full rows of four and a
        // fourth row holding the last two icons.
        rvQueryService.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvQueryService.setAdapter(adapter);
        // Nested scrolling is turned off so the grid does not pass its scroll gestures up to a
        // scrolling parent.
        rvQueryService.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayout() {
        // Every id bound in the matching binding class must exist in this layout, or binding
        // throws when it cannot find a required view.
        return R.layout.activity_cxzx_center;
    }
}
