// Stand-in for the city picker library (com.lljjcoder, not served): a dialog with three wheels (province, city,
// county) over the small region list of citywheel.Regions; confirm reports the chosen places, cancel reports it.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.Regions;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView implements WheelView.OnWheelChangedListener {

    private Context context;
    private List<ProvinceBean> provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    public void init(Context context) {
        this.context = context;
        // The region list comes from citywheel.Regions, while the library's init reads its full
        // region list from the app's assets.
        this.provinces = Regions.provinces();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_citypicker, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        provinceWheel = view.findViewById(R.id.id_province);
        cityWheel = view.findViewById(R.id.id_city);
        districtWheel = view.findViewById(R.id.id_district);
        provinceWheel.setCyclic(config.isProvinceCyclic());
        cityWheel.setCyclic(config.isCityCyclic());
        districtWheel.setCyclic(config.isDistrictCyclic());

        List<String> names = new ArrayList<>();
        int start = 0;
        for (ProvinceBean province : provinces) {
            if (province.getName().equals(config.getDefaultProvinceName())) {
                start = names.size();
            }
            names.add(province.getName());
        }
        provinceWheel.setItems(names);
        provinceWheel.setValue(start);
        showCities();
        provinceWheel.setOnWheelChangedListener(this);
        cityWheel.setOnWheelChangedListener(this);
        districtWheel.setOnWheelChangedListener(this);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    ProvinceBean province = provinces.get(provinceWheel.getCurrentItem());
                    CityBean city = province.getCityList().get(cityWheel.getCurrentItem());
                    DistrictBean district = city.getCityList().get(districtWheel.getCurrentItem());
                    listener.onSelected(province, city, district);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
    }

    /** A wheel turned: the wheels below it show the places of the new choice. */
    @Override
    public void onChanged(WheelView selectView, int oldValue, int newValue) {
        if (selectView == provinceWheel) {
            showCities();
        } else if (selectView == cityWheel) {
            showDistricts();
        }
    }

    private void showCities() {
        List<String> names = new ArrayList<>();
        for (CityBean city : provinces.get(provinceWheel.getCurrentItem()).getCityList()) {
            names.add(city.getName());
        }
        cityWheel.setItems(names);
        showDistricts();
    }

    private void showDistricts() {
        List<String> names = new ArrayList<>();
        CityBean city = provinces.get(provinceWheel.getCurrentItem()).getCityList().get(cityWheel.getCurrentItem());
        for (DistrictBean district : city.getCityList()) {
            names.add(district.getName());
        }
        districtWheel.setItems(names);
    }
}
