package parsing

/** The push payload parser under the name the app's component uses. */
typealias JsonConverter = parser.PayloadParser
