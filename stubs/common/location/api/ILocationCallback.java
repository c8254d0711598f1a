// Stand-in for the smart-home platform's location API (common.location.api, not served): told each fix.
package common.location.api;

import com.syteno.stencil.bean.location.LocationBean;

public interface ILocationCallback {
    void onLocation(LocationBean bean);
}
