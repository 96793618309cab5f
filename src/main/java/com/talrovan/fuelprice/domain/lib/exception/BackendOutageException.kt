package com.talrovan.fuelprice.domain.lib.exception

import java.io.IOException

/**
 * IOException that occurs when the backend is down and not answering.
 */
class BackendOutageException(message: String?) : IOException(message)
