/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: extra information handed
 * with a splash ad's dismissal (the app reads none of it).
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
