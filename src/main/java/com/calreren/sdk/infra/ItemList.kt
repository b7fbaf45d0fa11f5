/*
 * Holds a list of values; map builds a new ItemList with each item transformed.
 */
package com.calreren.sdk.infra

class ItemList(val items: List<Any?>) : ValueMapper {

    override fun map(mapping: (value: Any?) -> Any?): ValueMapper {
        return ItemList(
            items = items.map { item -> mapping(item) },
        )
    }
}
