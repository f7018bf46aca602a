// Stand-in for the AMap location SDK (not the real library): a position fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mAddress;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }
}
