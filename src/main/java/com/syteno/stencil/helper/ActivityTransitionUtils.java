package com.syteno.stencil.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tuya.smart.base.R;

/**
 * @see ActivityTransitionCompat
 */
public class ActivityTransitionUtils {

    /**
     * 关闭当前 Activity 并携带结束动画（类型 1）
     *
     * @param activity 当前 Activity
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
        // The transition is set after finish(), so it applies to the close animation of this
        // activity.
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
     * @param transitionType 动画类型：0-6 对应预设动画，其余使用放大淡入动画
     */
    public static void overrideTransition(Activity activity, int transitionType) {
        // Types 0 to 6 map to preset enter and exit pairs. Every other value, including -1, falls
        // through to magnify and fade.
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
        } else {
            activity.overridePendingTransition(R.anim.magnify_fade_in, R.anim.fade_out);
        }
    }

    /**
     * 开启 Activity 并携带动画效果
     *
     * @param activity 要打开 Activity 的参考
     * @param intent   启动 Activity 意图
     * @param animType 携带的动画类型
     */
    public static void startActivityWithAnim(Activity activity, Intent intent, int animType, boolean finish) {
        if (activity == null) {
            return;
        }

        // overridePendingTransition must follow startActivity or finish to take effect, so the
        // transition call stays last.
        activity.startActivity(intent);
        // When finish is true, the new screen opens and this one closes in a single transition.
        if (finish) {
            activity.finish();
        }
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
    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
        overrideTransition(activity, animType);
    }

    public static void startFragmentForResultWithAnim(Fragment fragment, Intent intent, int requestCode, int animationType) {
        if (fragment == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
        // getActivity() can return null if the fragment is detached, and overrideTransition would
        // then throw.
        Activity activity = fragment.getActivity();
        overrideTransition(activity, animationType);
    }
}
