/*
 * Lists lucky numbers in a RecyclerView. Each int in the numbers array becomes one item, inflated
 * from list_item_lucky_number and showing the number as text.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;

public class LuckyNumbersAdapter extends RecyclerView.Adapter<LuckyNumbersAdapter.ViewHolder> {

    private Context context;
    private int[] numbers;

    public LuckyNumbersAdapter(Context context, int[] numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    @Override
    public int getItemCount() {
        // A null array shows as an empty list.
        return numbers != null ? numbers.length : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_lucky_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LuckyNumbersAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            // String.valueOf is needed here, because passing the int itself to setText would be
            // taken as a string resource id.
            holder.numberView.setText(String.valueOf(numbers[position]));
        }
    }

    /**
     * Its numberView field is filled by ButterKnife.bind through the matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.number_view)
        TextView numberView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
