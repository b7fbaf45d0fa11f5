/*
 * Renders the BoxItem at an index of a lazy list, skipping the work when neither the item scope
 * nor the index has changed and the composer allows it.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.calreren.sdk.ui.BoxItem
import kotlin.jvm.internal.Lambda

class JGOReplicatorLayerLambda6ItemContent(
  private val items: List<Lazy<BoxItem>>,
) : Lambda<Unit>(4), (Any?, Any?, Any?, Any?) -> Unit {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
    p4: Any?,
  ) {
    invoke(
      p1 as LazyItemScope,
      (p2 as Number).toInt(),
      p3 as Composer,
      (p4 as Number).toInt(),
    )
  }

  fun invoke(
    items: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    var changed = changed
    // Zero bits mean the caller left the scope's state unknown, so the composer is asked: 4 marks
    // changed and 2 unchanged. Example: with both unchanged and 0x80 from the caller, changed
    // becomes 0x92, which takes the skip below.
    if (changed and 0x6 == 0) {
      changed = changed or if (composer.changed(items)) 4 else 2
    }
    if (changed and 0x30 == 0) {
      val i = if (composer.changed(index)) 32 else 16
      changed = changed or i
    }
    // Nothing changed: skip the item when the composer allows it
    if (changed and 0x93 == 0x92 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composer.startReplaceGroup(237686216)
    // this.items is the field, since the parameter items shadows it; reading value forces the Lazy
    // on first render.
    renderViewModel(model = (this.items[index]).value, composer, 0)
    composer.endReplaceGroup()
  }
}
