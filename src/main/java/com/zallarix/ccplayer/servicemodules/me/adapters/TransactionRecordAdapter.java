/*
 * Fills transaction rows from the item layout: getView sets the reason, a signed amount coloured
 * by its sign, and the formatted time. appendData adds a later page to the rows already held.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.util.TimeFormatter;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * Rows of coin transactions: the reason, the amount ("+5" in the income colour for income) and
 * the time.
 */
public class TransactionRecordAdapter extends BaseListAdapter<TransactionRecord> {

    public TransactionRecordAdapter(Context context, List<TransactionRecord> list) {
        super(context, R.layout.item_transaction_record, list);
    }

    /**
     * Delegates to addData, so a load-more page is added to the rows rather than replacing them.
     */
    public void appendData(List<TransactionRecord> data) {
        addData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TransactionRecord record = getItem(position);
        ((TextView) view.findViewById(R.id.transaction_title)).setText(record.reason);
        TextView payment = (TextView) view.findViewById(R.id.transaction_payment);
        // Only positive amounts get "+" and the income colour; 5 shows "+5", -3 shows "-3" as
        // printed, and 0 shows "0" in the expense colour.
        if (record.record > 0) {
            payment.setText("+" + record.record);
            payment.setTextColor(ContextCompat.getColor(context, R.color.me_income_color));
        } else {
            payment.setText(String.valueOf(record.record));
            payment.setTextColor(ContextCompat.getColor(context, R.color.me_expense_color));
        }
        ((TextView) view.findViewById(R.id.transaction_time)).setText(TimeFormatter.formatTime(record.createTime));
        return view;
    }
}
