/*
 * Feeds the twelve zodiac signs to a RecyclerView and tracks which one the user tapped. Names,
 * date ranges, icons and codes are parallel arrays, filled once in the constructor and indexed by
 * adapter position. A tap records its position and redraws every row, so only the chosen row gets
 * the highlighted background. It then notifies the listener, which can read the chosen code back
 * through getSelectedZodiacCode.
 */
package com.dalrilin.horo.ui.start.presentation;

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
import com.dalrilin.horo.data.models.Zodiacs;

public class ZodiacsAdapter extends RecyclerView.Adapter<ZodiacsAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private Context context;

    /**
     * -1 means nothing is selected. No row position matches it, so every row starts with the
     * outline background.
     */
    private int selectedZodiacPosition = -1;

    private String[] names;
    private String[] dateRanges;
    private int[] icons;
    private int[] codes;

    public ZodiacsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        setupData();
    }

    public int getSelectedZodiacCode() {
        // Valid only after a tap, because the initial -1 makes this index throw
        // ArrayIndexOutOfBoundsException. For example, a tap on position 4 makes this return
        // codes[4].
        return codes[selectedZodiacPosition];
    }

    @Override
    public ZodiacsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_zodiac, parent, false);
        return new ZodiacsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZodiacsAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            holder.nameView.setText(names[position]);
            holder.dateRangeView.setText(dateRanges[position]);
            holder.iconView.setImageResource(icons[position]);

            // The background is set in both branches because a recycled holder keeps whatever
            // background it was last given.
            if (position == selectedZodiacPosition) {
                holder.itemView.setBackgroundResource(R.color.colorGrayTransparent);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_rectangle_outline);
            }
        }
    }

    private void setupData() {
        ZodiacManager zodiacManager = new ZodiacManager(context);

        codes = Zodiacs.CODES;
        icons = zodiacManager.getZodiacIconsRes();
        names = zodiacManager.getZodiacsNames();
        dateRanges = zodiacManager.getZodiacsDateRanges();
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so each of the four arrays must hold at least 12 entries, or binding
        // a late row throws.
        return Zodiacs.ZODIACS_COUNT;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.zodiac_name_view)
        TextView nameView;

        @BindView(R.id.zodiac_date_range_view)
        TextView dateRangeView;

        @BindView(R.id.zodiac_icon_view)
        ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selectedZodiacPosition = getAdapterPosition();
            // The whole list is refreshed because the previously highlighted row has to lose its
            // highlight as well as the new row gaining one.
            notifyDataSetChanged();

            // The selection is stored before the listener runs, so the listener already sees the
            // new code.
            if (listener != null) {
                listener.onZodiacSelected();
            }
        }

    }

    public interface OnItemClickListener {
        void onZodiacSelected();
    }

}
