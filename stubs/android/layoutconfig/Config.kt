// Stand-in for the Yoga flex layout engine: per-tree settings. pointScaleFactor is how many device
// pixels one layout point has; results are snapped to that grid, and 0 turns snapping off.
package layoutconfig

class Config {
    var pointScaleFactor: Float = 1f
}
