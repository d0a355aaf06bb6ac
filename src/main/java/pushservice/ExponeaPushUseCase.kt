package pushservice

/** The marketing SDK service under the name MainActivity uses. */
typealias ExponeaPushUseCase = app.push.handler.DorsalinService
