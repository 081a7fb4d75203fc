package com.zentedor.leidian.entity;

/**
 * The version API's answer; it is the update offer that UpdateDialog shows.
 */
public class VersionBean extends VersionEntity {
}
