// Stand-in for the city picker library (com.lljjcoder, not served): how the picker opens (default province,
// whether each wheel wraps around).
package com.lljjcoder.citywheel;

public class CityConfig {
    private String defaultProvinceName;
    private boolean provinceCyclic = true;
    private boolean cityCyclic = true;
    private boolean districtCyclic = true;

    private CityConfig() {
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public void setProvinceCyclic(boolean provinceCyclic) {
        this.provinceCyclic = provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public void setCityCyclic(boolean cityCyclic) {
        this.cityCyclic = cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public void setDistrictCyclic(boolean districtCyclic) {
        this.districtCyclic = districtCyclic;
    }

    public static class Builder {
        public CityConfig build() {
            // Takes no options and gives the defaults, every wheel cyclic and no default province;
            // the library's Builder sets these before build.
            return new CityConfig();
        }
    }
}
