// Stand-in for the vendor's app-upgrade module (not served by the registry): the answer of an update check (the
// offered version and whether it is downloaded, downloading, not downloaded, or there is no newer version).
package com.tuya.smart.upgrade.sqlite.model;

import com.tuya.smart.upgrade.bean.UpdateBean;

public class UpdateDOWrapper {
    public enum Status { DOWNLOADED, DOWNLOADING, UNDOWNLOADING, NONEWVERSION }

    /** The downloaded (or downloading) package of a version. */
    public static class UpdateDO {
        public String version;
        public String filePath;
    }

    public Status status;
    public UpdateDO updateDO;
    private UpdateBean updateBean;

    public UpdateDOWrapper(Status status, UpdateBean updateBean) {
        this.status = status;
        this.updateBean = updateBean;
        if (updateBean != null) {
            updateDO = new UpdateDO();
            updateDO.version = updateBean.getVersion();
        }
    }

    public UpdateBean getUpdateBean() { return updateBean; }
}
