package com.zallarix.widget;

import com.cyrovel.youxin.R;

class SendExpressionToggle implements
		cn.dreamtobe.kpswitch.b.a_2.a_3 {

	final SendView sendView;
	
	SendExpressionToggle(SendView sendView) {
		this.sendView = sendView;
	}
	
	@Override
	public void a(boolean isChecked) {
		// Checked shows chat_expression_, unchecked shows the default chat_expression.
		sendView.expressionButton.setImageResource(
				!isChecked ? R.drawable.chat_expression
						: R.drawable.chat_expression_);
	}
	
}
