/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the reason an
 * initialisation failed. The player stand-in never fails, and the app names no reason.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
