/*
 * Win and loss callbacks for bidding; BaseAd implements both as no-ops.
 */
package com.gt.sdk.api;

import java.util.Map;

public interface IBidding {

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
