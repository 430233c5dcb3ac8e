// Stand-in for the Play in-app review handle.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
