// Stand-in for the smart-home platform's location API (common.location.api, not served): a location source.
package common.location.api;

public interface ILocation {
    void start();

    void stop();
}
