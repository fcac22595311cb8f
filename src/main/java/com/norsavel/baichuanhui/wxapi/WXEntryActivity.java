/*
 * Receives WeChat SDK callbacks through Umeng's WXCallbackActivity, adding nothing; the SDK looks
 * for this class name in the wxapi package.
 */
package com.norsavel.baichuanhui.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
