// Stand-in for noober BackgroundLibrary: inject does nothing visible, as the layouts use none of its attributes.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
