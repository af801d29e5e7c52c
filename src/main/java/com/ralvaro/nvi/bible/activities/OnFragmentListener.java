package com.ralvaro.nvi.bible.activities;

/**
 * Marker for the activities that host the help and background-image fragments.
 */
public interface OnFragmentListener {
}
