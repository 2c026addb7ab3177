/*
 * Mutable holder of face-id result fields, all nullable, that implements java.io.Serializable.
 */
package com.pelleza.coduck.api.user

import java.io.Serializable

class VerificationFaceIdData : Serializable {
    var orderNo: String? = null
    var faceId: String? = null
    var bizSeqNo: String? = null
}
