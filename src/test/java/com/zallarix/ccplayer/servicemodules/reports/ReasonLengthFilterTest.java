/*
 * Puts a ReasonLengthFilter on an EditText and checks how it weighs and trims input. A Chinese
 * character weighs two and any other character weighs one. Text past the limit is cut after the
 * last character that still fits, and text being replaced frees its own weight first.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The filter needs no application state: a plain Application hosts the EditText.
@Config(application = Application.class)
public class ReasonLengthFilterTest {

    private static EditText reasonField(int maxLength) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new ReasonLengthFilter(maxLength)});
        return field;
    }

    @Test
    public void chineseCharactersWeighTwoAndTheInputIsCutToWhatFits() {
        // Limit 6: 举报 weighs 4 and a makes 5, so 理 would reach 7 and the text is cut to 举报a.
        EditText field = reasonField(6);
        field.setText("举报a理由");
        assertEquals("举报a", field.getText().toString());
        // b fills the limit at 6 exactly, so the later c would make 7 and is dropped.
        field.append("b");
        assertEquals("举报ab", field.getText().toString());
        field.append("c");
        assertEquals("举报ab", field.getText().toString());
    }

    @Test
    public void aCharacterThatWouldOvershootIsLeftOut() {
        EditText field = reasonField(5);
        field.setText("abcd");
        // abcd weighs 4, and 中 would bring it to 6 against a limit of 5, so it is left out.
        field.append("中");
        assertEquals("abcd", field.getText().toString());
    }

    @Test
    public void replacedTextMakesRoomForItsReplacement() {
        EditText field = reasonField(6);
        field.setText("abcdef");
        // Replacing ef (weight 2) with 中 (weight 2) keeps the total at 6.
        field.getText().replace(4, 6, "中");
        assertEquals("abcd中", field.getText().toString());
    }
}
