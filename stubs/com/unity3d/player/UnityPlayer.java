// Stand-in for Unity's player, which no registry serves: the member this plug-in uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
