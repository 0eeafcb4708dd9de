package com.dradador.nxpolice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.api.ApiManage;
import com.dradador.nxpolice.api.MainApi;
import com.dradador.nxpolice.base.BaseSubscriber;
import com.dradador.nxpolice.bean.HomeNewBannerDataBean;
import com.dradador.nxpolice.bean.IconBean;
import com.dradador.nxpolice.bean.ResponseData;
import com.dradador.nxpolice.checkface.CheckFaceActivity;
import com.dradador.nxpolice.ui.AutoPollRecyclerView;
import com.dradador.nxpolice.util.HeaderUtil;
import com.dradador.nxpolice.util.ParseUtil;
import com.dradador.nxpolice.util.ResponseHelp;
import com.dradador.nxpolice.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 首页：海报轮播、通知公告(可展开收起)、办件量与访问量、查询服务入口
 */
public class HomeNewFragment extends Fragment {
    /** 收起时显示的公告条数 */
    private static final int NOTICE_FOLD_COUNT = 2;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_new)
    Banner bannerNew;
    @BindView(R.id.clo_papert)
    ConstraintLayout cloPapert;
    @BindView(R.id.clo_papert_new_banner)
    ConstraintLayout cloPapertNewBanner;
    @BindView(R.id.rv_guide_service)
    RecyclerView rvGuideService;
    @BindView(R.id.rv_bs_service)
    RecyclerView rvBsService;
    @BindView(R.id.tv_jz_dh)
    TextView tvJzDh;
    @BindView(R.id.tv_gr_yw)
    TextView tvGrYw;
    @BindView(R.id.tv_fr_yw)
    TextView tvFrYw;
    @BindView(R.id.iv_jqqd)
    ImageView ivJqqd;
    @BindView(R.id.rv_ts_zq)
    AutoPollRecyclerView rvTsZq;
    @BindView(R.id.tv_bm_fw)
    TextView tvBmFw;
    @BindView(R.id.tv_cx_fw)
    TextView tvCxFw;
    @BindView(R.id.iv_bm_fw)
    ImageView ivBmFw;
    @BindView(R.id.iv_cq_fw)
    ImageView ivCqFw;
    @BindView(R.id.rv_bm_fw)
    RecyclerView rvBmFw;
    @BindView(R.id.rv_jm_lx)
    RecyclerView rvJmLx;
    @BindView(R.id.tv_zbjl_num)
    TextView tvZbjlNum;
    @BindView(R.id.tv_zfwl_num)
    TextView tvZfwlNum;
    @BindView(R.id.tv_dqzx_num)
    TextView tvDqzxNum;
    @BindView(R.id.tv_gg_up_down)
    TextView tv_gg_up_down;
    @BindView(R.id.iv_gg_up_down)
    ImageView iv_gg_up_down;
    @BindView(R.id.rv_home_gg)
    RecyclerView rvHomeGg;
    @BindView(R.id.clo_banner_new)
    ConstraintLayout clo_banner_new;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.scv_root)
    NestedScrollView scvRoot;

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<HomeNewBannerDataBean> bannerList = new ArrayList<>();
    /** 全部公告，noticeShowList 为显示的部分 */
    private final List<IconBean> noticeList = new ArrayList<>();
    private final List<IconBean> noticeShowList = new ArrayList<>();
    private IconAdapter noticeAdapter;
    private boolean noticeOpen = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        initBanner();
        noticeAdapter = new IconAdapter(getContext(), noticeShowList, R.layout.home_middle_icon_with_gg);
        rvHomeGg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeGg.setAdapter(noticeAdapter);
        rvHomeGg.setNestedScrollingEnabled(false);
        loadData();
        return view;
    }

    private void initBanner() {
        bannerNew.setAdapter(new BannerImageAdapter<HomeNewBannerDataBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, HomeNewBannerDataBean data, int position, int size) {
                Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);
            }
        });
        bannerNew.setIndicator(new CircleIndicator(getContext()));
        bannerNew.addBannerLifecycleObserver(this);
    }

    private void loadData() {
        MainApi api = ApiManage.getInstance().getMainApi();
        Map<String, String> noticeMap = new HashMap<>();
        noticeMap.put("pi", "1");
        noticeMap.put("ps", "10");
        request(api.getHomeBannerNew(HeaderUtil.getMap(true)),
                new TypeToken<ResponseData<List<HomeNewBannerDataBean>>>() {
                }.getType(), new BaseSubscriber<ResponseData<List<HomeNewBannerDataBean>>>(getActivity(), null) {
                    @Override
                    public void onNext(ResponseData<List<HomeNewBannerDataBean>> data) {
                        if (data.isSucc() && data.getData() != null && !data.getData().isEmpty()) {
                            clo_banner_new.setVisibility(View.VISIBLE);
                            bannerNew.setDatas(data.getData());
                        } else if (!data.isSucc()) {
                            ToastUtils.showToast(getActivity(), ParseUtil.parseCode(data));
                        }
                    }
                });
        request(api.getAnnouncementNew(HeaderUtil.getMap(true), noticeMap),
                new TypeToken<ResponseData<List<IconBean>>>() {
                }.getType(), new BaseSubscriber<ResponseData<List<IconBean>>>(getActivity(), null) {
                    @Override
                    public void onNext(ResponseData<List<IconBean>> data) {
                        if (data.isSucc() && data.getData() != null) {
                            noticeList.clear();
                            noticeList.addAll(data.getData());
                            showNotices();
                        } else if (!data.isSucc()) {
                            ToastUtils.showToast(getActivity(), ParseUtil.parseCode(data));
                        }
                    }
                });
        request(api.getAllCaseCount(HeaderUtil.getMap(true)),
                new TypeToken<ResponseData<String>>() {
                }.getType(), new BaseSubscriber<ResponseData<String>>(getActivity(), null) {
                    @Override
                    public void onNext(ResponseData<String> data) {
                        if (data.isSucc()) {
                            tvZbjlNum.setText(data.getData());
                        }
                    }
                });
        // 记一次访问，返回总访问量与当前在线人数
        request(api.getAllPersonNumber(HeaderUtil.getMap(true)),
                new TypeToken<ResponseData<Map<String, String>>>() {
                }.getType(), new BaseSubscriber<ResponseData<Map<String, String>>>(getActivity(), null) {
                    @Override
                    public void onNext(ResponseData<Map<String, String>> data) {
                        if (data.isSucc() && data.getData() != null) {
                            tvZfwlNum.setText(data.getData().get("visitCount"));
                            tvDqzxNum.setText(data.getData().get("onlineCount"));
                        }
                    }
                });
    }

    /**
     * 在 io 线程取正文并按 type 解析，结果回到主线程；连接、状态或格式出错都交给订阅者的 onError
     */
    private <T> void request(Flowable<Response<ResponseBody>> flowable, final Type type, BaseSubscriber<T> subscriber) {
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, T>() {
                    @Override
                    public T apply(Response<ResponseBody> response) throws Exception {
                        return new Gson().fromJson(ResponseHelp.getResponseString(response), type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    /**
     * 按展开状态显示全部公告或前几条
     */
    private void showNotices() {
        noticeShowList.clear();
        noticeShowList.addAll(noticeOpen ? noticeList : noticeList.subList(0, Math.min(NOTICE_FOLD_COUNT, noticeList.size())));
        noticeAdapter.notifyDataSetChanged();
        tv_gg_up_down.setText(noticeOpen ? "收起" : "展开");
        iv_gg_up_down.setImageResource(noticeOpen ? R.drawable.mtrl_ic_arrow_drop_up : R.drawable.mtrl_ic_arrow_drop_down);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llo_home_gg:
                noticeOpen = !noticeOpen;
                showNotices();
                break;
            case R.id.tv_cx_fw:
                startActivity(new Intent(getActivity(), CxzxActivity.class));
                break;
            case R.id.iv_home_scan:
                startActivity(new Intent(getActivity(), CheckFaceActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        unbinder.unbind();
        super.onDestroyView();
    }
}
