package com.fendarex.android.shared.model

import kotlinx.serialization.Serializable

/**
 * With no default value, JSON lacking "listingset" fails to decode.
 */
@Serializable
data class InsuranceResponseObject(
    // "listingset", the object inside the "response" JSON object
    val listingset: InsuranceResponseListingSet
)
