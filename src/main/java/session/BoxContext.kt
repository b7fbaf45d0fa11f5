package session

import com.calreren.sdk.box.BoxParameters

/** The parameters a box was created with, as the layout helpers name them. */
typealias BoxContext = BoxParameters
