// Stand-in for the Umeng share SDK's image media written for this app: a text share carries no thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
