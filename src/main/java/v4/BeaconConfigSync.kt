package v4

import app.beacons.BeaconSyncer

/**
 * Keeps the stored beacon configs of the active property in line with a downloaded fences model
 * (CaseObserver's fences kind): the beacon syncer the DI builds.
 */
internal typealias BeaconConfigSync = BeaconSyncer
