/*
 * Declares a parser that turns the body of a failed Retrofit response into a JSONObject.
 */
package com.lanrano.app.services

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

interface UnsuccessfulResponseParser {
    @Throws(IOException::class, JSONException::class)
    fun parse(response: Response<*>): JSONObject
}
