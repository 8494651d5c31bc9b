package q9

@Suppress("UNCHECKED_CAST")
abstract class a_2<V>(initialValue: Boolean?) {
    @JvmField
    var a: V = initialValue as V
}
