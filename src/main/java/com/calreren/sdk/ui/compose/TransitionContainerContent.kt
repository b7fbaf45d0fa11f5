/*
 * Renders the root box of a scene view model inside a BoxScope. The shared containerContent
 * instance handles an included scene that may be null, and itemContent handles a root scene. Both
 * report whether p2 changed to the composer and skip rendering when the composer can skip.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import com.calreren.sdk.ui.JGOIncludeSceneViewModel
import com.calreren.sdk.ui.JGORootSceneViewModel

public class TransitionContainerContent(private val kind: Int) :
  Function4<BoxScope, Any?, Composer, Int, Unit> {

  public companion object {
    public val containerContent: TransitionContainerContent = TransitionContainerContent(0)

    public val itemContent: TransitionContainerContent = TransitionContainerContent(1)
  }

  public override fun invoke(
    p1: BoxScope,
    p2: Any?,
    p3: Composer,
    p4: Int,
  ) {
    when (kind) {
      0 -> {
        val vm: JGOIncludeSceneViewModel? = p2 as JGOIncludeSceneViewModel?
        var changed: Int = p4
        // When p4 does not yet say whether p2 changed, the composer is asked, and 32 or 16 is
        // added to the flags.
        if ((p4 and 112) == 0) {
          changed = changed or if (p3.changed(vm)) 32 else 16
        }

        if (((changed and 721) != 144) || !p3.skipping) {
          // A null included scene renders nothing but does not skip the group.
          if (vm != null) {
            renderViewModel(vm.rootBox, p3, 0)
          }
        } else {
          p3.skipToGroupEnd()
        }
      }

      else -> {
        val vm: JGORootSceneViewModel = p2 as JGORootSceneViewModel
        var changed: Int = p4
        if ((p4 and 112) == 0) {
          changed = changed or if (p3.changed(vm)) 32 else 16
        }

        if (((changed and 721) != 144) || !p3.skipping) {
          renderViewModel(vm.rootBox, p3, 0)
        } else {
          p3.skipToGroupEnd()
        }
      }
    }
  }
}
