package v4

import com.calreren.sdk.persistent.BeaconStore
import com.calreren.sdk.property.JGOPropertyManager

/**
 * Keeps the stored beacon configs of the active property in line with a downloaded fences model
 * (CaseObserver's fences kind).
 */
internal class BeaconConfigSync(val propertyManager: JGOPropertyManager, val beaconStore: BeaconStore)
