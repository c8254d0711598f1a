/*
 * Triggers a refresh of family extra info through the family service. It counts down the latch
 * when that call reports success or error, or at once when no family service is registered. The
 * result itself is not carried by the callback: getHomeExtraInfoMap reads the service's cache when
 * called, so the map reflects whatever the service holds at that moment. setCountdownLatch must
 * precede run for the countdown to reach a waiter.
 */
package com.tuya.smart.homepage.model.family;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FamilyExtraInfoMapRequest implements Runnable {

   private final static String TAG = "FamilyExtraInfoMapRequest";
   @Nullable
   private CountDownLatch mCountdownLatch;


   /**
    * No-op when no latch was set.
    */
   private void resultOk() {
      if (mCountdownLatch != null) {
         mCountdownLatch.countDown();
         L.i(TAG, "mCountdownLatch: " + mCountdownLatch.toString());
      }
   }

   /**
    * Same as getHomeExtraInfoMap, typed as Object.
    */
   public Object get() {
      return getHomeExtraInfoMap();
   }

   @Override
   public void run() {
      AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
      if (absFamilyService != null) {
         absFamilyService.requestHomeExtraInfo(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
               try {
                  L.e(TAG, "requestHomeExtraInfo error.");
               } catch (Throwable e) {
                  L.e(TAG, e.getMessage(), e);
               } finally {
                  resultOk();
               }

            }

            @Override
            public void onSuccess() {
               try {
                  L.i(TAG, "requestHomeExtraInfo success.");
               } catch (Throwable e) {
                  L.e(TAG, e.getMessage(), e);
               } finally {
                  resultOk();
               }

            }
         });
      } else {
         // Without the service there is nothing to wait for, so the latch is released at once and
         // the caller later reads an empty map.
         try {
            L.w(TAG, "AbsFamilyService can't be found, is null. mark resultOk directly.");
         } catch (Throwable e) {
            L.e(TAG, e.getMessage(), e);
         } finally {
            resultOk();
         }
      }
   }


   public void setCountdownLatch(CountDownLatch countdownLatch) {
      mCountdownLatch = countdownLatch;
   }

   /**
    * Looks the service up on every call and returns a new empty HashMap when it is absent.
    */
   public Map<Long, FamilyExtraInfoBean> getHomeExtraInfoMap() {
      AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
      if (absFamilyService != null) {
         return absFamilyService.getHomeExtraCache();
      }
      return new HashMap<>();
   }


}
