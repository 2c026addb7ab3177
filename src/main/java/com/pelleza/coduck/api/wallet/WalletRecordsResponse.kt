/*
 * One page of wallet records, a more-pages flag and the overall count.
 */
package com.pelleza.coduck.api.wallet

class WalletRecordsResponse {
    var details: List<WalletRecordEntity>? = null
        private set
    var hasMore: Boolean = false
        private set
    var totalCount: Long = 0L
        private set
}
