/*
 * Fetches the home list from the home SDK, keeps the families whose status equals 2, and remembers
 * the family whose id matches the family service's current home id. The work finishes in a
 * callback, so the getters give meaningful results only after either callback has counted the
 * shared latch down. setCountdownLatch must be called before run, otherwise the callbacks count
 * nothing down. On error the latch is released first and the failure callback runs afterwards.
 */
package com.tuya.smart.homepage.model.family;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 当前{@link HomeBean#getHomeStatus() currentFamilyStatus} 可用的家庭list
 * <p>
 * 此runnable 用于在CountDownLatch 中运行
 */
public class AvailableFamilyListRequest implements Runnable {

   private static final String TAG = "AvailableFamilyListRequest";

   /**
    * Filled only from onSuccess and never cleared, so running the same instance twice appends the
    * second list's matches after the first.
    */
   private final List<HomeBean> mAvailableFamilies = new ArrayList<>();
   @Nullable
   private       CountDownLatch mCountdownLatch;
   private       Runnable       mOnFailureCb;
   /**
    * Volatile because it is written in the SDK callback and read by the thread that waits on the
    * latch. It stays null when no home id matches or the family service is missing.
    */
   @Nullable
   private volatile HomeBean mCurrentFamily = null;

   public AvailableFamilyListRequest(Runnable onFailureCb) {
      mOnFailureCb = onFailureCb;
   }

   /**
    * Counts the latch down once per callback. With no latch set this does nothing.
    */
   private void resultOK() {
      if (mCountdownLatch != null) {
         mCountdownLatch.countDown();
         L.i(TAG, "mCountdownLatch: " + mCountdownLatch.toString());
      }
   }

   /**
    * Returns the same live list as getAvailableFamilies, not a copy.
    */
   public Object get() {
      return getAvailableFamilies();
   }

   @Override
   public void run() {
      TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {

         @Override
         public void onSuccess(List<HomeBean> list) {
            try {
               L.i(TAG, "requestAvailableFamilies success.");
               for (HomeBean bean : list) {
                  // only families with home status 2 are collected as available
                  if (bean.getHomeStatus() == 2) {
                     mAvailableFamilies.add(bean);
                  }
                  // The current-home match is checked for every returned family, including ones
                  // not kept as available, so the current family can have a status other than 2.
                  // The service is looked up again for each entry.
                  AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                  if (absFamilyService != null && bean.getHomeId() == absFamilyService.getCurrentHomeId()) {
                     mCurrentFamily = bean;
                  }
               }
               L.i(TAG, "currentFamily is null? " + (mCurrentFamily == null));
            } catch (Throwable e) {
               L.e(TAG, e.getMessage(), e);
            } finally {
               // Runs even if the loop throws, so a failure while filtering still releases the
               // latch, leaving partial results.
               resultOK();
            }

         }

         @Override
         public void onError(String errorCode, String error) {
            try {
               L.e(TAG, "requestAvailableFamilies error.");
            } catch (Throwable e) {
               L.e(TAG, e.getMessage(), e);
            } finally {
               resultOK();
            }

            // The failure callback runs after the countdown, so a waiter may already be reading
            // the empty list when it fires.
            try {
               if (mOnFailureCb != null) {
                  mOnFailureCb.run();
               }
            } catch (Throwable e) {
               L.e(TAG, e.getMessage(), e);
            }


         }

      });
   }


   public void setCountdownLatch(CountDownLatch countdownLatch) {
      mCountdownLatch = countdownLatch;
   }

   public List<HomeBean> getAvailableFamilies() {
      return mAvailableFamilies;
   }


   @Nullable
   public HomeBean getCurrentFamily() {
      return mCurrentFamily;
   }

}
