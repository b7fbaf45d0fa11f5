package app.dispatch2

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.property.JGOProperty
import com.google.android.material.card.MaterialCardView
import com.mikepenz.aboutlibraries.R
import com.mikepenz.aboutlibraries.ui.item.HeaderItem
import com.mikepenz.aboutlibraries.ui.item.LibraryItem
import core.SdkContext

/*
 * Names that SwitchContinuation gives to classes of the project and of aboutlibraries.
 */

/** The SDK's settings, whose property gives the app's own URL scheme (kind 21). */
internal val BoxServices.environment: SdkContext get() = analytics

/** The property the app starts on; its scheme opens the app (kind 21). */
internal val SdkContext.baseUri: JGOProperty get() = property

/** The queue that runs the actions a link asks for (kind 21). */
internal val BoxServices.actionQueue: ActionQueue get() = fileSystem

/*
 * Kind 1 colours aboutlibraries' header and kind 2 a library card, as their holders do when built:
 * the views of the holders, by the library's ids.
 */

internal val HeaderItem.ViewHolder.titleView: TextView get() = itemView.requireViewById<TextView>(R.id.aboutName)
internal val HeaderItem.ViewHolder.descriptionView: TextView get() = itemView.requireViewById<TextView>(R.id.aboutVersion)
internal val HeaderItem.ViewHolder.footerView: TextView get() = itemView.requireViewById<TextView>(R.id.aboutDescription)
internal val HeaderItem.ViewHolder.divider: View get() = itemView.requireViewById<View>(R.id.aboutDivider)
internal val HeaderItem.ViewHolder.primaryButton: Button get() = itemView.requireViewById<Button>(R.id.aboutSpecial1)
internal val HeaderItem.ViewHolder.secondaryButton: Button get() = itemView.requireViewById<Button>(R.id.aboutSpecial2)
internal val HeaderItem.ViewHolder.tertiaryButton: Button get() = itemView.requireViewById<Button>(R.id.aboutSpecial3)

internal val LibraryItem.ViewHolder.card: MaterialCardView get() = itemView as MaterialCardView
internal val LibraryItem.ViewHolder.titleView: TextView get() = itemView.requireViewById<TextView>(R.id.libraryName)
internal val LibraryItem.ViewHolder.subtitleView: TextView get() = itemView.requireViewById<TextView>(R.id.libraryCreator)
internal val LibraryItem.ViewHolder.topDivider: View get() = itemView.requireViewById<View>(R.id.libraryDescriptionDivider)
internal val LibraryItem.ViewHolder.descriptionView: TextView get() = itemView.requireViewById<TextView>(R.id.libraryDescription)
internal val LibraryItem.ViewHolder.bottomDivider: View get() = itemView.requireViewById<View>(R.id.libraryBottomDivider)
internal val LibraryItem.ViewHolder.versionView: TextView get() = itemView.requireViewById<TextView>(R.id.libraryVersion)
internal val LibraryItem.ViewHolder.licenseView: TextView get() = itemView.requireViewById<TextView>(R.id.libraryLicense)

/** The ripple colour the card shows while it is clickable. */
internal var LibraryItem.ViewHolder.defaultRippleColor: ColorStateList?
    get() = LibraryItemRipple.get(this)
    set(value) = LibraryItemRipple.set(this, value)

/**
 * The colour of the theme attribute [attr] of [context], or [default] when the theme does not set
 * it; kinds 1 and 2 read the dividers' and the card's colours so, as aboutlibraries does.
 */
internal object ThemeColors {
    fun resolveColor(context: Context, attr: Int, default: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return default
        return if (value.resourceId != 0) {
            ResourcesCompat.getColor(context.resources, value.resourceId, context.theme)
        } else {
            value.data
        }
    }
}
