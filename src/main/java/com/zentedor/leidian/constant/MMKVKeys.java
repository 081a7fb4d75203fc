/*
 * Defines shared string key constants for a speed line's name, ID and info, plus an SVIP switch.
 */
package com.zentedor.leidian.constant;

public class MMKVKeys {

    //速度包名
    public static final String SPEED_LINE_NAME = "speed_line_name";

    //速度链接ID
    public static final String SPEED_LINE_ID = "speed_line_id";

    /**
     * Key paired with the speed line name and ID keys.
     */
    public static final String SPEED_LINE_INFO = "speed_line_info";

    //SVIP标识
    public static final String SWITCH_SVIP = "switch_svip";
}
