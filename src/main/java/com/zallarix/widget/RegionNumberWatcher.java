/*
 * Keeps typed numbers inside the field's min and max range. A value over max is replaced by max, a
 * value under min marks the field invalid and notifies the range listener, and a value in range
 * loses its leading zeros and is reported valid.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallarix.util.LogUtil;

/**
 * 输入框数字监听
 */
class RegionNumberWatcher implements TextWatcher {

	final RegionNumberEditText editText;
	
	RegionNumberWatcher(RegionNumberEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A min or max of -1 means no range is set, so no check runs.
		if (start < 0 || editText.getMin() == -1 || editText.getMax() == -1) {
			return;
		}
		try {
			String input = s.toString().replaceFirst("^0*", "");
			String max = String.valueOf(editText.getMax());
			String min = String.valueOf(editText.getMin());
			// Compares the numbers as strings without parsing them: a longer string is larger, and
			// equal lengths compare character by character. For example, with max 500 the input
			// "0700" becomes "700", which is the same length and greater than "500", so the text
			// becomes "500".
			int res1 = max.length() > input.length() ? -1
					: max.length() == input.length() ? input.compareTo(max) : 1;
			int res2 = min.length() > input.length() ? -1
					: min.length() == input.length() ? input.compareTo(min) : 1;
			if (res1 > 0) { // 最大值
				editText.setText(max);
				editText.setSelection(max.length());
			} else if (res2 < 0) { // 最小值
				editText.valid = false;
				if (editText.rangeListener != null) {
					editText.rangeListener.onInvalid();
				}
			} else { // 正常情况
				if (!TextUtils.equals(input, s.toString())) {
					editText.setText(input);
					editText.setSelection(input.length());
				}
				editText.valid = true;
				if (editText.rangeListener != null) {
					editText.rangeListener.onValid();
				}
			}
		} catch (NumberFormatException e) {

			if (LogUtil.isLoggable()) {
				LogUtil.logInfo("HomeActivity", e.toString());
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
