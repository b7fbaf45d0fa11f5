package com.calreren.sdk.integration.igt;

import com.calreren.sdk.actiondata.NodeAttributeReader;

import app.keys.DurationUtils;

/**
* Resolves the Slot index from an action parameter in a null-safe manner
*/
public final class IgtSlotFactory {

	/**
	 * Returns null when the reader yields no integer or a negative one; zero is kept, so 0 gives
	 * IgtSlot(0).
	 */
	public static IgtSlot fromActionData(NodeAttributeReader reader) {

		SlotIndex index = null;
		Integer idx = DurationUtils.toIntOrNull(reader);

		// a negative value counts as no index
		if (idx != null) {
			if (idx < 0) idx = null;
			if (idx != null) {
				index = new SlotIndex(idx);
			}
		}

		if (index != null) {
			return new IgtSlot(index.getNum());
		}

		return null;
	}
}
