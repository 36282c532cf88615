/*
 * Request body naming a device and a ringtone for the favorite endpoints.
 */
package com.dranevik.bestfreeringtone.services

class ItemSend (val device_id: String, val ringtone_id:Int)
