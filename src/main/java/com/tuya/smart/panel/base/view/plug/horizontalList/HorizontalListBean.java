package com.tuya.smart.panel.base.view.plug.horizontalList;

import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag;
import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

import java.util.ArrayList;
import java.util.List;

/** The third-party control row of the "more" menu: the services the device supports. */
public class HorizontalListBean extends TextBean {

    /** Turns the third-party control row (tag TAG_THIRD_CONTROL, data = the service list) into this bean; an empty list gives no row. */
    public static final IUIItemBeanTransfer TRANSFER = new IUIItemBeanTransfer() {
        @Override
        public IUIItemBean transfer(IMenuBean menuBean) {
            // A wrong tag, data that is not a List, or an empty list all give null.
            if (!PanelMoreConfigTag.Companion.getTAG_THIRD_CONTROL().equals(menuBean.getTag())
                    || !(menuBean.getData() instanceof List) || ((List<?>) menuBean.getData()).isEmpty()) {
                return null;
            }
            HorizontalListBean bean = new HorizontalListBean();
            for (Object item : (List<?>) menuBean.getData()) {
                // Items of other types are skipped, so the bean's list can end up empty although
                // the data was not.
                if (item instanceof ThirdControlBean) {
                    bean.list.add((ThirdControlBean) item);
                }
            }
            bean.setTag(menuBean.getTag());
            return bean;
        }
    };

    private final List<ThirdControlBean> list = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<ThirdControlBean> getList() {
        return list;
    }
}
