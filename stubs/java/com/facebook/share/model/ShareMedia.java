// Stand-in for the Facebook Android SDK's ShareMedia: a photo or video inside shared content.
package com.facebook.share.model;

public abstract class ShareMedia {
}
