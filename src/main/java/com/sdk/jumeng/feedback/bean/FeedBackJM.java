/*
 * StandardResponseModel fixed to a Boolean payload, typing the feedback request's callback in
 * HelpView.
 */
package com.sdk.jumeng.feedback.bean;

import com.sdk.jumeng.net.bean.StandardResponseModel;

public class FeedBackJM extends StandardResponseModel<Boolean> {
}
