/*
 * Combines the available-family list and the family extra-info map into one HomeComplexBean for a
 * success callback. run hands both requests to ThreadEnv.ui(), then blocks its own thread for at
 * most 15 seconds on the latch they share. It reads their results whether the wait finished or
 * timed out. If the current family came back without rooms, its full info is queried first and the
 * returned bean takes its place. Instances come only from Builder, which wires the latch into each
 * request it recognizes; the latch's initial count, chosen by the caller, decides how many
 * countdowns release the wait.
 */
package com.tuya.smart.homepage.model.family;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Compose 家庭相关的信息
 * runnable ComposeStructure
 */
public class FamilyComposeRequest implements Runnable {

   private static final String TAG = "FamilyComposeRequest";

   /**
    * Set by build only when a runnable of this type was added; otherwise it stays null.
    */
   @NonNull
   private       AvailableFamilyListRequest mRequestA;
   /**
    * Set by build only when a runnable of this type was added; otherwise it stays null.
    */
   @NonNull
   private       FamilyExtraInfoMapRequest  mRequestB;
   private       CountDownLatch             mCountdownLatch;
   private       ComposeMissionSuccessCallback       mComposeMissionSuccessCb;

   /**
    * Builds the bean inside the runnable, so the callback that is set at execution time is the one
    * used, and a null callback makes delivery a no-op. Runs inline when already on the main
    * looper's thread, otherwise posts through ThreadEnv.ui().
    */
   private void invokeOnComposeMissionSuccessCb(List<HomeBean> availableFamilies, @Nullable HomeBean currentFamily, Map<Long, FamilyExtraInfoBean> homeExtraInfoMap) {
      Runnable runnable = () -> {
         if (mComposeMissionSuccessCb != null) {
            final HomeComplexBean homeComplexBean = new HomeComplexBean(availableFamilies, currentFamily, homeExtraInfoMap);
            mComposeMissionSuccessCb.onSuccess(homeComplexBean);
         }
      };

      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         runnable.run();
      } else {
         ThreadEnv.ui().execute(runnable);
      }
   }

   @Override
   public void run() {
      ThreadEnv.ui().execute(mRequestA);
      ThreadEnv.ui().execute(mRequestB);

      try {
         // A false result means 15 seconds passed before the count reached zero. The code still
         // continues with whatever the requests have collected so far, for example an empty list
         // if the home query never answered.
         boolean success = mCountdownLatch.await(15L, TimeUnit.SECONDS);
         L.i(TAG, "await result: " + success + ", continue running...");
         List<HomeBean> availableFamilies = mRequestA.getAvailableFamilies();
         HomeBean currentFamily = mRequestA.getCurrentFamily();
         Map<Long, FamilyExtraInfoBean> homeExtraInfoMap = mRequestB.getHomeExtraInfoMap();
         // True only for a non-null current family whose rooms are null or empty. A missing
         // current family goes straight to delivery with null.
         boolean isRoomsUnCompleted = currentFamily != null && ((currentFamily.getRooms() == null) || currentFamily.getRooms().isEmpty());
         // invoke queryHomeInfo to fetch the room info if NEED
         L.i(TAG, "rooms.isRoomsUnCompleted: " + isRoomsUnCompleted);
         if (isRoomsUnCompleted) {
            // Each outcome delivers once. Success substitutes the freshly fetched bean, and error
            // falls back to the bean without rooms.
            TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(currentFamily.getHomeId(), new ITuyaHomeResultCallback() {
               @Override
               public void onError(String errorCode, String errorMsg) {
                  L.e(TAG, "queryHomeInfo error.");
                  invokeOnComposeMissionSuccessCb(availableFamilies, currentFamily, homeExtraInfoMap);
               }

               @Override
               public void onSuccess(HomeBean bean) {
                  L.i(TAG, "queryHomeInfo success. with roomList.");
                  invokeOnComposeMissionSuccessCb(availableFamilies, bean, homeExtraInfoMap);
               }
            });
         } else {
            invokeOnComposeMissionSuccessCb(availableFamilies, currentFamily, homeExtraInfoMap);
         }

      } catch (InterruptedException e) {
         L.e(TAG, e.getMessage(), e);
      }


   }


    public void setOnComposeSuccess(ComposeMissionSuccessCallback composeMissionSuccessCb) {
        mComposeMissionSuccessCb = composeMissionSuccessCb;
    }

    /**
     * Private so instances come only from Builder.build, which fills in the requests afterwards.
     */
    private FamilyComposeRequest(@NonNull CountDownLatch countdownLatch) {
      mCountdownLatch = countdownLatch;

   }

   public static class Builder {
      CountDownLatch latch;
      List<Runnable> runnables;

      public Builder(@NonNull CountDownLatch latch) {
         this.latch = latch;
         runnables = new CopyOnWriteArrayList<>();
      }

      /**
       * Null is ignored. Other runnable types are stored but later ignored by build. Known
       * requests get the builder's latch at add time, so it must be the same latch that build
       * hands to the composer for awaiting.
       */
      public Builder add(Runnable runnable) {
         if (runnable != null) {
            runnables.add(runnable);
            if (runnable instanceof AvailableFamilyListRequest) {
               ((AvailableFamilyListRequest) runnable).setCountdownLatch(latch);
            } else if (runnable instanceof FamilyExtraInfoMapRequest) {
               ((FamilyExtraInfoMapRequest) runnable).setCountdownLatch(latch);
            }
         }
         return this;
      }

      public FamilyComposeRequest build() {
         FamilyComposeRequest request = new FamilyComposeRequest(this.latch);
         // When several runnables of the same type were added, the last one wins, since each match
         // overwrites the field.
         for (Runnable runnable : runnables) {
            if (runnable instanceof AvailableFamilyListRequest) {
               request.mRequestA = (AvailableFamilyListRequest) runnable;
            } else if (runnable instanceof FamilyExtraInfoMapRequest) {
               request.mRequestB = (FamilyExtraInfoMapRequest) runnable;
            }
         }
         return request;
      }
   }


}
