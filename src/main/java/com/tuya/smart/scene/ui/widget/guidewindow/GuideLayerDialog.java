/*
 * Shows a non-cancelable dialog that pages through guide items, each with text and an optional
 * image, in a ScrollViewPager. A row of step dots and one action button sit under the pager; the
 * button moves to the next page or, on the last page, dismisses the dialog. Builder gathers the
 * items and the dismiss listener, and the constructor copies the array, inflates the layout and
 * then runs initView, initData and initListener in that order, since each step uses views found
 * earlier. All page changes go through onPageSelected, which updates the shared mCurrentPosition,
 * asks the adapter to stop and start animated images, and redraws the dots and button. The adapter
 * keeps, per page position, the Fresco controller id and Animatable, so an animated ".gif" image
 * plays only while its page is selected.
 */
package com.tuya.smart.scene.ui.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GuideLayerDialog extends Dialog {

    /**
     * Private copy of the builder's items; the page count, the dot count and the last-page test
     * all derive from its length.
     */
    private final GuideItem[] mGuideDataArray;
    /**
     * Index of the selected page. It changes only in onPageSelected and is read by the button, the
     * dots and the adapter's image callback.
     */
    private int mCurrentPosition = 0;

    private ImageView mIvActionBtn;
    private ScrollViewPager mScrollViewPager;
    private LinearLayout mLlCircleGuide;

    /**
     * One dot per item, at the same index as its page.
     */
    private ImageView[] mIvStepPointers;
    private InnerPagerAdapter mInnerPagerAdapter;

    /**
     * Needs initView to have run first, because it uses mScrollViewPager and mLlCircleGuide.
     */
    private void initData() {
        mInnerPagerAdapter = new InnerPagerAdapter();
        mScrollViewPager.setAdapter(mInnerPagerAdapter);
        initPointer();
    }

    private void initListener() {

        mIvActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastPage()) {
                    GuideLayerDialog.this.dismiss();
                    return;
                }

                // Guard keeps setCurrentItem inside the page range.
                if (mCurrentPosition < mGuideDataArray.length - 1) {
                    // The click does not change mCurrentPosition itself; setCurrentItem fires
                    // onPageSelected, and that listener moves the index, dots and button together.
                    mScrollViewPager.setCurrentItem(mCurrentPosition + 1);
                }
            }
        });

        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs before mCurrentPosition is overwritten, so the adapter still sees the old
                // page; for example, going from 0 to 1 stops page 0's animation and starts page
                // 1's.
                mInnerPagerAdapter.playNextAnimation(mCurrentPosition, position);
                mCurrentPosition = position;
                refreshPointer();
                refreshActionButton();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //ignore
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //ignore
            }
        });
    }


    private void initPointer() {
        mIvStepPointers = new ImageView[mGuideDataArray.length];
        for (int i = 0; i < mIvStepPointers.length; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each dot is 25 by 25 raw pixels with a left margin of the dp_8 dimension.
            int dp8 = (int) getContext().getResources().getDimension(R.dimen.dp_8);
            LinearLayout.LayoutParams mLayoutParams
                    = new LinearLayout.LayoutParams(25, 25);
            mLayoutParams.setMargins(dp8, 0, 0, 0);
            imageView.setLayoutParams(mLayoutParams);

            // The first dot starts as checked because mCurrentPosition starts at 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                imageView.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            mIvStepPointers[i] = imageView;
            mLlCircleGuide.addView(imageView);
        }
    }

    private void initView() {
        mIvActionBtn = findViewById(R.id.iv_action_button);
        mScrollViewPager = findViewById(R.id.svp_content);
        mLlCircleGuide = findViewById(R.id.ll_circle_guide);
        // The page margin is 40 pixels, and the action icon is tinted with the theme colour using
        // SRC_IN, so only the icon's opaque pixels take the colour.
        mScrollViewPager.setPageMargin(40);
        mIvActionBtn.setColorFilter(TyTheme.INSTANCE.B1().N8().getN5(), PorterDuff.Mode.SRC_IN);
    }

    private boolean isLastPage() {
        // For an empty list this compares 0 with -1, so it is true and the button closes the
        // dialog.
        return mCurrentPosition >= (mGuideDataArray.length - 1);
    }

    private void refreshActionButton() {
        if (isLastPage()) {
            mIvActionBtn.setImageResource(R.drawable.scene_ui_guide_close_icon);
        } else {
            mIvActionBtn.setImageResource(R.drawable.scene_ui_guide_next_icon);
        }
    }

    private void refreshPointer() {
        for (int i = 0; i < mIvStepPointers.length; i++) {
            if (mCurrentPosition == i) {
                // Here i equals mCurrentPosition, so this sets the same dot as index i.
                mIvStepPointers[mCurrentPosition].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                mIvStepPointers[i].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    private GuideLayerDialog(@NonNull Context context, GuideItem[] guideDataArray, DialogInterface.OnDismissListener onDismissListener) {
        super(context, R.style.FamilyDialog);

        // The array is copied, so later edits to the caller's array do not change the pages.
        // guideDataArray must not be null, so Builder.setGuideList has to be called before
        // build().
        mGuideDataArray = new GuideItem[guideDataArray.length];
        System.arraycopy(guideDataArray, 0, this.mGuideDataArray, 0, guideDataArray.length);

        setOnDismissListener(onDismissListener);
        // Neither an outside touch nor back closes the dialog; closing is left to the action
        // button on the last page or to a caller calling dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The layout must be set before initView, because findViewById only searches the content
        // view.
        setContentView(R.layout.scene_ui_activity_guide_layer);
        initView();
        initData();
        initListener();
    }

    /**
     * Holds one page's text and image URL, either of which may be null. writeToParcel writes the
     * content and then the URL, and the Parcel constructor reads them back in that same order.
     */
    public static class GuideItem implements Parcelable {

        private String mContent;
        private String mImgUrl;

        public GuideItem(String mContent, String mImgUrl) {
            this.mContent = mContent;
            this.mImgUrl = mImgUrl;
        }

        public String getContent() {
            return mContent;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mContent);
            dest.writeString(this.mImgUrl);
        }

        protected GuideItem(Parcel in) {
            this.mContent = in.readString();
            this.mImgUrl = in.readString();
        }

        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel source) {
                return new GuideItem(source);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }

    /**
     * Builds page views from mGuideDataArray and tracks each page's loaded Animatable, so
     * playNextAnimation and the load callback can start or stop it.
     */
    private class InnerPagerAdapter extends PagerAdapter {
        /**
         * Maps a page position to a pair of the Fresco controller id and its Animatable. onSubmit
         * adds an entry with a null Animatable, onFinalImageSet fills it in, and destroyItem
         * removes it.
         */
        private Map<Integer, Pair<String, Animatable>> animatables = new ConcurrentHashMap<>();

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The entry is removed only if the view is still in the container, so a destroyed page
            // leaves nothing for playNextAnimation to start or stop.
            if (object instanceof View) {
                int index = container.indexOfChild((View) object);
                if (index != -1) {
                    animatables.remove(position);
                    container.removeViewAt(index);
                }
            }
        }

        @Override
        public int getCount() {
            return mGuideDataArray.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without a parent and added by hand; the returned view is also
            // the key object that isViewFromObject compares against.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.scene_ui_fragment_guide, null);
            container.addView(view);
            GuideItem guideItem = mGuideDataArray[position];

            // A page with an empty URL gets no controller, so it never has an entry in
            // animatables.
            if (!TextUtils.isEmpty(guideItem.getImgUrl())) {
                SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_guide_icon);
                BaseControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Keyed by the position captured for this page; the Animatable is not
                        // known until the final image is set.
                        InnerPagerAdapter.this.animatables.put(position, new Pair<>(id, null));
                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        // The entry is found by controller id, not by position. Its Animatable is
                        // stored, and the loop stops at the first match.
                        for (Map.Entry<Integer, Pair<String, Animatable>> entry : animatables.entrySet()) {
                            int entryPosition = entry.getKey();
                            Pair<String, Animatable> pair = entry.getValue();
                            if (pair != null && TextUtils.equals(pair.first, id)) {
                                animatables.put(entryPosition, new Pair<>(id, animatable));
                                if (entryPosition == mCurrentPosition && canPlayAnimation(entryPosition)) {
                                    // This covers an image that finishes loading after its page
                                    // was selected: playNextAnimation had no Animatable to start
                                    // then, so it starts here, and only for ".gif" URLs.
                                    animatable.start();
                                }
                                break;
                            }
                        }
                    }
                };
                draweeView.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(guideItem.getImgUrl()))
                        .setControllerListener(controllerListener)
                        .build());
            }

            TextView textView = (TextView) view.findViewById(R.id.tv_guide_content);
            textView.setText(guideItem.getContent());
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        private boolean canPlayAnimation(int position) {
            // Only URLs ending in the lowercase ".gif" count as animated; for example, "a.GIF"
            // returns false.
            return !TextUtils.isEmpty(mGuideDataArray[position].getImgUrl())
                    && mGuideDataArray[position].getImgUrl().endsWith(".gif");
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return "";
        }

        void playNextAnimation(int prePosition, int curPosition) {
            // Each stop or start is skipped when the page is not a ".gif", has not loaded yet, or
            // has been destroyed.
            Pair<String, Animatable> preAnimatable = animatables.get(prePosition);
            if (canPlayAnimation(prePosition) && preAnimatable != null && preAnimatable.second != null) {
                preAnimatable.second.stop();
            }

            Pair<String, Animatable> curAnimatable = animatables.get(curPosition);
            if (canPlayAnimation(curPosition) && curAnimatable != null && curAnimatable.second != null) {
                curAnimatable.second.start();
            }
        }
    }

    /**
     * Collects the context, the items and the dismiss listener; build() needs setGuideList to have
     * been called.
     */
    public static class Builder {
        private Context mContext;
        private GuideItem[] mGuideDataArray;
        private DialogInterface.OnDismissListener mOnDismissListener;

        public Builder(Context context) {
            mContext = context;
        }

        public GuideLayerDialog build() {
            return new GuideLayerDialog(mContext, mGuideDataArray, mOnDismissListener);
        }

        public Builder setGuideList(GuideItem[] guideList) {
            // A null list becomes an empty array, which gives a dialog with no pages, where the
            // button dismisses at once.
            if (guideList == null) {
                mGuideDataArray = new GuideItem[0];
            } else {
                mGuideDataArray = guideList;
            }
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }
    }
}
