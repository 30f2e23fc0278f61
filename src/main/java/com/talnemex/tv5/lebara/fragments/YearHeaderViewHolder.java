/*
 * Holds the year header row's text view and shows the year as plain digits, so a year of 0 appears
 * as "0".
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;

final class YearHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView yearText;

    public YearHeaderViewHolder(View itemView) {
        super(itemView);
        yearText = (TextView) itemView.findViewById(R.id.text);
    }

    public void setYear(int year) {
        yearText.setText(String.valueOf(year));
    }
}
