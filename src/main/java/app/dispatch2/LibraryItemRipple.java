package app.dispatch2;

import android.content.res.ColorStateList;

import com.mikepenz.aboutlibraries.ui.item.LibraryItem;

/**
 * The ripple colour that aboutlibraries' library card keeps for when the card is clickable. The
 * holder keeps it in a property internal to the library, which Kotlin outside it can't name; its
 * JVM accessors are public.
 */
final class LibraryItemRipple {
    private LibraryItemRipple() {
    }

    static ColorStateList get(LibraryItem.ViewHolder holder) {
        return holder.getDefaultRippleColor$aboutlibraries();
    }

    static void set(LibraryItem.ViewHolder holder, ColorStateList color) {
        holder.setDefaultRippleColor$aboutlibraries(color);
    }
}
