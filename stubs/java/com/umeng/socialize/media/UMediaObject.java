// Stand-in for the Umeng social SDK: anything that can be shared (contents and images).
package com.umeng.socialize.media;

public interface UMediaObject {
}
