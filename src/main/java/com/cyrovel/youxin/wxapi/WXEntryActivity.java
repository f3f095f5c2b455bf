/*
 * Adds no members; it places the inherited WXEntryActivity behavior under this package.
 */
package com.cyrovel.youxin.wxapi;

public class WXEntryActivity extends com.zallarix.wxshare.WXEntryActivity {

}
