// Stand-in for the snatik Storage library (not served here): the app only constructs it.
package com.snatik.storage;

import android.content.Context;

public class Storage {

    public Storage(Context context) {
    }
}
