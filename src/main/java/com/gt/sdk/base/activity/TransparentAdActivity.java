package com.gt.sdk.base.activity;

/**
 * The ad screen over the host's (see the manifest entry: a translucent theme without a title).
 */
public class TransparentAdActivity extends AdActivity {
}
