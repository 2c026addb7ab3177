/*
 * Subclasses the push SDK's PushService unchanged, giving the app its own service class.
 */
package com.pelleza.coduck.push

import com.igexin.sdk.PushService

class CoduckPushService : PushService()
