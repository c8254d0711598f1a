package com.tuya.smart.scene.base.bean;

/**
 * An item of the scene list (a scene card or a title row).
 */
public interface ISceneUIItem {
}
