/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: the information about a
 * delivered ad that the listeners receive (the app reads none of it).
 */
package com.anythink.core.api;

/**
 * Has no getters, unlike the SDK's ATAdInfo, which carries the ad network and revenue details.
 */
public class ATAdInfo {
}
