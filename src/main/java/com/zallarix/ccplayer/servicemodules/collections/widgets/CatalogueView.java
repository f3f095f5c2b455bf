/*
 * Renders one catalogue cell: a number label and a pay marker inflated from a layout. The label's
 * text colour and the cell background follow an integer state, and the pay marker shows only for a
 * positive amount. Construction inflates the layout and then applies state 0, so callers can set
 * text, pay and later states in any order.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class CatalogueView extends RelativeLayout {
    private TextView numberTextView;
    private TextView payTextView;
    /**
     * Starts at -1, which no case handles, so the setState(0) call in initView passes the change
     * check and applies the state-0 look on construction.
     */
    private int state = -1;
    private int payAmount = 0;

    public CatalogueView(Context context) {
        this(context, null);
    }

    public CatalogueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_catalogue, this);
        numberTextView = (TextView) view.findViewById(R.id.numberTv);
        payTextView = (TextView) view.findViewById(R.id.payTv);
        // Must come after the findViewById calls, because setState writes to numberTextView.
        setState(0);
    }

    public void setState(int state) {
        // Passing the current state again does nothing. A value outside 0 to 3 is stored but
        // changes neither colour nor background, so the previous look stays.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case 0://未读
                    numberTextView.setTextColor(AppInfoUtil.getColor(R.color.cl_33));
                    this.setBackgroundResource(R.drawable.catalogue_item_press_bg);
                    break;
                case 1://长按
                    numberTextView.setTextColor(AppInfoUtil.getColor(R.color.catalogue_color));
                    this.setBackgroundResource(R.drawable.bg_catalogue_view_long_press);
                    break;
                case 2://长按取消
                    numberTextView.setTextColor(AppInfoUtil.getColor(R.color.catalogue_color));
                    this.setBackgroundResource(R.drawable.bg_catalogue_view_add);
                    break;
                case 3://已读
                    numberTextView.setTextColor(AppInfoUtil.getColor(R.color.white));
                    this.setBackgroundResource(R.drawable.catalogue_item_read_press_bg);
                    break;
            }
        }
    }

    public void setText(String text) {
        numberTextView.setText(text);
    }

    public void setPay(int pay) {
        this.payAmount = pay;
        // Zero or a negative amount hides the marker with GONE, so it takes no layout space; for
        // example 0 or -5 hides it and 1 shows it.
        payTextView.setVisibility(this.payAmount > 0 ? View.VISIBLE : View.GONE);
    }
}
