/*
 * Face-id response built on the Tencent SDK's BaseResponse and typed with VerificationFaceIdData.
 */
package com.pelleza.coduck.api.user

import com.tencent.cloud.huiyansdkface.normal.net.BaseResponse

class VerificationFaceIdResponse : BaseResponse<VerificationFaceIdData>()
