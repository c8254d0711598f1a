/*
 * Holds one product's category entry as plain data: each field is private with a matching getter
 * and setter, and nothing is checked, converted or derived. The nested LinkModeBean and
 * DisplayBean carry the per-mode details. ActivatorGuideBusiness asks for this class by class
 * object, and CategoryLevelTwoBean, CategoryResultBean, TyGuideInfoBean and TyPageSearchBean hold
 * it in lists, so one shape serves category lists, details, guides and search results. The three
 * classes implement Serializable, so an instance can be written whole with Java serialization, but
 * only while every list stored in them is a serializable list.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A third-level device category (one product kind to pair): its name and icon, the pairing modes
 * it supports (linkModeTypes, and linkModes with the reset-guide steps of each) and the texts,
 * videos and help pages shown for each mode (display).
 */
public class CategoryLevelThirdBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding,
     * removing or retyping a field here stops earlier serialized copies from being read back.
     */
    private String name;
    /**
     * Like every object field here, it stays null until set; the getters hand back exactly what
     * was stored.
     */
    private String icon;
    private String pid;
    private String category;
    private String activatorDes;
    /**
     * Held as text, so whatever value the data carries comes back unconverted.
     */
    private String sale;
    /**
     * Elements are boxed Integers and may be null; compare them with equals, because == compares
     * identity and two Integer 200 values are not guaranteed to be the same object (only -128..127
     * are cached).
     */
    private List<Integer> linkModeTypes;
    /**
     * Nothing in this class keeps this list in step with linkModeTypes: a mode may appear in one
     * and not the other.
     */
    private List<LinkModeBean> linkModes;
    /**
     * One object covers every mode; null when the data has no display block.
     */
    private DisplayBean display;
    /**
     * A primitive, so it reads false when the data leaves it out, and a missing value cannot be
     * told apart from an explicit false.
     */
    private boolean enableLead;

    /**
     * Parsers that fill beans by property name, such as the fastjson call in CacheUtils, match
     * data keys against these getter and setter names, so renaming one changes which key fills the
     * field.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActivatorDes() {
        return activatorDes;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    /**
     * Returns the stored list itself, not a copy: a change made through it is seen by every holder
     * of this bean.
     */
    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean as
     * well.
     */
    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    /**
     * Same list object as stored; null, not empty, when no modes were given.
     */
    public List<LinkModeBean> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
    }

    /**
     * May return null; callers reading a mode's texts must check before going into the
     * DisplayBean.
     */
    public DisplayBean getDisplay() {
        return display;
    }

    public void setDisplay(DisplayBean display) {
        this.display = display;
    }

    /**
     * The "is" prefix makes the bean property name enableLead, the key a name-based parser looks
     * for.
     */
    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    /**
     * One pairing mode of the product and the reset-guide steps shown before it.
     */
    public static class LinkModeBean implements Serializable {
        /**
         * A primitive int, so it reads 0 when the data leaves it out.
         */
        private int linkMode;
        /**
         * Kept in the order given; null, not empty, when the mode has no steps.
         */
        private List<LinkModeStepBean> leadList;

        public int getLinkMode() {
            return linkMode;
        }

        public void setLinkMode(int linkMode) {
            this.linkMode = linkMode;
        }

        /**
         * Returns the stored list itself; edits through it change this bean.
         */
        public List<LinkModeStepBean> getLeadList() {
            return leadList;
        }

        public void setLeadList(List<LinkModeStepBean> leadList) {
            this.leadList = leadList;
        }
    }

    /**
     * What the pairing pages show for each mode (ez, ap, zigsub, qc, nb, gprs, bt, wc, sub433, qr,
     * qccellular): reset video, tip text and icon, help page, button text, the confirm text of the
     * Wi-Fi modes, and the names of the device's hotspot ("A|B").
     */
    public static class DisplayBean implements Serializable {
        /**
         * Each mode has five fields (video, tip, help page, button text, tip icon); ez, ap, qc, wc
         * and qccellular have a sixth, the confirm text.
         */
        private String ezVideoUrl;
        private String ezTip;
        private String ezHelpUrl;
        private String ezAddBtText;
        private String ezTipIconUrl;
        private String ezTipConfirm;
        private String apVideoUrl;
        private String apTip;
        private String apHelpUrl;
        private String apAddBtText;
        private String apTipIconUrl;
        private String apTipConfirm;
        /**
         * zigsub, like nb, gprs, bt, sub433 and qr, has no confirm field; showing a confirm text
         * for these modes needs a field added here.
         */
        private String zigsubVideoUrl;
        private String zigsubTip;
        private String zigsubHelpUrl;
        private String zigsubAddBtText;
        private String zigsubTipIconUrl;
        private String qcVideoUrl;
        private String qcTip;
        private String qcHelpUrl;
        private String qcAddBtText;
        private String qcTipIconUrl;
        private String qcTipConfirm;
        private String nbVideoUrl;
        private String nbTip;
        private String nbHelpUrl;
        private String nbAddBtText;
        private String nbTipIconUrl;
        private String gprsVideoUrl;
        private String gprsTip;
        private String gprsHelpUrl;
        private String gprsAddBtText;
        private String gprsTipIconUrl;
        private String btVideoUrl;
        private String btTip;
        private String btHelpUrl;
        private String btAddBtText;
        private String btTipIconUrl;
        private String wcVideoUrl;
        private String wcTip;
        private String wcHelpUrl;
        private String wcAddBtText;
        private String wcTipIconUrl;
        private String wcTipConfirm;
        private String sub433VideoUrl;
        private String sub433Tip;
        private String sub433HelpUrl;
        private String sub433AddBtText;
        private String sub433TipIconUrl;
        private String qrVideoUrl;
        private String qrTip;
        private String qrHelpUrl;
        private String qrAddBtText;
        private String qrTipIconUrl;
        private String qccellularVideoUrl;
        private String qccellularTip;
        private String qccellularHelpUrl;
        private String qccellularAddBtText;
        private String qccellularTipIconUrl;
        private String qccellularTipConfirm;
        /**
         * Stored as a single string; nothing here splits it into the separate names.
         */
        private String hotspotName;

        /**
         * Each getter of this class returns the stored value as is, null when it was never set.
         */
        public String getEzVideoUrl() {
            return ezVideoUrl;
        }

        public void setEzVideoUrl(String ezVideoUrl) {
            this.ezVideoUrl = ezVideoUrl;
        }

        public String getEzTip() {
            return ezTip;
        }

        public void setEzTip(String ezTip) {
            this.ezTip = ezTip;
        }

        public String getEzHelpUrl() {
            return ezHelpUrl;
        }

        public void setEzHelpUrl(String ezHelpUrl) {
            this.ezHelpUrl = ezHelpUrl;
        }

        public String getEzAddBtText() {
            return ezAddBtText;
        }

        public void setEzAddBtText(String ezAddBtText) {
            this.ezAddBtText = ezAddBtText;
        }

        public String getEzTipIconUrl() {
            return ezTipIconUrl;
        }

        public void setEzTipIconUrl(String ezTipIconUrl) {
            this.ezTipIconUrl = ezTipIconUrl;
        }

        /**
         * Only the modes with a confirm field have a getter like this one; there is no fallback
         * from one mode's text to another's.
         */
        public String getEzTipConfirm() {
            return ezTipConfirm;
        }

        public void setEzTipConfirm(String ezTipConfirm) {
            this.ezTipConfirm = ezTipConfirm;
        }

        public String getApVideoUrl() {
            return apVideoUrl;
        }

        public void setApVideoUrl(String apVideoUrl) {
            this.apVideoUrl = apVideoUrl;
        }

        public String getApTip() {
            return apTip;
        }

        public void setApTip(String apTip) {
            this.apTip = apTip;
        }

        public String getApHelpUrl() {
            return apHelpUrl;
        }

        public void setApHelpUrl(String apHelpUrl) {
            this.apHelpUrl = apHelpUrl;
        }

        public String getApAddBtText() {
            return apAddBtText;
        }

        public void setApAddBtText(String apAddBtText) {
            this.apAddBtText = apAddBtText;
        }

        public String getApTipIconUrl() {
            return apTipIconUrl;
        }

        public void setApTipIconUrl(String apTipIconUrl) {
            this.apTipIconUrl = apTipIconUrl;
        }

        public String getApTipConfirm() {
            return apTipConfirm;
        }

        public void setApTipConfirm(String apTipConfirm) {
            this.apTipConfirm = apTipConfirm;
        }

        public String getZigsubVideoUrl() {
            return zigsubVideoUrl;
        }

        public void setZigsubVideoUrl(String zigsubVideoUrl) {
            this.zigsubVideoUrl = zigsubVideoUrl;
        }

        public String getZigsubTip() {
            return zigsubTip;
        }

        public void setZigsubTip(String zigsubTip) {
            this.zigsubTip = zigsubTip;
        }

        public String getZigsubHelpUrl() {
            return zigsubHelpUrl;
        }

        public void setZigsubHelpUrl(String zigsubHelpUrl) {
            this.zigsubHelpUrl = zigsubHelpUrl;
        }

        public String getZigsubAddBtText() {
            return zigsubAddBtText;
        }

        public void setZigsubAddBtText(String zigsubAddBtText) {
            this.zigsubAddBtText = zigsubAddBtText;
        }

        public String getZigsubTipIconUrl() {
            return zigsubTipIconUrl;
        }

        public void setZigsubTipIconUrl(String zigsubTipIconUrl) {
            this.zigsubTipIconUrl = zigsubTipIconUrl;
        }

        public String getQcVideoUrl() {
            return qcVideoUrl;
        }

        public void setQcVideoUrl(String qcVideoUrl) {
            this.qcVideoUrl = qcVideoUrl;
        }

        public String getQcTip() {
            return qcTip;
        }

        public void setQcTip(String qcTip) {
            this.qcTip = qcTip;
        }

        public String getQcHelpUrl() {
            return qcHelpUrl;
        }

        public void setQcHelpUrl(String qcHelpUrl) {
            this.qcHelpUrl = qcHelpUrl;
        }

        public String getQcAddBtText() {
            return qcAddBtText;
        }

        public void setQcAddBtText(String qcAddBtText) {
            this.qcAddBtText = qcAddBtText;
        }

        public String getQcTipIconUrl() {
            return qcTipIconUrl;
        }

        public void setQcTipIconUrl(String qcTipIconUrl) {
            this.qcTipIconUrl = qcTipIconUrl;
        }

        public String getQcTipConfirm() {
            return qcTipConfirm;
        }

        public void setQcTipConfirm(String qcTipConfirm) {
            this.qcTipConfirm = qcTipConfirm;
        }

        public String getNbVideoUrl() {
            return nbVideoUrl;
        }

        public void setNbVideoUrl(String nbVideoUrl) {
            this.nbVideoUrl = nbVideoUrl;
        }

        public String getNbTip() {
            return nbTip;
        }

        public void setNbTip(String nbTip) {
            this.nbTip = nbTip;
        }

        public String getNbHelpUrl() {
            return nbHelpUrl;
        }

        public void setNbHelpUrl(String nbHelpUrl) {
            this.nbHelpUrl = nbHelpUrl;
        }

        public String getNbAddBtText() {
            return nbAddBtText;
        }

        public void setNbAddBtText(String nbAddBtText) {
            this.nbAddBtText = nbAddBtText;
        }

        public String getNbTipIconUrl() {
            return nbTipIconUrl;
        }

        public void setNbTipIconUrl(String nbTipIconUrl) {
            this.nbTipIconUrl = nbTipIconUrl;
        }

        public String getGprsVideoUrl() {
            return gprsVideoUrl;
        }

        public void setGprsVideoUrl(String gprsVideoUrl) {
            this.gprsVideoUrl = gprsVideoUrl;
        }

        public String getGprsTip() {
            return gprsTip;
        }

        public void setGprsTip(String gprsTip) {
            this.gprsTip = gprsTip;
        }

        public String getGprsHelpUrl() {
            return gprsHelpUrl;
        }

        public void setGprsHelpUrl(String gprsHelpUrl) {
            this.gprsHelpUrl = gprsHelpUrl;
        }

        public String getGprsAddBtText() {
            return gprsAddBtText;
        }

        public void setGprsAddBtText(String gprsAddBtText) {
            this.gprsAddBtText = gprsAddBtText;
        }

        public String getGprsTipIconUrl() {
            return gprsTipIconUrl;
        }

        public void setGprsTipIconUrl(String gprsTipIconUrl) {
            this.gprsTipIconUrl = gprsTipIconUrl;
        }

        public String getBtVideoUrl() {
            return btVideoUrl;
        }

        public void setBtVideoUrl(String btVideoUrl) {
            this.btVideoUrl = btVideoUrl;
        }

        public String getBtTip() {
            return btTip;
        }

        public void setBtTip(String btTip) {
            this.btTip = btTip;
        }

        public String getBtHelpUrl() {
            return btHelpUrl;
        }

        public void setBtHelpUrl(String btHelpUrl) {
            this.btHelpUrl = btHelpUrl;
        }

        public String getBtAddBtText() {
            return btAddBtText;
        }

        public void setBtAddBtText(String btAddBtText) {
            this.btAddBtText = btAddBtText;
        }

        public String getBtTipIconUrl() {
            return btTipIconUrl;
        }

        public void setBtTipIconUrl(String btTipIconUrl) {
            this.btTipIconUrl = btTipIconUrl;
        }

        public String getWcVideoUrl() {
            return wcVideoUrl;
        }

        public void setWcVideoUrl(String wcVideoUrl) {
            this.wcVideoUrl = wcVideoUrl;
        }

        public String getWcTip() {
            return wcTip;
        }

        public void setWcTip(String wcTip) {
            this.wcTip = wcTip;
        }

        public String getWcHelpUrl() {
            return wcHelpUrl;
        }

        public void setWcHelpUrl(String wcHelpUrl) {
            this.wcHelpUrl = wcHelpUrl;
        }

        public String getWcAddBtText() {
            return wcAddBtText;
        }

        public void setWcAddBtText(String wcAddBtText) {
            this.wcAddBtText = wcAddBtText;
        }

        public String getWcTipIconUrl() {
            return wcTipIconUrl;
        }

        public void setWcTipIconUrl(String wcTipIconUrl) {
            this.wcTipIconUrl = wcTipIconUrl;
        }

        public String getWcTipConfirm() {
            return wcTipConfirm;
        }

        public void setWcTipConfirm(String wcTipConfirm) {
            this.wcTipConfirm = wcTipConfirm;
        }

        public String getSub433VideoUrl() {
            return sub433VideoUrl;
        }

        public void setSub433VideoUrl(String sub433VideoUrl) {
            this.sub433VideoUrl = sub433VideoUrl;
        }

        public String getSub433Tip() {
            return sub433Tip;
        }

        public void setSub433Tip(String sub433Tip) {
            this.sub433Tip = sub433Tip;
        }

        public String getSub433HelpUrl() {
            return sub433HelpUrl;
        }

        public void setSub433HelpUrl(String sub433HelpUrl) {
            this.sub433HelpUrl = sub433HelpUrl;
        }

        public String getSub433AddBtText() {
            return sub433AddBtText;
        }

        public void setSub433AddBtText(String sub433AddBtText) {
            this.sub433AddBtText = sub433AddBtText;
        }

        public String getSub433TipIconUrl() {
            return sub433TipIconUrl;
        }

        public void setSub433TipIconUrl(String sub433TipIconUrl) {
            this.sub433TipIconUrl = sub433TipIconUrl;
        }

        public String getQrVideoUrl() {
            return qrVideoUrl;
        }

        public void setQrVideoUrl(String qrVideoUrl) {
            this.qrVideoUrl = qrVideoUrl;
        }

        public String getQrTip() {
            return qrTip;
        }

        public void setQrTip(String qrTip) {
            this.qrTip = qrTip;
        }

        public String getQrHelpUrl() {
            return qrHelpUrl;
        }

        public void setQrHelpUrl(String qrHelpUrl) {
            this.qrHelpUrl = qrHelpUrl;
        }

        public String getQrAddBtText() {
            return qrAddBtText;
        }

        public void setQrAddBtText(String qrAddBtText) {
            this.qrAddBtText = qrAddBtText;
        }

        public String getQrTipIconUrl() {
            return qrTipIconUrl;
        }

        public void setQrTipIconUrl(String qrTipIconUrl) {
            this.qrTipIconUrl = qrTipIconUrl;
        }

        public String getQccellularVideoUrl() {
            return qccellularVideoUrl;
        }

        public void setQccellularVideoUrl(String qccellularVideoUrl) {
            this.qccellularVideoUrl = qccellularVideoUrl;
        }

        public String getQccellularTip() {
            return qccellularTip;
        }

        public void setQccellularTip(String qccellularTip) {
            this.qccellularTip = qccellularTip;
        }

        public String getQccellularHelpUrl() {
            return qccellularHelpUrl;
        }

        public void setQccellularHelpUrl(String qccellularHelpUrl) {
            this.qccellularHelpUrl = qccellularHelpUrl;
        }

        public String getQccellularAddBtText() {
            return qccellularAddBtText;
        }

        public void setQccellularAddBtText(String qccellularAddBtText) {
            this.qccellularAddBtText = qccellularAddBtText;
        }

        public String getQccellularTipIconUrl() {
            return qccellularTipIconUrl;
        }

        public void setQccellularTipIconUrl(String qccellularTipIconUrl) {
            this.qccellularTipIconUrl = qccellularTipIconUrl;
        }

        public String getQccellularTipConfirm() {
            return qccellularTipConfirm;
        }

        public void setQccellularTipConfirm(String qccellularTipConfirm) {
            this.qccellularTipConfirm = qccellularTipConfirm;
        }

        /**
         * Returns the whole string, separators included; any splitting happens in the caller.
         */
        public String getHotspotName() {
            return hotspotName;
        }

        /**
         * Stores the string as given, with no check of its format.
         */
        public void setHotspotName(String hotspotName) {
            this.hotspotName = hotspotName;
        }
    }
}
