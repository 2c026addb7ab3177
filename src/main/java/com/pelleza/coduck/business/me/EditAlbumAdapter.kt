package com.pelleza.coduck.business.me

/**
 * These are distinct view-type values, so the first upload slot binds differently from the others.
 */
private const val ITEM_TYPE_UPLOAD_FIRST = 0
private const val ITEM_TYPE_UPLOAD_OTHERS = 1
