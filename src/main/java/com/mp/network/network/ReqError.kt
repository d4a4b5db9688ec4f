/*
 * Exception for a failed request that carries an error text and an integer code. The text comes
 * from toErrorMessage when no message is given.
 */
package com.mp.network.network

import app.request.toErrorMessage

/**
 * Exception for a failed request, holding its error message and code
 */
open class ReqError : Exception {

    private val errorMessage: String

    val code: Int

    /**
     * The exception message stays empty. A null error falls back to the text toErrorMessage gives
     * for a null throwable.
     */
    constructor(error: String?, code: Int) : super("") {
        this.errorMessage = error ?: describeThrowable(null)
        this.code = code
    }

    /**
     * Keeps the throwable as the cause and sets the code to -1.
     */
    constructor(throwable: Throwable?) : super(throwable) {
        this.errorMessage = describeThrowable(throwable)
        this.code = -1
    }

    private fun describeThrowable(throwable: Throwable?): String {
        return throwable.toErrorMessage()
    }
}
