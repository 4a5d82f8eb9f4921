// Stand-in for the Audience Network Ad type.
package com.facebook.ads;

public interface Ad {
}
