package com.dranevik.bestfreeringtone.services

/**
 * The search request body; the field name is the key the server expects.
 */
class ValueSearch (val search: String)
