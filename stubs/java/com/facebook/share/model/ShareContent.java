// Stand-in for the Facebook Android SDK's ShareContent: the common supertype of the contents a
// ShareDialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
