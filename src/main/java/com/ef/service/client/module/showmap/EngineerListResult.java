/*
 * Callback that delivers the engineer list; ShowMapActivity redraws its markers from it.
 */
package com.ef.service.client.module.showmap;

import java.util.List;

public interface EngineerListResult {
    void success(List<EngineerListBean> list);
}
