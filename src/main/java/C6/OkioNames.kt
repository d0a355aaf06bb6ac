package C6

// Okio's public classes under the names the cache-writing source uses.
typealias G_2 = okio.Source
typealias I_2 = okio.Timeout
typealias h_2 = okio.Buffer
typealias j = okio.BufferedSource
typealias z_2 = okio.BufferedSink
