package com.fendarex.android.shared.model

import kotlinx.serialization.Serializable

/**
 * Top of the response.listingset.listing chain; each level is required when decoding.
 */
@Serializable
data class InsuranceResponse(
    // the root "response" JSON object
    val response: InsuranceResponseObject
)
