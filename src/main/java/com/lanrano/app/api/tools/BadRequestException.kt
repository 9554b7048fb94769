package com.lanrano.app.api.tools

import com.lanrano.app.api.models.BadRequestResponse
import java.io.IOException

/**
 * A [BadRequestResponse] contained in a [IOException].
 */
class BadRequestException(val badRequestResponse: BadRequestResponse) : IOException()
