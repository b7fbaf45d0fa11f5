package com.calreren.sdk.infra

class ItemList(private val items: List<ValueModel>) : BoxValue {

    /**
     * Builds a new ItemList in the same order; this one's items stay as they are.
     */
    override fun map(mapping: (value: ValueModel) -> ValueModel): BoxValue {
        return ItemList(
            items = items.map { item -> mapping(item) },
        )
    }
}
