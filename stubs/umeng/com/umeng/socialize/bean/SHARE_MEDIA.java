/*
 * Stand-in for the Umeng share SDK, which no package registry serves: only what the app's code
 * names. Written from the app's callers.
 */
package com.umeng.socialize.bean;

/**
 * The platforms a share goes to. The app's code names none, and the stand-in shares through
 * Android's share sheet, where the user picks the app.
 */
public enum SHARE_MEDIA {
}
