/*
 * Keeps the text within a width budget of maxCount * 2 and refreshes the count label and input
 * state after each edit. onTextChanged trims newly inserted characters that overflow;
 * afterTextChanged shows maxCount minus half the width and calls layout.setInputEdit.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditCountTextWatcher implements TextWatcher {

    final EditCountRelativeLayout layout;

    EditCountTextWatcher(EditCountRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (com.nostra13.universalimageloader.b.StringHelper.displayWidth(s.toString()) > layout.maxCount * 2) {       //输入的字符大于最大个数
            /**
             * 这里因为原字符有可能是多字节，这种情况下，剪裁的长度与截取的长度是两个概念，为了保证
             * 剪裁后的字符长度与最大长度相同，进行以下修正。
             */
            Editable editable = (Editable) s;
            int end = start;//记录光标位置，用于后面剪切字符，截取字符用
            int number = 0;
            // ASCII 1 to 126 weighs 1, U+2600 to U+27FF weighs 4, anything else 2; end becomes the
            // first index that crosses the budget.
            for (int i = 0; i < s.length(); i++) {
                String str = s.toString().substring(i, i + 1);
                char c = s.charAt(i);
                if (c > 0 && c < 127) {
                    number++;
                } else if (str.matches("[\u2600-\u27ff]")) {
                    number += 4;
                } else {
                    number += 2;
                }
                if (number > layout.maxCount * 2) {    //超出边界的时候
                    end = i;
                    // A low surrogate at the cut means its pair began one index earlier, so the
                    // cut moves back to keep the pair whole.
                    if (str.matches("[\udc00-\udfff]")) {//处于两个图片边界的时候
                        end--;
                    }
                    break;
                }
            }

            // Example: maxCount 5, 'abcdefghi' plus pasted 'xyz' at start 9 gives length 12 and
            // end 10, so deleteCount is 3 - 2 = 1 and delete(10, 12) keeps only 'x'.
            int deleteCount = count - (s.length() - end);
            if (deleteCount < 0) {
                deleteCount = 0;
            }
            editable.delete(start + deleteCount, start + count);//剪切字符
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int countstr = com.nostra13.universalimageloader.b.StringHelper.displayWidth(s.toString());

        layout.countTextView.setVisibility(layout.alwaysShowCount ? View.VISIBLE : countstr > 0 ? View.VISIBLE : View.GONE);
        // Integer division: width 7 with maxCount 5 shows 5 - 3 = 2.
        layout.countTextView.setText(String.format("%d", layout.maxCount - (countstr / 2)));

        //输入框为空的时候
        boolean isInputEmpty = s.length() <= 0;
        //输入框只有空格的时候
        boolean isInputSpace = s.toString().matches("[ ]+");

        if ((isInputEmpty && layout.disableWhenEmpty) || (isInputSpace && layout.disableWhenBlank)) {
            layout.setInputEdit(false);
        } else {
            layout.setInputEdit(true);
        }

    }
}
