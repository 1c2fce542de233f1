package com.pritatec.sdk.bytedance;

import com.pritatec.sdk.control.BaseHandler;

/**
 * Stand-in for the Bytedance ad handler, a separate module built on another ad service: it
 * serves no ad, so BaseHandler answers each request with AdResult.error.
 */
public class BytedanceAdControlHandler extends BaseHandler {
}
