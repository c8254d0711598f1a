package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

import java.util.List;

/**
 * One row type of a uispec list: claims its beans, inflates its layout, makes and binds its holder,
 * then applies its operator (clicks) and the optional holder hook.
 */
public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<IUIItemBean>> {

    /** Called after each bind with the holder and its bean, so a screen can restyle a row. */
    public interface HolderViewListener<VH, T> {
        void onGetHolder(VH holder, T bean);
    }

    protected Context mContext;
    /**
     * May be null; onGetHolder then does nothing.
     */
    private HolderViewListener<VH, T> mHolderViewListener;
    private IOperator mOperator;

    public BaseUIDelegate(Context context) {
        this.mContext = context;
    }

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    public abstract int getLayoutResId();

    public abstract VH generateViewHolder(View view);

    public abstract void updateViewHolder(VH viewHolder, T dataBean);

    public abstract IOperator<?> generateOperator();

    public void setHolderViewListener(HolderViewListener<VH, T> listener) {
        this.mHolderViewListener = listener;
    }

    public HolderViewListener<VH, T> getHolderViewListener() {
        return mHolderViewListener;
    }

    /** Hook run after each bind; hands the holder to the listener set by the screen. */
    protected void onGetHolder(VH holder, T bean) {
        if (mHolderViewListener != null) {
            mHolderViewListener.onGetHolder(holder, bean);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<IUIItemBean> items, int position) {
        // Each delegate claims beans by this check. Two delegates claiming the same bean leave the
        // choice to the delegate manager.
        return isUIItemBeanYouT(items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        VH holder = generateViewHolder(view);
        // Text holders get the listener set at this moment. A listener set later does not reach
        // holders already made.
        if (holder instanceof AbsTextViewHolder) {
            ((AbsTextViewHolder<?>) holder).setHoldViewInterface(mHolderViewListener);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull List<IUIItemBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The casts rely on isForViewType having claimed this bean and on generateViewHolder
        // having made the holder.
        T bean = (T) items.get(position);
        VH viewHolder = (VH) holder;
        // payloads are ignored, so every bind redraws the whole row.
        updateViewHolder(viewHolder, bean);
        // The operator is made on the first bind and reused for all rows. If generateOperator
        // returns null, it is tried again on every bind.
        if (mOperator == null) {
            mOperator = generateOperator();
        }
        if (mOperator != null) {
            mOperator.operate(holder, bean);
        }
        // Runs last, so a screen's restyling wins over updateViewHolder and the operator.
        onGetHolder(viewHolder, bean);
    }
}
