package com.tuya.smart.scene.main.adapter.delegate;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

/**
 * Clicks on a scene card: the card itself, or its edit / add button.
 */
public interface OnCreateByTemplateItemListener {
    /**
     * Called for a tap on the card itself; type is passed through from the card.
     */
    void onItemClick(int type, SmartSceneBean bean);

    /**
     * Called for the edit or add button, not for the card itself.
     */
    void onEditClick(SmartSceneBean bean);
}
