/*
 * Selects which STS endpoint CustomOSSCredentialProvider calls for credentials.
 */
package com.pelleza.coduck.api.oss

enum class OSSOperation {
    READ, WRITE
}
