/*
 * Wraps one Bundle, fixed at construction, so it can be passed around as a single event object.
 */
package com.syterex.rescue.event;

import android.os.Bundle;

public class BundleHolder {

    private Bundle bundle;

    public BundleHolder(Bundle bundle){
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

}
