/*
 * Lists colour swatches in a RecyclerView. Each int in the colors array becomes one item, inflated
 * from list_item_color and recoloured by setting its background GradientDrawable to that colour
 * value.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    private Context context;
    private int[] colors;

    public ColorsAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows nothing instead of failing.
        return colors != null ? colors.length : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorsAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            // The cast needs the root_view background in the item layout to be a GradientDrawable;
            // any other drawable type throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) holder.rootView.getBackground().mutate();
            // mutate gives each swatch its own drawable state, so recolouring one leaves the
            // others' colours alone.
            drawable.setColor(colors[position]);
        }
    }

    /**
     * Holds the swatch view, whose rootView field is filled by ButterKnife.bind through the
     * matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
