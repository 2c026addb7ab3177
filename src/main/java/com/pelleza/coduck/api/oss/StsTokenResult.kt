/*
 * Pairs an optional credential entity with an optional Error for callers.
 */
package com.pelleza.coduck.api.oss

data class StsTokenResult(val tokenEntity: StsTokenEntity?,
                          val error:Error?){

}
