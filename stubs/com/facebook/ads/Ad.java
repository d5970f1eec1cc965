// Stand-in for the Facebook Audience Network ad type: the object passed back to listeners.
package com.facebook.ads;

public interface Ad {
}
