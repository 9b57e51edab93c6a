/*
 * Shows a row of compatible zodiac signs. Each int in zodiacCodes is one item, inflated from
 * list_item_small_zodiac and filled with the sign's name and icon. Both come from a ZodiacManager
 * built for that code.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.ZodiacManager;

public class CompatibilityAdapter extends RecyclerView.Adapter<CompatibilityAdapter.ViewHolder> {

    private Context context;
    private int[] zodiacCodes;

    public CompatibilityAdapter(Context context, int[] zodiacCodes) {
        this.context = context;
        this.zodiacCodes = zodiacCodes;
    }

    @Override
    public int getItemCount() {
        // A null array gives zero items.
        return zodiacCodes != null ? zodiacCodes.length : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_small_zodiac, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompatibilityAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            // A new ZodiacManager is built on each bind, so the name and icon always come from the
            // code at this position, even when a holder is reused.
            ZodiacManager manager = new ZodiacManager(context, zodiacCodes[position]);
            holder.nameView.setText(manager.getZodiacName());
            holder.iconView.setImageResource(manager.getZodiacIconRes());
        }
    }

    /**
     * Its views are filled by ButterKnife.bind through the matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.zodiac_name_view)
        TextView nameView;

        @BindView(R.id.zodiac_icon_view)
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
