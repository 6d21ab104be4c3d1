// Stand-in for the Baidu map SDK's BitmapDescriptor: names an image; nothing is decoded.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
