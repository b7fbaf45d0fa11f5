package monitor

import java.net.URI

/** A parsed URI reference, as the layout helpers parse them. */
typealias MonitorOwner = URI
