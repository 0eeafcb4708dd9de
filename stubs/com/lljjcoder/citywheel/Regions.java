// Stand-in for the city picker library (com.lljjcoder, not served): the small region list the picker shows
// (the places of 宁夏回族自治区, each county with the rough position of its seat), and a reverse lookup of a
// position to its nearest county, which the location stand-in (com.baidu.location) uses for its address.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Regions {

    /** province|city=county@lat/lng,county@lat/lng;city=... */
    private static final String[] DATA = {
            "宁夏回族自治区|银川市=兴庆区@38.47/106.29,西夏区@38.49/106.16,金凤区@38.47/106.24,永宁县@38.28/106.25,"
                    + "贺兰县@38.55/106.35,灵武市@38.10/106.34;"
                    + "石嘴山市=大武口区@39.02/106.38,惠农区@39.24/106.78,平罗县@38.91/106.52;"
                    + "吴忠市=利通区@37.99/106.20,红寺堡区@37.43/106.06,盐池县@37.78/107.41,同心县@36.98/105.91,"
                    + "青铜峡市@38.02/106.08;"
                    + "固原市=原州区@36.01/106.29,西吉县@35.96/105.73,隆德县@35.62/106.12,泾源县@35.50/106.33,"
                    + "彭阳县@35.85/106.64;"
                    + "中卫市=沙坡头区@37.51/105.19,中宁县@37.49/105.69,海原县@36.57/105.65"
    };

    /** A position farther than this from every county seat lies outside the list. */
    private static final double MAX_KM = 60;

    private static List<ProvinceBean> provinces;

    private Regions() {
    }

    public static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            List<ProvinceBean> list = new ArrayList<>();
            for (String line : DATA) {
                String[] head = line.split("\\|");
                ProvinceBean province = new ProvinceBean(head[0]);
                for (String cityPart : head[1].split(";")) {
                    String[] city = cityPart.split("=");
                    CityBean cityBean = new CityBean(city[0]);
                    for (String county : city[1].split(",")) {
                        String[] nameAndPos = county.split("@");
                        String[] pos = nameAndPos[1].split("/");
                        cityBean.getCityList().add(new DistrictBean(nameAndPos[0],
                                Double.parseDouble(pos[0]), Double.parseDouble(pos[1])));
                    }
                    province.getCityList().add(cityBean);
                }
                list.add(province);
            }
            provinces = Collections.unmodifiableList(list);
        }
        return provinces;
    }

    /** {province, city, county} of the county seat nearest to the position, or null outside the list. */
    public static String[] lookup(double latitude, double longitude) {
        String[] best = null;
        double bestKm = MAX_KM;
        for (ProvinceBean province : provinces()) {
            for (CityBean city : province.getCityList()) {
                for (DistrictBean district : city.getCityList()) {
                    double km = distanceKm(latitude, longitude, district.getLatitude(), district.getLongitude());
                    if (km <= bestKm) {
                        bestKm = km;
                        best = new String[]{province.getName(), city.getName(), district.getName()};
                    }
                }
            }
        }
        return best;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
