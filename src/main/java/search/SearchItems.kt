package search

import listeners.ItemBinder

/*
 * The items of a searchable list that a search filter can match: each shows one entry, and the
 * filter matches an item whose entry's name holds the filter text.
 */

/** What an item of a searchable list shows, under the name a search matches. */
open class SearchEntry(val name: String)

/** A list item that shows a named entry. */
abstract class NamedSearchItem(val entry: SearchEntry) : ItemBinder

/** A list item that shows an entry as a line of text. */
abstract class TextSearchItem(val entry: SearchEntry) : ItemBinder
