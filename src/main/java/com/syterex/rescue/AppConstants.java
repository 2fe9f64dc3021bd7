package com.syterex.rescue;

/**
 * Has no members, and final so it cannot be subclassed.
 */
public final class AppConstants {
}
