package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's game activity, which is not part of this project: a plain
 * Activity, so that EnterActivity has the game to open.
 */
public class UnityPlayerActivity extends Activity {
}
