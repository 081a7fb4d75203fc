package com.zentedor.leidian.entity;

/**
 * Data of the launch report's answer; the app reads none of it.
 */
public class launchEntity {
}
