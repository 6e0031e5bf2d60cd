// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView adapter over a
// list it keeps (the caller's own list object), one row layout, row and child click listeners and
// an optional fade-in of rows on their first bind.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 1;

    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private boolean fadeIn;
    private int lastFadedPosition = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list is kept as null here, while the library swaps in an empty ArrayList;
        // getItemCount then throws.
        this.data = data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        // As in the constructor, null is not replaced by an empty list as the library does.
        this.data = data;
        lastFadedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void openLoadAnimation(int animationType) {
        // Only ALPHAIN animates; the library's scale and slide types turn animation off here.
        fadeIn = animationType == ALPHAIN;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts data only; the library adds header, footer, load-more and empty views.
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(asListenerAdapter(), view, position);
            }
        });
        return holder;
    }

    /** Inflates the row layout of the view type; the holder is a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutFor(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (fadeIn && position > lastFadedPosition) {
            lastFadedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    int layoutFor(int viewType) {
        return layoutResId;
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(asListenerAdapter(), view, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BaseQuickAdapter<Object, BaseViewHolder> asListenerAdapter() {
        return (BaseQuickAdapter) this;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }
}
