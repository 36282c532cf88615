/*
 * Holds one eagerly created, shared Utils instance in its companion.
 */
package com.dranevik.bestfreeringtone.utils

class Utils {
    companion object{
        val instance: Utils = Utils()
    }


}
