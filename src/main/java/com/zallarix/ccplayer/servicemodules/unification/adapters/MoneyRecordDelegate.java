/*
 * Renders a "moneyRecord" row of a bill list: the transaction's reason, signed amount and
 * formatted time. Colours are resolved from the context once in the constructor, so binding a row
 * only picks between cached ints.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.util.TimeFormatter;
import com.cyrovel.youxin.R;

/**
 * Description: 我的账单item
 */
public class MoneyRecordDelegate extends ChildrenDelegate {
    /**
     * Colour for amounts above zero.
     */
    private int incomeColor;
    /**
     * Colour for zero and negative amounts.
     */
    private int textColor;
    private int accentColor;
    private int hintColor;

    public MoneyRecordDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);

        incomeColor = ContextCompat.getColor(context, R.color.exchange_red_envelope_normal);
        textColor = ContextCompat.getColor(context, R.color.cl_33);
        accentColor = ContextCompat.getColor(context, R.color.exchange_red_envelope_normal);
        hintColor = ContextCompat.getColor(context, R.color.cl_cc);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_money_record;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        return TextUtils.equals(commonChildrenModel.getType(), "moneyRecord");
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        final TransactionRecord transactionRecord = item.getItem().getTransactionRecord();
        if (transactionRecord != null) {
            // Only the first row shows the top divider.
            viewHolder.setVisibility(R.id.topDivider, position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.setText(R.id.transaction_title, transactionRecord.reason);

            TextView transactionPayment = (TextView) viewHolder.getView(R.id.transaction_payment);
            // A positive record gets an explicit plus sign and the income colour, so 25 shows as
            // "+25"; zero shows as "0" and -25 as "-25" in the plain text colour, the minus coming
            // from the number itself.
            if (transactionRecord.record > 0) {
                transactionPayment.setText("+" + transactionRecord.record);
                transactionPayment.setTextColor(incomeColor);
            } else {
                transactionPayment.setText("" + transactionRecord.record);
                transactionPayment.setTextColor(textColor);
            }
            viewHolder.setText(R.id.transaction_time, TimeFormatter.formatTime(transactionRecord.createTime));
        }
    }
}
