/*
 * Converts HTML to plain text: tags drop out, the break between the paragraph and the div becomes
 * a newline, and named and numeric entities decode, with &nbsp; becoming a space.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlUtilsTest {

    @Test
    public void plainTextKeepsBreaksDropsTagsAndDecodesEntities() {
        String html = "<p>Tom &amp; <b>Jerry</b></p><div>a&lt;b&nbsp;&#20320;&#x597D;</div>";
        assertEquals("Tom & Jerry\na<b 你好", HtmlUtils.toPlainText(html));
        assertEquals("", HtmlUtils.toPlainText("<img src=\"x.png\"/>"));
        assertEquals("a b c", HtmlUtils.trimText(" a\n b\t\tc "));
        assertEquals("Tom & Jerry", ContentTextUtil.filterHtml("Tom &amp; <i>Jerry</i>"));
    }
}
