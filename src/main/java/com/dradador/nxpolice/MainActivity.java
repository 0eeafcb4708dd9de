package com.dradador.nxpolice;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.ui.grzx.GrzxFragment;
import com.dradador.nxpolice.ui.home.HomeNewFragment;
import com.dradador.nxpolice.ui.sxzx.WebFragment;

/**
 * 主页：首页、办事服务、我的 三个标签
 */
public class MainActivity extends BaseActivity {
    private RadioGroup rgTab;

    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_service, R.id.rb_mine};

    private final WebFragment webFragment = new WebFragment();
    private final Fragment[] fragments = {new HomeNewFragment(), webFragment, new GrzxFragment()};
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize() {
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
        switchFragment(0);
    }

    /**
     * 切换到第 index 个标签，可在网页脚本的线程调用
     */
    public void switchFragment(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rgTab.check(TAB_IDS[index]);
            }
        });
    }

    /**
     * 办事服务页回到起始页
     */
    public void refreshWebFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webFragment.isAdded()) {
                    webFragment.refresh();
                }
            }
        });
    }

    private void showFragment(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commitNow();
        current = index;
    }
}
