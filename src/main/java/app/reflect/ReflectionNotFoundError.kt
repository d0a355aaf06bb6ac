/*
 * An Error whose no-argument form carries a fixed message about missing Kotlin reflection.
 */
package app.reflect

class ReflectionNotFoundError : Error {
    constructor() : super(
        "Kotlin reflection implementation is not found at runtime. " +
                "Make sure you have kotlin-reflect.jar in the classpath"
    )

    constructor(message: String) : super(message)

    /**
     * marker is not passed on; only message reaches Error.
     */
    constructor(message: String?, marker: Int) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
