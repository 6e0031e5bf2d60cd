// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder: a row holder that finds views,
// sets their text and registers child views whose clicks go to the adapter's child listener.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(view -> {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && getBindingAdapter() instanceof BaseQuickAdapter) {
                ((BaseQuickAdapter<?, ?>) getBindingAdapter()).dispatchChildClick(view, position);
            }
        });
        return this;
    }
}
