package com.syteno.stencil.helper;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.base.R;

public class ActivityTransitionCompat {

    /**
     * 关闭当前 Activity 并携带结束动画（类型 1）
     *
     * @param activity 当前 Activity
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
        overrideTransition(activity, 1);
    }

    /**
     * 关闭当前 Activity 并携带结束动画
     *
     * @param activity 当前 Activity
     * @param transitionType 动画类型
     */
    public static void finishActivityWithAnim(Activity activity, int transitionType) {
        activity.finish();
        overrideTransition(activity, transitionType);
    }

    /**
     * 通用动画处理封装
     *
     * @param activity 被处理动画的 Activity
     * @param transitionType 动画类型：0-6 对应预设动画，-1 不设置动画，其余使用 {@link R.anim#magnify_fade_in}
     */
    public static void overrideTransition(Activity activity, int transitionType) {
        if (transitionType == 0) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (transitionType == 1) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (transitionType == 2) {
            activity.overridePendingTransition(R.anim.easein, R.anim.easeout);
        } else if (transitionType == 3) {
            activity.overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time);
        } else if (transitionType == 4) {
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else if (transitionType == 5) {
            activity.overridePendingTransition(R.anim.popup_scale_in, R.anim.slide_none);
        } else if (transitionType == 6) {
            activity.overridePendingTransition(R.anim.slide_none, R.anim.popup_scale_out);
        } else if (transitionType != -1) {
            activity.overridePendingTransition(R.anim.magnify_fade_in, R.anim.fade_out);
        }
    }

    /**
     * 开启 Activity 并携带动画效果
     *
     * @param activity    要打开 Activity 的参考
     * @param intent      启动 Activity 意图
     * @param animType 携带的动画类型
     */
    public static void startActivityWithAnim(Activity activity, Intent intent, int animType, boolean finishSelf) {
        if (activity == null) {
            return;
        }

        activity.startActivity(intent);
        if (finishSelf) {
            activity.finish();
        }
        // Called after start and finish, so the override applies to the transition those calls
        // queue.
        overrideTransition(activity, animType);
    }

    /**
     * 开启 Activity 并携带动画效果
     *
     * @param activity    要打开 Activity 的参考
     * @param intent      启动 Activity 意图
     * @param requestCode 返回码
     * @param animType 携带的动画类型
     */
    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode, int animType, boolean finishSelf) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (finishSelf) {
            activity.finish();
        }
        overrideTransition(activity, animType);
    }
}
