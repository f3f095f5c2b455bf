/*
 * Shows how many bonus tickets the user can afford and sends the exchange request. The ticket id
 * arrives through the arguments bundle, and the first request uses it to load the bonus info. The
 * ticket price and contribution that the screen shows and checks are held in two package-private
 * fields. A confirm tap checks the typed count against those two values before calling the update
 * API with a deduct callback.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class BonusTicketExChangeFragment extends BaseTitleBarFragment {
    /**
     * Package-private, so other classes in the package can assign them; inside this class they are
     * only read, and they stay 0 until assigned.
     */
    int ticketPrice, contribution;
    private int ticketId;
    private TextView priceText;
    private EditText numInput;
    private TextView contributionText;
    private TextView confirmButton;
    private TextView allChangeText;

    /**
     * Stores the id under "id"; onCreate reads it back from there.
     */
    public static BonusTicketExChangeFragment newInstance(int ticketId) {
        Bundle args = new Bundle();
        args.putInt("id", ticketId);
        BonusTicketExChangeFragment fragment = new BonusTicketExChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_family_bonus_ticket_exchange;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0 when the key is absent; with no bundle at all, the field keeps its
            // default of 0.
            ticketId = bundle.getInt("id", 0);
        }
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        priceText = view.findViewById(R.id.priceTv);
        numInput = view.findViewById(R.id.numEt);
        contributionText = view.findViewById(R.id.contributionTv);
        confirmButton = view.findViewById(R.id.confirmBtn);
        allChangeText = view.findViewById(R.id.allChangeTv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
        allChangeText.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Shows the current values of the fields, which are 0 unless something assigned them
        // before binding.
        priceText.setText(String.valueOf(ticketPrice));
        contributionText.setText(String.valueOf(contribution));
    }

    @Override
    public void requestData() {
        super.requestData();
        loadData();
    }

    private void loadData() {
        // Passes the fragment itself to the callback, so the callback can reach this screen's
        // fields and views.
        ApiRequests.getBonus(this, ticketId, new BonusTicketExChangeInfoCallback(this));
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        if (view.getId() == R.id.confirmBtn) {
            exchangeTickets();
        } else if (view.getId() == R.id.allChangeTv) {
            // The guard avoids a division by zero. For example, with contribution 250 and price
            // 30, the input becomes 250 / 30 = 8 through integer division.
            if (ticketPrice > 0) {
                numInput.setText(String.valueOf(contribution / ticketPrice));
            }
        }
    }

    private void exchangeTickets() {
        // A price of zero or less blocks every exchange, so the later division by ticketPrice
        // never sees zero.
        if (ticketPrice <= 0) {
            ToastUtil.show("暂时不能兑换");
        } else {
            String s = numInput.getText().toString();
            int number;
            try {
                // A number too large for an int also throws here and so becomes zero.
                number = Integer.valueOf(s);
            } catch (NumberFormatException ex) {
                // empty or invalid input counts as zero tickets
                number = 0;
            }
            if (number == 0) {
                ToastUtil.show("兑换的红包券数量必须大于0");
            } else {
                // This is the same integer quotient that the fill-all link puts in. With 250 and
                // 30 the limit is 8, so entering 9 shows a message naming 8.
                int max = contribution / ticketPrice;
                if (number > max) {
                    ToastUtil.show("本次最多只能兑换" + max + "张, 请重新输入");
                } else {
                    // The count and price go to the server together. The deduct callback keeps the
                    // count so it can be used when the reply comes back.
                    ApiRequests.updateFamilyPrice(this, ticketId, number, ticketPrice, new BonusTicketExChangeDeductCallback(this, number));
                }
            }
        }
    }
}
