/*
 * Extends NotificationView with fixed overrides: the Unity player activity class name, mode 1, and
 * a channel string.
 */
package com.unity3d.player;

import com.sdk.jumeng.notification.NotificationView;

public class EnterActivity extends NotificationView  {
	
	public String getNextActivity() {
		return "com.unity3d.player.UnityPlayerActivity";
	}
	
	public int getMode() {
		return 1;
	}
	
	public String getChannel(){
		return "";
	}
}
