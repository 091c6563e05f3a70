package com.sdk.jumeng.payment.wx.ben;

import com.sdk.jumeng.net.bean.StandardResponseModel;

/**
 * 绑定微信的返回，数据为 Boolean
 */
public class BindWxJM extends StandardResponseModel<Boolean> {
}
