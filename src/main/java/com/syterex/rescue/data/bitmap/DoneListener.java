/*
 * Defines a one-method callback taking no arguments and returning nothing.
 */
package com.syterex.rescue.data.bitmap;

public interface DoneListener {

    void onDone();

}
