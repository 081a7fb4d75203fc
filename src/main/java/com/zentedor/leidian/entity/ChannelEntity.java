/*
 * A read-only wrapper around one string from the server.
 */
package com.zentedor.leidian.entity;

public class ChannelEntity {

    /**
     * 渠道, sent back as channelType when logging in
     */
    private String channel;

    public String getChannel() {
        return channel;
    }
}
