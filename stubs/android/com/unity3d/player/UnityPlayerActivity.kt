// Stand-in for the Unity engine's player screen (the engine is not part of the project): an empty activity.
package com.unity3d.player

import android.app.Activity

class UnityPlayerActivity : Activity()
