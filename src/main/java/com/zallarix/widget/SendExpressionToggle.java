/*
 * When the panel switch fires, the expression button shows chat_expression_ if the panel is
 * checked and chat_expression if it is not.
 */
package com.zallarix.widget;

import com.cyrovel.youxin.R;

class SendExpressionToggle implements
		cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.SwitchClickListener {

	final SendView sendView;
	
	SendExpressionToggle(SendView sendView) {
		this.sendView = sendView;
	}
	
	@Override
	public void onClickSwitch(boolean isChecked) {
		sendView.expressionButton.setImageResource(
				!isChecked ? R.drawable.chat_expression
						: R.drawable.chat_expression_);
	}
	
}
