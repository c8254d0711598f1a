// Stand-in for the smart-home platform's location API (common.location.api, not served): told the next fix at once.
package common.location.api;

public interface ILocationImmediateListener {
    void getLocationResult(double lon, double lat);
}
