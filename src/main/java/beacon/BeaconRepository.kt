package beacon

import dao.BeaconDao

/** The beacons' data, kept through [beaconDao]. */
class BeaconRepository(val beaconDao: BeaconDao)
