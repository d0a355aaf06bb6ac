package w4

/** kotlin.Unit as DaoTask's write kinds return it. */
object n_2 {
    @JvmField
    val a = Unit
}
