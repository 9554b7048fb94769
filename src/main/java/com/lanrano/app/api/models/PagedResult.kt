package com.lanrano.app.api.models

/**
 * One page of a list and the total count the server reports for the whole list.
 */
data class PagedResult<T>(
    val data: List<T>,
    val totalItemCount: ULong
)
