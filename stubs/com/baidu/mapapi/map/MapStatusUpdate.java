// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera change, to a status or to bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * The status this update leads to; for bounds, one centred on them.
     */
    MapStatus resolve() {
        // Only the bounds' centre; the SDK also zooms to fit.
        return status != null ? status : new MapStatus(bounds.getCenter());
    }
}
