package compatui

/** AppCompat's activity under the name MainActivity uses. */
typealias CompatActivity = androidx.appcompat.app.AppCompatActivity
