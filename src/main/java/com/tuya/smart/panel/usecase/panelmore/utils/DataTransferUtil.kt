/*
 * Converts menu beans into UI list items, then removes a trailing "other" section header that has
 * nothing clickable after it. Each menu bean is first offered to the transfer stages registered
 * with DataTransferManager, and the first non-null result is used. Otherwise a fixed chain of
 * checks on menu type, tag, subtitle and click flag picks the item kind, and a bean that matches
 * none of them is dropped. filter runs last, on the list that has been built.
 */
package com.tuya.smart.panel.usecase.panelmore.utils

import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.manager.DataTransferManager
import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.plug.empty.EmptyBean
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingTextBean
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.tuya.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import java.util.concurrent.CopyOnWriteArrayList

object DataTransferUtil {

    /**
     * 过滤
     * 从后往前查找 "other" 分割头部，若其后没有 clickable 或 subTitle 项则移除该头部
     * */
    fun filter(datas: ArrayList<IUIItemBean>) {
        // The loop works on a copy and may remove from it. The caller's list is replaced only
        // after the loop ends.
        val deepCopy = CopyOnWriteArrayList<IUIItemBean>()
        deepCopy.addAll(datas)
        // isClick stays true until a clickable or subtitle item is seen. Because the scan runs
        // from the end, it tells whether any such item follows the header.
        var isClick = true
        // Example: for [other header, switch, clickable], the clickable at index 2 clears isClick,
        // so the header is kept. For [clickable, other header, switch], the header is reached with
        // isClick still true, so it is removed.
        for (i in (deepCopy.size - 1) downTo 0) {
            val data = deepCopy.get(i)
            if (data is ClickableTextBean || data is SubTitleClickableBean) {
                isClick = false
            } else if (data is SubHeadingTextBean && PanelMoreConfigTag.TAG_OTHER_SECTION == data.tag) {
                // 当前Item为 "other" 分割头部

                if (isClick) {
                    // 其后没有可点击项
                    deepCopy.removeAt(i)
                }
                // Only the last "other" header is checked. The scan stops there whether or not the
                // header was removed.
                break
            }
        }
        datas.clear()
        datas.addAll(deepCopy)
    }

    /**
     *  menu列表到UISpec台标的转换
     */
    fun menu2IUIItemBean(menuBeanList: List<IMenuBean>): List<IUIItemBean> {
        val remoteLists = ArrayList<IUIItemBean>()
        for (menuBean in menuBeanList) {
            var findTransBean: IUIItemBean? = null
            // Stages that are not IUIItemBeanTransfer are skipped. The first stage that returns a
            // non-null item ends the search.
            for (any in DataTransferManager.getInstance().stages) {
                if (any is IUIItemBeanTransfer) {
                    findTransBean = any.transfer(menuBean)
                }
                if (findTransBean != null) {
                    break
                }
            }
            if (findTransBean != null) {
                remoteLists.add(findTransBean)
                continue
            }

            // A subheading whose data is Boolean false is hidden. Any other data value shows it.
            if (menuBean.menuTypeEnum == IMenuBean.MenuTypeEnum.SUBHEADING) {
                if (menuBean.data is Boolean && !(menuBean.data as Boolean)) {
                    continue
                }
                val subHeadingTextBean = SubHeadingTextBean()
                subHeadingTextBean.tag = menuBean.tag
                subHeadingTextBean.text = menuBean.title
                remoteLists.add(subHeadingTextBean)
                continue
            }

            // A Boolean false in data hides the offline-remind switch. The switch starts on only
            // when switchMode is 1.
            if (menuBean.tag == PanelMoreConfigTag.TAG_OFFLINE_REMIND) {
                if (menuBean.data != null) {
                    if (menuBean.data is Boolean && !(menuBean.data as Boolean)) {
                        continue
                    }
                }

                val switchTextBean = SwitchTextBean()
                switchTextBean.setOpen(menuBean.switchMode == 1)
                switchTextBean.setText(menuBean.title)
                switchTextBean.tag = menuBean.tag
                remoteLists.add(switchTextBean)
                continue
            }

            // For the remove button, target must parse with toInt and data must be a RemoveEnum.
            // That enum's string becomes the tag.
            if (menuBean.tag.equals(PanelMoreConfigTag.TAG_REMOVE)) {
                //移除设备
                val buttonTextBean = ButtonTextBean()
                buttonTextBean.text = menuBean.title
                buttonTextBean.id = menuBean.target.toInt()
                buttonTextBean.tag = (menuBean.data as RemoveEnum).toString()
                remoteLists.add(buttonTextBean)
                continue
            }

            // When present, data must be an Int. A null data value leaves the EmptyBean's default
            // height.
            if (menuBean.tag == PanelMoreConfigTag.TAG_EMPTY) {
                // tag：TAG_EMPTY => 单位dp
                val emptyBean = EmptyBean()
                // data is empty height
                if (menuBean.data != null) {
                    emptyBean.setHeightDp(menuBean.data as Int)
                }
                remoteLists.add(emptyBean)
                continue
            }

            // The device-source entry always becomes a subtitle item, even when its subtitle is
            // empty.
            if (menuBean.tag.equals(PanelMoreConfigTag.TAG_DEV_FROM)) {
                val subTitleClickableBean = SubTitleClickableBean()
                subTitleClickableBean.text = menuBean.title
                subTitleClickableBean.subTitle = menuBean.subTitle
                subTitleClickableBean.tag = menuBean.tag
                subTitleClickableBean.id = menuBean.target.toInt()
                remoteLists.add(subTitleClickableBean)
                continue
            }

            // Any other bean with a non-empty subtitle becomes a subtitle item before the click
            // flag is looked at.
            if (!TextUtils.isEmpty(menuBean.subTitle)) {
                val subTitleClickableBean = SubTitleClickableBean()
                subTitleClickableBean.text = menuBean.title
                subTitleClickableBean.subTitle = menuBean.subTitle
                subTitleClickableBean.tag = menuBean.tag
                subTitleClickableBean.id = menuBean.target.toInt()
                remoteLists.add(subTitleClickableBean)
                continue
            }

            // A Boolean false in data hides a clickable bean. A bean that is not clickable and
            // matched no earlier case adds nothing.
            if (menuBean.isClick) {
                if (menuBean.data != null) {
                    if (menuBean.data is Boolean && !(menuBean.data as Boolean)) {
                        continue
                    }
                }

                val clickableTextBean = ClickableTextBean()
                clickableTextBean.text = menuBean.title
                clickableTextBean.tag = menuBean.tag
                clickableTextBean.id = menuBean.target.toInt()
                val bundle = Bundle()
                //html5跳转需要url处理
                if (clickableTextBean.id == R.id.action_goto_web) {
                    // For the web action, data must be a String. It is passed under "url".
                    bundle.putString("url", menuBean.data as String)
                }
                clickableTextBean.bundle = bundle
                remoteLists.add(clickableTextBean)
                continue
            }
        }
        //过滤其后没有可点击项的 "other" 分割头部
        filter(remoteLists)
        return remoteLists
    }
}
