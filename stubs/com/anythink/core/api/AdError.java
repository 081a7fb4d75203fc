/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: an ad error as the listeners
 * receive it (the app reads none of it).
 */
package com.anythink.core.api;

/**
 * Has no getters, unlike the SDK's AdError, which gives the error code and description.
 */
public class AdError {
}
