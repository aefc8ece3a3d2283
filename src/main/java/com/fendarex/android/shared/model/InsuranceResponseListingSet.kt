package com.fendarex.android.shared.model

import kotlinx.serialization.Serializable

/**
 * The array makes data-class equals and hashCode compare by reference, not contents.
 */
@Serializable
data class InsuranceResponseListingSet(
    // "listing", the array of items inside the "listingset" JSON object
    val listing: Array<InsuranceResult>
)
